package com.brivoro.android.jumppaint.api;

/**
 * JsonRequestCallbackで結果を型付きで受け取るAPIリクエスト処理（処理はApiRequestTask2が行う）
 *
 * @param <T>
 *            処理後に生成されるクラス
 */
public class JsonRequestTask<T> extends ApiRequestTask2<T> {

    /**
     * コンストラクタ
     *
     * @param responseClass
     *            レスポンス文字列を当てはめるPOJOクラス
     * @param callback
     *            リクエスト時に指定する処理後のコールバック
     */
    public JsonRequestTask(Class<T> responseClass, JsonRequestCallback<T> callback) {
        super(responseClass, callback);
    }

    /**
     * コールバックインターフェース
     *
     * @param <T>
     *            レスポンスのクラス
     */
    public interface JsonRequestCallback<T> extends ApiRequestTask2.ApiCallback<T> {
    }
}
