/*
 * Abstract base that keeps a title given at construction and returns it through getTitle.
 */
package com.brivoro.android.jumppaint.api;

/**
 * 名前を保持するだけのオブジェクト
 *
 */
public abstract class TitledItem {
    private String title;

    /**
     * クラスコンストラクタ
     *
     * @param title タイトル
     */
    public TitledItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
