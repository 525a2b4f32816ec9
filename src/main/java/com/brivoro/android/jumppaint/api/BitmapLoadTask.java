/*
 * Downloads an image on a background thread through a request built by ApiRequests and decodes the
 * body into a Bitmap. The Bitmap, or an error message, is handed to a BitmapListener on the main
 * thread. Cancelling clears the listener, so nothing is delivered afterwards.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * API通信して得た画像ストリームをBitmapにして渡すタスクサービスクラス
 *
 */
public class BitmapLoadTask extends AsyncTask {
    private BitmapListener listener;
    /**
     * Set before most failure returns. A body that BitmapFactory cannot decode returns null with
     * this still null, so onFailure receives null.
     */
    private String errorMessage;

    protected void deliverResult(Bitmap result) {
        if (listener == null) {
            return;
        }

        // A null Bitmap always reaches onFailure, whatever errorMessage holds.
        if (result != null) {
            listener.onLoaded(result);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * タスクコンストラクタ
     * @param listener リスナー
     */
    public BitmapLoadTask(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Response futureResponse;
        // Expected arguments are params[0] a Context and params[1] the image URL as a String.
        Context context = (Context) params[0];
        String url = (String) params[1];
        Request request;

        OkHttpClient client = new OkHttpClient();

        try {
            // The inner try catches only a NullPointerException. IOException from execute or
            // decoding falls through to the outer catch.
            try {
                request = ApiRequests.newImageRequest(context, url);
                request.url().toString();
                futureResponse = client.newCall(request).execute();

                if (!futureResponse.isSuccessful()) {
                    // For a non-2xx reply, ApiRequests derives the message from the response.
                    errorMessage = ApiRequests.errorMessageFromResponse(context, futureResponse);
                    return null;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return null;
            }

            // decodeStream reads the whole body stream and returns null when the bytes are not a
            // decodable image.
            return BitmapFactory.decodeStream(futureResponse.body().byteStream());
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Bitmap) result);
    }

    /**
     * タスクが成功/失敗終了した際に呼ばれるリスナー
     */
    public interface BitmapListener {
        void onLoaded(Bitmap bitmap);

        void onFailure(String reason);
    }
}
