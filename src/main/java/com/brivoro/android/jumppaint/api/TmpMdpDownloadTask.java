/*
 * Downloads an mdp file from an API URL on a background thread and saves it as tmp.mdp in the tmp
 * folder under the app's files directory, passing that folder to PaintActivity before writing.
 * doInBackground returns the saved file name, or null with errorMessage set. onPostExecute passes
 * either to the callback unless cancellation has cleared it.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * mdpファイルを取得して一時フォルダに保存する非同期タスク
 */
public class TmpMdpDownloadTask extends AsyncTask<Object, Void, String> {

    private String errorMessage;

    private MdpDownloadCallback callback;

    @Override
    protected String doInBackground(Object... params) {
        // Callers must pass the Context first and the URL string second.
        Context context = (Context) params[0];
        String url = (String)params[1];

        OkHttpClient httpClient = new OkHttpClient();
        Request req;
        Response res;
        try {
            try {
                req = ApiRequests.newApiGetRequest(context, url);
                String s = req.url().toString();

                res = httpClient.newCall(req).execute();
                // A non-success status returns null with the server's error text, and a
                // NullPointerException while building or running the request is reported as a
                // network error.
                if (!res.isSuccessful()) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, res);
                    return null;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return null;
            }

            // mdpファイルが取得できた
            InputStream input = res.body().byteStream();
            try {
                // Every download goes to the same path, so each run overwrites the previous
                // tmp.mdp; the folder path is handed on with a trailing slash.
                String tmpDirPath = "" + context.getFilesDir().toString() + "/tmp";
                String s2 = "tmp.mdp";
                String tmpPath = tmpDirPath + "/" + s2;
                PaintActivity.nSetTmpFolder(tmpDirPath + "/");
                FileOutputStream output = new FileOutputStream(tmpPath);
                byte[] buf = new byte[4096];
                int len = 0;
                // Copies the body in 4096-byte chunks until the end of the stream.
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                // Only the file name is returned, since the folder was already passed to
                // PaintActivity.
                output.flush();
                // 保存できたのでreturn
                return "tmp.mdp";
            } catch (IOException e) {
                // Any IOException in this block, whether from reading the body or writing the
                // file, is reported with the device-storage message rather than the network error
                // used by the outer catch.
                errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
                return null;
            }
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        // Clearing the callback means a cancelled download never reports its result.
        callback = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    private void deliverResult(String result) {
        if (callback == null) {
            return;
        }

        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(errorMessage);
        }
    }

    public TmpMdpDownloadTask(final MdpDownloadCallback callback) {
        this.callback = callback;
    }

    public interface MdpDownloadCallback {
        void onSuccess(String result);
        void onFailure(String message);
    }
}
