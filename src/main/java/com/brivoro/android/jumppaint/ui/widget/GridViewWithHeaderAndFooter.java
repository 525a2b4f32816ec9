/*
 * Makes the library's grid view with header and footer support available in this package. Each of
 * the three standard view constructors is passed straight to the superclass, and nothing is added.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ヘッダー・フッターを追加できるGridView（読み込み中のフッターを出す一覧で使う）
 */
public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
