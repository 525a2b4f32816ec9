/*
 * Reports on each draw whether the scroll content extends more than 40 pixels past either edge, so
 * a registered ScrollEdgeListener can show or hide its left and right buttons.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BrivoroHorizontalScrollView extends HorizontalScrollView {

    private ScrollEdgeListener listener;

    public interface ScrollEdgeListener {
        void setRightButtonVisibility(int visibility);
        void setLeftButtonVisibility(int visibility);
    }

    public BrivoroHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollEdgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 各種変数取得
        int l = computeHorizontalScrollOffset();
        // Hidden width to the right of the viewport. With range 1000, width 400 and offset 500, r
        // is 100 and the right button shows; at offset 580, r is 20 and the button is hidden.
        int r = computeHorizontalScrollRange() - (getWidth() + l);

        if (listener != null) {
            if (40 < l) {
                listener.setLeftButtonVisibility(VISIBLE);
            } else {
                listener.setLeftButtonVisibility(GONE);
            }
            if (40 < r) {
                listener.setRightButtonVisibility(VISIBLE);
            } else {
                listener.setRightButtonVisibility(GONE);
            }
        }
    }

}
