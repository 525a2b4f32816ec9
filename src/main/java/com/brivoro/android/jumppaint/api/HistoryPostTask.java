package com.brivoro.android.jumppaint.api;

/**
 * 閲覧履歴を送り、結果を型付きで受け取るAPIリクエスト処理（処理はApiRequestTask2が行う）
 *
 * @param <T>
 *            処理後に生成されるクラス
 */
public class HistoryPostTask<T> extends ApiRequestTask2<T> {

    /**
     * コンストラクタ
     *
     * @param responseClass
     *            レスポンス文字列を当てはめるPOJOクラス
     * @param callback
     *            リクエスト時に指定する処理後のコールバック
     */
    public HistoryPostTask(Class<T> responseClass, HistoryPostCallback<T> callback) {
        super(responseClass, callback);
    }

    /**
     * コールバックインターフェース
     *
     * @param <T>
     *            レスポンスのクラス
     */
    public interface HistoryPostCallback<T> extends ApiRequestTask2.ApiCallback<T> {
    }
}
