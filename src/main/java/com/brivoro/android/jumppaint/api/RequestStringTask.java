/*
 * Sends an API request through ApiRequests on a background thread, as a GET when the payload is
 * null and otherwise with the payload as its body. The raw response body is returned to a
 * StringCallback. If no visitor key is stored yet, the response is passed to
 * ApiRequests.extractVisitorKey first. Failures set errorMessage to the network error text and
 * deliver onFailure, and cancelling clears the listener.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import app.util.Prefs;

/**
 * Task service class for the API response which bodies are strings.
 *
 */
public class RequestStringTask extends AsyncTask {
    private StringCallback listener;
    private String errorMessage;

    protected void deliverResult(String response) {
        if (listener == null) {
            return;
        }

        // Any non-null body counts as success, including the body of an error status.
        if (response != null) {
            listener.onSuccess(response);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * Task constructor
     * @param listener listener
     */
    public RequestStringTask(StringCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Expected arguments are params[0] a Context, params[1] the API path, and params[2] the
        // payload String or null.
        Context context = (Context) params[0];
        String path = (String) params[1];
        String payload = (String) params[2];
        Request request;

        OkHttpClient client = new OkHttpClient();

        try {
            // Only null selects GET; an empty string still builds a request with a body.
            if (payload == null) {
                request = ApiRequests.newApiGetRequest(context, path);
            } else {
                request = ApiRequests.newApiRequestWithBody(context, path, payload);
            }
            request.url().toString();
            Response futureResponse = client.newCall(request).execute();

            int code = futureResponse.code();
            String strCode = String.valueOf(code);
            // API結果の Visitor キーがまだ存在しない場合限定で、続けて取得しローカルに保存しておく
            String visitorKey = Prefs.getStringPref(context, "X_Brivoro_Visitor_Key", "");
            // A missing preference reads as the default "" and counts as empty.
            if (StringUtils.isEmpty(visitorKey)) {
                ApiRequests.extractVisitorKey(context, futureResponse);
            }


            try {
                // Runs for every status code, so callers must inspect the body themselves to
                // detect API errors.
                String responseString = futureResponse.body().string();
                return responseString;

            } catch (Exception e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return null;
            }
        } catch (NullPointerException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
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
        deliverResult((String) result);
    }

    public interface StringCallback {
        void onSuccess(String reason);

        void onFailure(String reason);
    }
}
