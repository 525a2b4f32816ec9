package com.brivoro.android.jumppaint.api;

/**
 * ログインしていない利用者の画面情報などを型付きで受け取るAPIリクエスト処理（処理はApiRequestTask2が行う）
 *
 * @param <T>
 *            処理後に生成されるクラス
 */
public class VisitorApiRequestTask<T> extends ApiRequestTask2<T> {

    /**
     * コンストラクタ
     *
     * @param responseClass
     *            レスポンス文字列を当てはめるPOJOクラス
     * @param callback
     *            リクエスト時に指定する処理後のコールバック
     */
    public VisitorApiRequestTask(Class<T> responseClass, VisitorApiCallback<T> callback) {
        super(responseClass, callback);
    }

    /**
     * コールバックインターフェース
     *
     * @param <T>
     *            レスポンスのクラス
     */
    public interface VisitorApiCallback<T> extends ApiRequestTask2.ApiCallback<T> {
    }
}
