/*
 * A ViewPager that catches IllegalArgumentException thrown while it intercepts touches, so the
 * event goes on to the child page.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 拡大縮小できる画像を並べるViewPager。画像の2本指の操作中にViewPagerが指を見失って投げる例外を無視する。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child, as if no paging drag had begun.
            return false;
        }
    }
}
