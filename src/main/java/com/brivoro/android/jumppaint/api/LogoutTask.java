/*
 * Logs out by posting a serialized LogoutRequest, with an empty body object, to the logout path
 * through ApiRequestTask. The only execute argument is the Context. On success the wrapper
 * callback gives the caller the response's message string; on failure it gives the error message.
 */
package com.brivoro.android.jumppaint.api;

import com.brivoro.auth.api.json.logout.request.LogoutRequest;
import com.brivoro.auth.api.json.logout.request.LogoutRequestBody;
import com.brivoro.auth.api.json.logout.response.LogoutResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * ログアウトするタスク
 * <p>
 * execute(Context) で実行する。
 */
public class LogoutTask extends ApiRequestTask<LogoutResponse> {

    /**
     * コンストラクタ
     *
     * @param callback 処理後のコールバック
     */
    public LogoutTask(final LogoutCallback callback) {
        super(LogoutResponse.class, new ApiRequestTask.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success is reduced to the message string returned by the server.
                callback.onSuccess(((LogoutResponse) result).getMessage());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    @Override
    protected LogoutResponse doInBackground(Object... params) {
        // Unlike LoginTask, the body is built from request classes and serialized with Jackson,
        // not with ApiRequests.toRequestJson.
        LogoutRequest request = new LogoutRequest();
        request.setBody(new LogoutRequestBody());
        try {
            return super.doInBackground(params[0], "/auth-api/v1/logout/",
                    new ObjectMapper().writeValueAsString(request));
        } catch (JsonProcessingException e) {
            // The serialization failure is rethrown unchecked because doInBackground cannot
            // declare a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * コールバックインターフェース
     */
    public interface LogoutCallback {
        /**
         * ログアウト成功時
         *
         * @param responseString サーバーのメッセージ
         */
        void onSuccess(String responseString);

        /**
         * ログアウト失敗時
         *
         * @param message エラーメッセージ
         */
        void onFailure(String message);
    }
}
