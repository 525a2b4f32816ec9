/*
 * Handles the result of the version upload that follows creation of a new illustration. On success
 * it starts a DelayTask with the value 10000 and lets SaveDelayCallback publish when it finishes;
 * on failure it forwards the message to the model's listener.
 */
package com.brivoro.android.jumppaint.model;

import com.brivoro.android.jumppaint.api.DelayTask;
import com.brivoro.android.jumppaint.api.VersionCreateTask;

class AutoSaveCallback implements VersionCreateTask.VersionCreateCallback {
    final IllustrationCreateCallback owner;

    AutoSaveCallback(IllustrationCreateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Long versionId) {
        owner.model.delayTask = new DelayTask(new SaveDelayCallback(this));
        owner.model.delayTask.execute(new Long(10000L));
    }

    @Override
    public void onFailure(String message) {
        if (owner.model.listener != null) {
            owner.model.listener.onFailure(message);
        }
    }
}
