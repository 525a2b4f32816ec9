/*
 * Saves the current paint state as a new brush .mdp file under the app's files directory, then
 * hands the file name or an error to a SaveBrushCallback on the main thread. While it saves,
 * PaintActivity's tmp folder is switched to the brush folder. On the success path the previous
 * folder is put back.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.util.PaintFileUtils;

import org.apache.commons.lang.StringUtils;

/**
 * A task to save brush file
 *
 */
public class SaveBrushTask extends AsyncTask {
    private SaveBrushCallback listener;
    private String errorMessage;

    protected void deliverResult(String fileName) {
        if (listener == null) {
            return;
        }

        if (!StringUtils.isEmpty(fileName)) {
            listener.onSuccess(fileName);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * Task constructor
     * @param listener listener
     */
    public SaveBrushTask(SaveBrushCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Object... params) {
        Context context = (Context) params[0];

        // getFilesDir() has no trailing separator, so the slashes here make tmpFolder + fileName a
        // valid path.
        String tmpFolder = context.getFilesDir().toString() + "/mdp_brush/";
        // Names come from the current time; for example, millis 1234 gives "b1234.mdp".
        String fileName = "b" + System.currentTimeMillis() + ".mdp";

        // 一時的に対象のフォルダをtmpフォルダとする
        String oldTmpFolder = PaintActivity.nGetTmpFolder();
        PaintActivity.nSetTmpFolder(tmpFolder);

        // Checks short-circuit in order: directory, native save, openable file, existing file. The
        // first false stops the chain.
        if (!PaintFileUtils.ensureDirectory(tmpFolder) ||
                !PaintActivity.nSaveMDP(tmpFolder + fileName) ||
                !PaintFileUtils.canOpenMdp(tmpFolder + fileName) ||
                !PaintFileUtils.fileExists(tmpFolder + fileName)) {

            errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            // The empty string, rather than null, is what deliverResult's isEmpty check reports as
            // onFailure.
            return "";
        }

        PaintActivity.nSetTmpFolder(oldTmpFolder);

        return fileName;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    public interface SaveBrushCallback {
        void onSuccess(String reason);

        void onFailure(String reason);
    }
}
