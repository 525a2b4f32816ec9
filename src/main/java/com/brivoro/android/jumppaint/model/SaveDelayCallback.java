/*
 * Runs when the delay after the upload ends and publishes the new illustration, reaching the
 * model, context and id through its two owning callbacks.
 */
package com.brivoro.android.jumppaint.model;

import com.brivoro.android.jumppaint.api.DelayTask;

class SaveDelayCallback implements DelayTask.DelayListener {
    final AutoSaveCallback owner;

    SaveDelayCallback(AutoSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.model.publishIllustration(owner.owner.context, owner.owner.model.artworkId);
    }
}
