package com.daasuu.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BubbleLayout of com.daasuu:BubbleLayout (not served): a plain FrameLayout that holds the row of a
 * speech-bubble list item; the bubble's arrow and outline are not drawn.
 */
public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
