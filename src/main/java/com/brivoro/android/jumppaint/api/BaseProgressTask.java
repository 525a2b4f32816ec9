/*
 * Base AsyncTask that shows a progress dialog and fixes screen orientation while doWork runs in
 * the background. When the work finishes, finishProgress restores orientation, dismisses the
 * dialog and drops its references. Subclasses override doWork, and may override finishProgress to
 * use the result.
 */
package com.brivoro.android.jumppaint.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import app.util.WindowUtils;

/**
 * A base class for progression display task
 *
 */
public abstract class BaseProgressTask extends AsyncTask {
    /**
     * Held only until finishProgress clears it, together with the dialog and message.
     */
    private Activity activity;
    private ProgressDialog progressDialog;
    private String message;

    public BaseProgressTask(Activity activity, int messageResourceId) {
        this.activity = activity;
        // The message is resolved here on the calling thread, so activity must be non-null when
        // the task is constructed.
        message = activity.getString(messageResourceId);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 処理中は画面の向きを固定する
        if (WindowUtils.isPhone(activity.getApplicationContext())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        // The last argument makes the dialog not cancelable, so the user cannot dismiss it before
        // the work finishes.
        progressDialog = ProgressDialog.show(activity, null, message, false, false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Arguments passed to execute are not forwarded; doWork is always called with none.
        return doWork();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishProgress((Void) result);
    }

    protected Void doWork(Void... params) {
        return null;
    }

    /**
     * Phones stay in portrait, while other devices go back to UNSPECIFIED. Any exception here is
     * printed and swallowed, so the references below are still cleared.
     */
    protected void finishProgress(Void result) {
        super.onPostExecute(result);
        // ここでのエラーは無視
        try {
            if (WindowUtils.isPhone(activity.getApplicationContext())) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = null;
        progressDialog = null;
        message = null;
    }
}
