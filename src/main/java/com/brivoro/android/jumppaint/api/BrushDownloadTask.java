/*
 * Downloads a brush file over HTTP on a background thread, saves it in the app's private files
 * directory, and reports the result on the UI thread. doInBackground fetches through ApiRequests
 * and writes the response body under mdp_brush with a time-based name. It returns that bare name,
 * or null after recording errorMessage. onPostExecute passes the return value to deliverResult,
 * which picks onSuccess or onFailure. Cancelling clears the listener, so a cancelled task calls
 * back nobody.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ブラシをダウンロードするためのタスク
 */
public class BrushDownloadTask extends AsyncTask<Object, Void, String> {

    /** ダウンロード結果を受け取るリスナー */
    public interface DownloadListener {
        /**
         * ダウンロードに失敗した時に呼ばれる
         * @param errorMessage エラーメッセージ
         */
        void onFailure(String errorMessage);

        /**
         * ダウンロードに成功した時に呼ばれる
         * @param fileName ダウンロード成功したブラシファイル名
         */
        void onSuccess(String fileName);
    }

    /** ダウンロード結果を通知するリスナー */
    private DownloadListener listener;
    /** エラーメッセージ */
    private String errorMessage;

    @Override
    protected String doInBackground(Object... params) {
        // Callers must pass the Context first and the download URL second; any other order or type
        // fails with ClassCastException on these casts.
        Context context = (Context)params[0];
        String path = (String)params[1];
        String url = path;
        OkHttpClient httpClient = new OkHttpClient();
        try {
            Response httpResponse;
            try {
                // A NullPointerException raised while the request is built or executed is caught
                // below and reported as a network error.
                Request httpRequest = ApiRequests.newApiGetRequest(context, url);
                httpRequest.url().toString();
                httpResponse = httpClient.newCall(httpRequest).execute();
                // isSuccessful is OkHttp's 200–299 check; any other status ends the task with a
                // message that ApiRequests derives from the response.
                if (httpResponse.isSuccessful() == false) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, httpResponse);
                    return null;
                }
            } catch (NullPointerException e) {
                // Returning null makes deliverResult pass this network message to onFailure.
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return null;
            }

            // The body is streamed in chunks rather than loaded whole; an IOException from here on
            // reaches the inner catch and is reported as a save failure, not a network failure.
            InputStream is = httpResponse.body().byteStream();
            try {
                // ディレクトリを作る
                String localDirectoryPath = context.getFilesDir().toString() + "/mdp_brush";
                // The target directory must exist before the FileOutputStream is opened, otherwise
                // opening the stream would fail.
                if (!PaintFileUtils.ensureDirectory(localDirectoryPath)) {
                    errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
                    return null;
                }
                // ファイル名を作る
                String localFilename = "b" + System.currentTimeMillis() + ".mdp";
                // ダウンロードする
                FileOutputStream fos = new FileOutputStream(localDirectoryPath + "/" + localFilename);
                // Copies in 4096-byte chunks and writes only the count actually read; read returns
                // -1 at the end of the body, which ends the loop.
                byte[] bytes = new byte[4096];
                int read;
                while ((read = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, read);
                }
                fos.flush();
                fos.close();
                // Only the bare name is returned, without the directory; for example, a
                // millisecond clock of 123456 gives b123456.mdp.
                return localFilename; // 成功

            } catch (IOException e) {
                // Storage-side failure; control falls through to the final return null.
                errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            }
        } catch (IOException e) {
            // An IOException from execute() lands here, so it is reported as a network error
            // rather than a storage error.
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String filename) {
        deliverResult(filename);
    }

    /**
     * 結果を伝える
     * @param filename ダウンロードに成功したブラシファイル名（失敗時はnull）
     */
    protected void deliverResult(String filename) {
        // The listener is null if none was given or after onCancelled; the result is then dropped.
        if (listener == null) {
            // NOP
            return;
        }
        // A non-null name is the only success signal, and every failing return in doInBackground
        // sets errorMessage first, so onFailure receives a message.
        if (filename != null) {
            listener.onSuccess(filename);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * コンストラクタ
     * @param listener ダウンロード結果を受け取るリスナー
     */
    public BrushDownloadTask(DownloadListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        // 参照を開放しておく
        listener = null;
        // The listener is cleared first, so a cancelled task holds no reference to it and
        // deliverResult does nothing.
        super.onCancelled();
    }
}
