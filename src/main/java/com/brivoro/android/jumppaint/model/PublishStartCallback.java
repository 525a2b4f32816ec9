/*
 * Handles the server's answer to a publication request and drives the polling loop. A code
 * beginning with S reports the publisher URL. Any other code schedules another check after a delay
 * through PublishRetryCallback. Too many retries, or a failed request, reports an error. The retry
 * counter and the delay task live on the shared model.
 */
package com.brivoro.android.jumppaint.model;

import android.content.Context;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask;
import com.brivoro.android.jumppaint.api.DelayTask;
import com.brivoro.drive.api.json.publications.start.response.PublicationsStartResponse;
import com.brivoro.drive.api.json.publications.start.response.PublicationsStartResponseBody;

import org.apache.commons.lang.StringUtils;

class PublishStartCallback implements ApiRequestTask.ApiCallback {
    final Context context;
    final ArtworkPublishModel model;
    final Long artworkId;
    final String publishType;
    final Long transactionId;

    @Override
    public void onFailure(String apiErrorCode, String message) {
        // A failed request ends polling at once with the request's message, and no retry is
        // scheduled.
        if (model.callback != null) {
            model.callback.onPublishError(message);
        }
    }

    public void handleStartResponse(PublicationsStartResponse response) {
        PublicationsStartResponseBody body = response.getBody();

        if (response.getCode().startsWith("S")) {
            if (model.callback != null) {
                model.callback.onPublished(body.getPublisherUrl().toString());
            }
            return;
        }

        // Not finished yet: poll again after a delay, up to 10 attempts
        model.retryCount++;
        // The count is raised before the test, so if the counter starts at 0, the tenth unfinished
        // response stops polling after nine delayed retries.
        if (model.retryCount < 10) {
            model.retryTask = new DelayTask(new PublishRetryCallback(this));
            model.retryTask.execute(ArtworkPublishModel.RETRY_DELAY_MS);

        } else {
            if (model.callback != null) {
                String m = context.getString(R.string.message_publish_error);
                // The server's own message, when it is not empty, replaces the generic error text.
                if (!StringUtils.isEmpty(response.getMessage())) {
                    m = response.getMessage();
                }
                model.callback.onPublishError(m);
            }
            return;
        }
    }

    PublishStartCallback(ArtworkPublishModel artworkPublishModel, Context context, Long artworkId, String publishType, Long transactionId) {
        this.model = artworkPublishModel;
        this.context = context;
        this.artworkId = artworkId;
        this.publishType = publishType;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(Object result) {
        handleStartResponse((PublicationsStartResponse) result);
    }
}
