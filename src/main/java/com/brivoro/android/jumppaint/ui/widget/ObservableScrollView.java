package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private boolean topAdVisible = true;
    private boolean bottomAdVisible = true;
    private boolean atTop = false;
    private boolean atBottom = false;

    /**
     * Constructor
     *
     * @param context context
     * @param attr attributes
     */
    public ObservableScrollView(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attr attributes
     * @param defStyle style
     */
    public ObservableScrollView(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (y == 0 && topAdVisible) {
            if (!atTop) {
                atTop = true;
            }
        } else {
            atTop = false;
        }

        if (y + this.getHeight() == this.getChildAt(0).getHeight() && bottomAdVisible) {
            if (!atBottom) {
                atBottom = true;
            }
        } else {
            atBottom = false;
        }
    }

    /**
     * Sets whether the bottom ad is visible
     *
     * @param isVisible true if visible
     */
    public void setIsBottomAdVisible(boolean isVisible) {
        bottomAdVisible = isVisible;
    }

    /**
     * Sets whether the top ad is visible
     *
     * @param isVisible true if visible
     */
    public void setIsTopAdVisible(boolean isVisible) {
        topAdVisible = isVisible;
    }
}
