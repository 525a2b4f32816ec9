/*
 * Continues polling after a delay: when the DelayTask finishes, it calls the model's
 * waitForPublication again with the same context, artwork, type and transaction that the start
 * callback held.
 */
package com.brivoro.android.jumppaint.model;

import com.brivoro.android.jumppaint.api.DelayTask;

class PublishRetryCallback implements DelayTask.DelayListener {
    final PublishStartCallback startCallback;

    @Override
    public void onSuccess() {
        startCallback.model.waitForPublication(startCallback.context, startCallback.artworkId, startCallback.publishType, startCallback.transactionId);
    }

    PublishRetryCallback(PublishStartCallback startCallback) {
        this.startCallback = startCallback;
    }
}
