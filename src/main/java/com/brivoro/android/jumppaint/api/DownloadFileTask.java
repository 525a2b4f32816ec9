/*
 * Downloads one file through an authenticated API GET in the background, streams it into the app's
 * tmp folder, and then reports either the saved file name or an error message on the UI thread.
 * The file name depends on the Permission passed in: READER gives tmp.png and any other value
 * gives tmp.mdp, so each download replaces the earlier file with that name. The native paint code
 * is pointed at the same tmp folder before the file is written.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.enums.Permission;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ファイルのダウンロードを行うAsyncTask
 */
public class DownloadFileTask extends AsyncTask {
    
    /**
     * Set to null by onCancelled; notifyResult then returns without calling it.
     */
    private DownloadCallback listener;

    private String errorMessage;
    
    public interface DownloadCallback {
        /**
         * 処理の成功を通知する
         * 
         * @param filename
         *            一時フォルダに保存したファイルの名前
         */
        void onSuccess(String filename);

        /**
         * 処理の失敗を通知する
         *
         * @param message
         *            エラーメッセージ
         */
        void onFailure(String message);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Expected params: [0] a Context, [1] the full URL, [2] a permission value string, parsed
        // with Permission.fromValue.
        Context context = (Context) params[0];
        String urlString = (String) params[1];
        Permission type = Permission.fromValue((String) params[2]);

        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request = ApiRequests.newApiGetRequest(context, urlString);
            request.url().toString();
            response = client.newCall(request).execute();
            // A status outside 2xx stops the download here with the server-derived message, before
            // anything is written to disk.
            if (!response.isSuccessful()) {
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        InputStream input = response.body().byteStream();

        try {
            // The path is the app's files dir plus /tmp. The same folder, with a trailing slash,
            // is handed to PaintActivity so the native side looks where the file is written.
            String tmpFilePath = context.getFilesDir().toString() + "/tmp";
            PaintActivity.nSetTmpFolder(tmpFilePath + "/");

            // ファイルの名前を設定する
            String tmpFileName = "tmp.mdp";
            if (Permission.READER.equals(type)) {
                tmpFileName = "tmp.png";
            }

            // ファイルの保存のための一連の作業
            FileOutputStream output = new FileOutputStream(tmpFilePath + "/" + tmpFileName);
            int bufferSize = 1024 * 4;
            byte[] buffer = new byte[bufferSize];
            int len;
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return tmpFileName;
        } catch (IOException e) {
            // A failure to open or write the local file reports the cannot-save message, not the
            // network one.
            errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            return null;
        }
    }

    /**
     * Called on the UI thread from onPostExecute. A non-null file name is success; null means
     * errorMessage holds the reason.
     */
    protected void notifyResult(String result) {
        if (listener == null) {
            // すでにキャンセルされた場合
            return;
        }

        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    public DownloadFileTask(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }
}
