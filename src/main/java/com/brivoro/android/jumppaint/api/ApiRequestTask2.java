/*
 * Adapts ApiRequestTask's untyped callback to a typed one. The constructor hands ApiRequestTask an
 * anonymous callback that casts each success result to T and forwards only the error message on
 * failure. All request work stays in ApiRequestTask.
 */
package com.brivoro.android.jumppaint.api;

/**
 * 結果を型付きで受け取るAPIリクエスト処理（処理はApiRequestTaskが行う）
 *
 * @param <T>
 *            処理後に生成されるクラス
 */
public class ApiRequestTask2<T> extends ApiRequestTask<T> {

    /**
     * コンストラクタ
     *
     * @param responseClass
     *            レスポンス文字列を当てはめるPOJOクラス
     * @param callback
     *            リクエスト時に指定する処理後のコールバック
     */
    public ApiRequestTask2(Class<T> responseClass, final ApiCallback<T> callback) {
        // The caller's callback is captured by the anonymous wrapper, so it must be final.
        super(responseClass, new ApiRequestTask.ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                // The cast is unchecked and assumes the result is an instance of responseClass. A
                // mismatch surfaces only where the caller uses the result as its concrete type.
                callback.onSuccess((T) result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The error code is dropped here, so typed callers see only the message.
                callback.onFailure(errorMessage);
            }
        });
    }

    /**
     * コールバックインターフェース
     *
     * @param <T>
     *            レスポンスのクラス
     */
    public interface ApiCallback<T> {
        /**
         * 成功時のコールバック
         *
         * @param result
         *            レスポンスを当てはめたPOJOオブジェクト
         */
        void onSuccess(T result);

        /**
         * エラー発生時のコールバック
         *
         * @param errorMessage
         *            エラーメッセージ
         */
        void onFailure(String errorMessage);
    }
}
