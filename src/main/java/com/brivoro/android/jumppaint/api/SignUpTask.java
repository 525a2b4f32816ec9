/*
 * Creates an account by posting the name, email and password as JSON to the signup path through
 * ApiRequestTask. It keeps the running task so that cancel can stop it. On success the caller
 * receives the full LoginResponse, already logged in; on failure only the error message.
 */
package com.brivoro.android.jumppaint.api;

import android.app.Activity;
import android.os.AsyncTask;

import com.brivoro.auth.api.json.login.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * アカウントを作成するタスク
 */
public class SignUpTask {

    /**
     * Holds only the most recent request. Calling signUp again replaces it, so cancel reaches only
     * the latest request.
     */
    private AsyncTask task;

    /**
     * アカウントを作成する。成功するとログイン済みのレスポンスが返る。
     *
     * @param activity Activity
     * @param nickName ニックネーム
     * @param email    メールアドレス
     * @param password パスワード
     * @param callback 処理後のコールバック
     */
    public void signUp(Activity activity, String nickName, String email, String password, final Callback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("name", nickName);
        body.put("email", email);
        body.put("password", password);

        task = new ApiRequestTask<>(LoginResponse.class, new ApiRequestTask.ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((LoginResponse) result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        }).execute(activity.getApplicationContext(), "/auth-api/v1/signup/", ApiRequests.toRequestJson(body));
    }

    /**
     * 処理中のリクエストをキャンセルする
     */
    public void cancel() {
        // The task is null until signUp has been called once.
        if (task != null) {
            // Passing true also asks for the running background thread to be interrupted.
            task.cancel(true);
        }
    }

    /**
     * コールバックインターフェース
     */
    public interface Callback {
        /**
         * 作成成功時
         *
         * @param response ログイン済みのレスポンス
         */
        void onSuccess(LoginResponse response);

        /**
         * 作成失敗時
         *
         * @param message エラーメッセージ
         */
        void onFailure(String message);
    }
}
