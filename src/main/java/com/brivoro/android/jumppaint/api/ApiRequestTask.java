/*
 * Runs one API call on a background thread, maps the JSON reply onto a class chosen by the caller,
 * and reports the outcome on the UI thread. doInBackground builds a GET or POST request and
 * records the visitor key from the response. HTTP failures, network failures, JSON failures and
 * result codes that are not accepted all produce a null result, with errorCode and errorMessage
 * set. onPostExecute reads those two fields when the result is null and uses them to choose which
 * callback to call.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.interfaces.Responsible;

import java.io.IOException;

import app.util.JsonMapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 汎用的なAPIリクエスト処理を行うAsyncTask
 * 
 *
 * @param <T>
 *            処理後に生成されるクラス
 */
public class ApiRequestTask<T> extends AsyncTask<Object, Object, T> {

    /**
     * Receives the result; onCancelled clears it, so a cancelled task reports nothing.
     */
    private ApiCallback listener;

    /**
     * Set only on failure paths in doInBackground and read later by onPostExecute. errorCode holds
     * the API result code when the server answered with a rejected code, and is set empty for
     * HTTP, network and parse errors.
     */
    private String errorCode;
    private String errorMessage;

    @SuppressWarnings("rawtypes")
    private Class<T> responseClass;

    /**
     * コンストラクタ
     *
     * @param responseClass
     *            レスポンス文字列を当てはめるPOJOクラス
     * @param listener
     *            リクエスト時に指定する処理後のコールバック
     */
    public ApiRequestTask(@SuppressWarnings("rawtypes") Class<T> responseClass,
            ApiCallback listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T doInBackground(Object... params) {

        // Expected params: [0] a Context, [1] an absolute URL or a path, [2] the request body, or
        // null for a GET. A value starting with "http", which includes "https", is used as is. Any
        // other value, e.g. "/drive-api/v1/x", is appended to the base URL from ApiRequests.
        Context context = (Context) params[0];
        String url = "";
        if (((String) params[1]).startsWith("http")) {
            url = (String) params[1];
        } else {
            url = ApiRequests.apiBaseUrl(context) + (String) params[1];
        }
        String body = (String) params[2];

        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request;
            // A null body selects GET; any non-null body, even an empty one, selects POST.
            if (body == null) {
                request = ApiRequests.newApiGetRequest(context, url);
            } else {
                request = ApiRequests.newApiPostRequest(context, url, body);
            }
            request.url().toString();
            response = client.newCall(request).execute();

            // ビジターキーの抽出
            ApiRequests.extractVisitorKey(context, response);

            // The visitor key is extracted before this status check, so error responses update it
            // too. A status outside 2xx returns null with the message derived from the server
            // response.
            if (!response.isSuccessful()) {
                errorCode = "";
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            // NullPointerException is grouped with I/O failures, so both reach the caller as the
            // generic network error message.
            errorCode = "";
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            // The body is read as a string and parsed into responseClass. The cast to Responsible
            // requires that class to implement Responsible.
            String json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            Responsible res = (Responsible) mapper.readValue(json, responseClass);
            // Result codes beginning with S or R count as success, and the parsed object is
            // returned. Any other code is a failure whose message has the form message(code); for
            // example, message "Busy" with code "X9" gives "Busy(X9)".
            if (res.getCode().startsWith("S") || res.getCode().startsWith("R")) {
                return (T) res;
            } else {
                errorCode = res.getCode();
                errorMessage = res.getMessage() + "(" + res.getCode() + ")";
                return null;
            }
        } catch (JsonParseException | JsonMappingException e) {
            errorCode = "";
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorCode = "";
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
    protected void onPostExecute(T result) {
        if (listener == null) {
            // すでにキャンセルされた場合
            return;
        }

        // A null result is how doInBackground signals failure, so the stored errorCode and
        // errorMessage are passed on instead.
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * コールバックインターフェース
     * 
     *
     */
    public interface ApiCallback {
        /**
         * 成功時のコールバック
         * 
         * @param result
         *            レスポンスを当てはめたPOJOオブジェクト
         */
        void onSuccess(Object result);

        /**
         * エラー発生時のコールバック
         * 
         * @param errorCode
         *            エラーレスポンスに記述されていたエラーコード（通信エラーなどの場合は空文字）
         * @param errorMessage
         *            エラーメッセージ
         */
        void onFailure(String errorCode, String errorMessage);
    }

}
