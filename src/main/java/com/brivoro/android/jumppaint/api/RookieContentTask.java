/*
 * Fetches a RookieContentResponse in the background and reports it to a RookieContentCallback on
 * the main thread. doInBackground takes a Context and a URL, sends an unauthenticated GET with
 * OkHttp and maps the JSON body with JsonMapper, recording a message only when reading or mapping
 * fails. notifyResult then picks onSuccess, onEmpty or onFailure from the result and that message.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.rookie.RookieContentResponse;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import app.util.JsonMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * RookieContentResponseの取得を行うAsyncTask
 *
 */
public class RookieContentTask extends AsyncTask {

    /**
     * Cleared by onCancelled; notifyResult then returns without calling back.
     */
    private RookieContentCallback listener;
    /**
     * Stays null on a non-2xx reply or a request exception, so those cases reach onEmpty rather
     * than onFailure.
     */
    private String errorMessage;
    
    public interface RookieContentCallback {

        /**
         * 処理が成功したときに呼ばれる
         */
        void onSuccess(final RookieContentResponse resp);

        void onFailure(String msg);

        /**
         * 結果が得られず、エラーメッセージもない場合に呼ばれる
         */
        void onEmpty();
    }

    @Override
    protected RookieContentResponse doInBackground(Object... params) {
        // Callers must pass execute(context, url) in this order, or these casts throw.
        Context context = (Context) params[0];
        String apiUrl = (String) params[1];
        
        OkHttpClient client = new OkHttpClient();

        Response response = null;
        try {
            Request request = ApiRequests.newUnauthenticatedGetRequest(context, apiUrl);
            request.url().toString();
            response = client.newCall(request).execute();
            // A non-2xx status, such as 404, returns null with no message set, so the callback
            // gets onEmpty.
            if (!response.isSuccessful()) {
                return null;
            }
        } catch (NullPointerException e) {
            // エラーメッセージには設定しないため、結果はonEmptyで通知される
            String detail = "NullPointerException; " + e.getMessage();
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            String detail = "IOException; " + e.getMessage();
            e.printStackTrace();
            return null;
        }

        String json;
        try {
            json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            RookieContentResponse result = mapper.readValue(json,
                    RookieContentResponse.class);
            return result;
        } catch (JsonParseException | JsonMappingException e) {
            // A body that is not valid JSON for the model sets the network-error text, so the
            // callback gets onFailure.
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
    protected void onPostExecute(Object result) {
        notifyResult((RookieContentResponse) result);
    }

    protected void notifyResult(RookieContentResponse response) {
        if (listener == null) {
            // すでにキャンセルされた場合
            return;
        }
        
        // A non-null result always wins; the message is checked only when the result is null.
        if (response != null) {
            listener.onSuccess(response);
        } else if (StringUtils.isEmpty(errorMessage)) {
            listener.onEmpty();
        } else {
            listener.onFailure(errorMessage);
        }
    }
    
    public RookieContentTask(RookieContentCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

}
