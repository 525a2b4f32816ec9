/*
 * A TextView that stands in for an empty list and switches between two states: blank text while
 * data loads, and a stored message once loading finds no items.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一覧が空のときに表示するView
 */
public class EmptyView extends TextView {

    /**
     * Shown only by showNoItem; it stays null until setNoItemMessage runs, so set it first.
     */
    private String noItemMessage;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 項目がないときのメッセージを設定する
     *
     * @param message メッセージ
     */
    public void setNoItemMessage(String message) {
        this.noItemMessage = message;
    }

    /**
     * 読み込み中の表示にする（メッセージを出さない）
     */
    public void showLoading() {
        setText("");
    }

    /**
     * 項目がないときのメッセージを表示する
     */
    public void showNoItem() {
        setText(noItemMessage);
    }
}
