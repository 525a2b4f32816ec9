/*
 * Logs in with an email and a password. doInBackground builds a JSON body from the second and
 * third execute arguments and posts it to the login path through ApiRequestTask. The wrapper
 * callback built in the constructor reduces a successful LoginResponse to its API key, and reduces
 * a failure to its message.
 */
package com.brivoro.android.jumppaint.api;

import com.brivoro.auth.api.json.login.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * メールアドレスとパスワードでログインするタスク
 * <p>
 * execute(Context, メールアドレス, パスワード) で実行する。
 */
public class LoginTask extends ApiRequestTask<LoginResponse> {

    /**
     * コンストラクタ
     *
     * @param callback 処理後のコールバック
     */
    public LoginTask(final LoginCallback callback) {
        super(LoginResponse.class, new ApiRequestTask.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Only the API key reaches the caller; the rest of the LoginResponse is discarded.
                callback.onSuccess(((LoginResponse) result).getBody().getApiKey());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    @Override
    protected LoginResponse doInBackground(Object... params) {
        Map<String, Object> body = new HashMap<>();
        // The arguments are positional. params[0] is the Context, passed on unchanged, params[1]
        // is the email and params[2] is the password.
        body.put("email", params[1]);
        body.put("password", params[2]);
        return super.doInBackground(params[0], "/auth-api/v1/login/", ApiRequests.toRequestJson(body));
    }

    /**
     * コールバックインターフェース
     */
    public interface LoginCallback {
        /**
         * ログイン成功時
         *
         * @param token APIトークン
         */
        void onSuccess(String token);

        /**
         * ログイン失敗時
         *
         * @param message エラーメッセージ
         */
        void onFailure(String message);
    }
}
