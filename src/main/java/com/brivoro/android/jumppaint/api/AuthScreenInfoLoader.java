/*
 * Loads the auth screen info by running a VisitorApiRequestTask on the thread pool for a fixed
 * public path with an empty payload. The task's typed success or failure is forwarded to an
 * AuthScreenInfoListener. Only one load may be outstanding: start throws while currentTask is set,
 * and a callback or cancel clears it. start, cancel and both callbacks lock on the loader, so a
 * result cannot be delivered halfway through a cancel. Once cancel has run, a late result is
 * dropped.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.brivoro.android.jumppaint.model.auth.AuthScreenInfoResponse;

/**
 * 認証画面の情報を取得するクラス
 *
 */
public class AuthScreenInfoLoader {

    /**
     * リスナー
     */
    public interface AuthScreenInfoListener {
        /**
         * 取得成功時
         *
         * @param response レスポンス
         */
        void onLoaded(AuthScreenInfoResponse response);

        /**
         * 失敗時
         *
         * @param reason エラーメッセージ
         */
        void onFailure(String reason);
    }

    /**
     * Nulled by cancel. The callbacks check it under the lock before calling it.
     */
    private AuthScreenInfoListener listener;

    /**
     * Non-null from the end of start until a callback runs or cancel is called.
     */
    private AsyncTask currentTask;

    /**
     * 処理開始
     *
     * @param context  コンテキスト
     * @param listener リスナー
     */
    public synchronized void start(final Context context, AuthScreenInfoListener listener) {
        // Calling start twice without waiting for a result or calling cancel throws here.
        if (currentTask != null) {
            throw new IllegalStateException("This task can't run concurrently.");
        }
        if (context == null) {
            throw new IllegalArgumentException("context must not be null.");
        }

        this.listener = listener;

        VisitorApiRequestTask.VisitorApiCallback callback =
                new VisitorApiRequestTask.VisitorApiCallback<AuthScreenInfoResponse>() {
                    @Override
                    public void onSuccess(AuthScreenInfoResponse response) {
                        synchronized (AuthScreenInfoLoader.this) {
                            if (AuthScreenInfoLoader.this.listener != null) {
                                AuthScreenInfoLoader.this.listener.onLoaded(response);
                            }
                            // Clearing this allows start to be called again once a result has been
                            // delivered.
                            currentTask = null;
                        }
                    }

                    @Override
                    public void onFailure(String reason) {
                        synchronized (AuthScreenInfoLoader.this) {
                            if (AuthScreenInfoLoader.this.listener != null) {
                                AuthScreenInfoLoader.this.listener.onFailure(reason);
                            }
                            currentTask = null;
                        }
                    }
                };

        VisitorApiRequestTask<AuthScreenInfoResponse> task = new VisitorApiRequestTask<>(
                AuthScreenInfoResponse.class, callback);

        String requestPath = "/pub-api/v1/app_screen_infos/auth/";
        String payload = "";

        // THREAD_POOL_EXECUTOR runs this request in parallel with other AsyncTasks instead of
        // queueing it on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, requestPath, payload);

        // start still holds the lock here. A callback that arrives early therefore waits, then
        // clears this field, rather than having it overwritten afterwards.
        currentTask = task;
    }

    /**
     * 処理キャンセル
     */
    public synchronized void cancel() {
        listener = null;
        if (currentTask != null) {
            // cancel(false) does not interrupt a running request. The loader's listener is already
            // null, so its result is never forwarded.
            currentTask.cancel(false);
        }
        currentTask = null;
    }

}
