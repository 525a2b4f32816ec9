/*
 * Opens a document file on a background thread through PaintActivity's native calls.
 * doInBackground takes a Context, a file name and a folder, makes that folder the temporary
 * folder, and opens the joined path. onPostExecute passes the Boolean result to deliverResult,
 * which picks onSuccess or onFailure.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

/**
 * A task to open document file
 *
 */
public class MdpOpenTask extends AsyncTask {
    private MdpOpenCallback listener;
    /**
     * This is written only in doInBackground when opening fails, and read afterwards in
     * deliverResult.
     */
    private String errorMessage;

    protected void deliverResult(Boolean isCompleted) {
        // The listener is null after onCancelled, so a cancelled task reports nothing.
        if (listener == null) {
            return;
        }

        if (isCompleted) {
            listener.onSuccess(isCompleted);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * Task constructor
     * @param listener listener
     */
    public MdpOpenTask(MdpOpenCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        Context context = (Context) params[0];
        String fileName = (String) params[1];
        String folder = (String) params[2];
        // Adds the separator so that folder + fileName forms a path. For example, "docs" and
        // "a.mdp" give "docs/a.mdp".
        if (!folder.endsWith("/")) {
            folder += "/";
        }

        // 対象のフォルダをtmpフォルダとする
        PaintActivity.nSetTmpFolder(folder);

        if (!PaintActivity.nOpenMDP(folder + fileName)) {
            errorMessage = context.getString(R.string.message_file_destroy);
            return false;
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

    public interface MdpOpenCallback {
        void onSuccess(Boolean isCompleted);

        void onFailure(String reason);
    }
}
