package com.github.chuross;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivoro.android.jumppaint.R;

/**
 * Stand-in for AspectRatioImageView of com.github.chuross (served only by JitPack): an ImageView whose height follows
 * its width in the ratio given by the XML attributes ariv_widthRatio : ariv_heightRatio (1 : 1 when not set).
 */
public class AspectRatioImageView extends ImageView {

    private final float widthRatio;
    private final float heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_ariv_widthRatio, 1f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_ariv_heightRatio, 1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width * heightRatio / widthRatio));
    }
}
