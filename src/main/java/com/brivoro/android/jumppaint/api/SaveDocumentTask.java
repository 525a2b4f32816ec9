/*
 * Saves the current painting into a caller-given tmp folder through PaintActivity's native save
 * and hands the saved file name or an error to a SaveDocumentCallback. Before the tutorial is
 * completed, names other than "cash.mdp" are replaced by a timestamped name, and afterwards the
 * old file and cache are removed. When pendingIntent is set, the challenge book and page ids in
 * Prefs are written under the saved name and removed under the old name.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.util.PaintFileUtils;
import app.util.Prefs;

import org.apache.commons.lang.StringUtils;

/**
 * A task to save document file
 *
 */
public class SaveDocumentTask extends AsyncTask {
    private SaveDocumentCallback listener;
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
    public SaveDocumentTask(SaveDocumentCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Expected arguments are a Context, the file name, the tmp folder, a Boolean
        // pendingIntent, a Long bookId and a Long pageId. A null pendingIntent throws when it is
        // unboxed.
        Context context = (Context) params[0];
        boolean withOption = true;
        String fileName = (String) params[1];
        // The file name is appended directly to this folder, so it must end with a separator.
        String tmpFolder = (String) params[2];
        boolean pendingIntent = (Boolean) params[3];
        Long bookId = (Long) params[4];
        Long pageId = (Long) params[5];

        TutorialStateStore store = new TutorialStateStore(context);
        String saveFileName;
        // Before the tutorial is completed, "x.mdp" becomes, for example, "5000.mdp" at millis
        // 5000 and is saved with options. "cash.mdp" keeps its name and is saved without options.
        // After completion, the given name is kept and saved with options.
        if (!store.isTutorialCompleted()) {
            if (!"cash.mdp".equals(fileName)) {
                saveFileName = System.currentTimeMillis() + ".mdp";
            } else {
                withOption = false;
                saveFileName = fileName;
            }
        } else {
            saveFileName = fileName;
        }

        // 一時的に対象のフォルダをtmpフォルダとする
        PaintActivity.nSetTmpFolder(tmpFolder);

        // All three checks must pass. The first failure stops the chain and returns an empty
        // string.
        if (!PaintActivity.nSaveMDPWithOption(tmpFolder + saveFileName, withOption) ||
                !PaintFileUtils.canOpenMdp(tmpFolder + saveFileName) ||
                !PaintFileUtils.fileExists(tmpFolder + saveFileName)) {

            errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            // The empty string is what deliverResult's isEmpty check reports as onFailure.
            return "";
        }

        // This fixed folder can differ from tmpFolder, so "cash.mdp" is looked up here separately.
        String appTmpFolder = context.getFilesDir().toString() + "/tmp/";

        // The cleanup only applies when a non-"cash.mdp" name was replaced above. The new file has
        // a different name, so it is not deleted.
        if (!store.isTutorialCompleted()) {
            // 元ファイルを削除
            if (!"cash.mdp".equals(fileName)) {
                if (PaintFileUtils.fileExists(tmpFolder + fileName)) {
                    PaintFileUtils.deleteFile(fileName, tmpFolder);
                }
                if (PaintFileUtils.fileExists(appTmpFolder + "cash.mdp")) {
                    PaintFileUtils.clearCache(context);
                }
            }
        }

        // The ids are written under saveFileName first, and then the entries under fileName are
        // removed.
        if (pendingIntent) {
            Prefs.putChallengeBookId(context.getApplicationContext(), saveFileName, bookId);
            Prefs.putChallengePageId(context.getApplicationContext(), saveFileName, pageId);
            Prefs.removeChallengeBookId(context.getApplicationContext(), fileName);
            Prefs.removeChallengePageId(context.getApplicationContext(), fileName);
        }

        return saveFileName;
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

    public interface SaveDocumentCallback {
        void onSuccess(String reason);

        void onFailure(String reason);
    }
}
