/*
 * Shows a tutorial rectangle image. It picks a smaller drawable on compact devices when
 * constructed, and scales the image on each draw depending on whether the context counts as a
 * phone.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import app.util.DeviceUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;

public class TutorialRectView extends View {
    /**
     * Decoded once in the constructor; if decoding fails it stays null and drawing is skipped.
     */
    private Bitmap bitmap;

    public TutorialRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap(context);
    }

    private void loadBitmap(Context context) {
        boolean smallDevice = DeviceUtils.isCompactDevice(context);

        bitmap = BitmapFactory.decodeResource(context.getResources(),
                smallDevice ? R.drawable.ic_tutorial_rectangle_small : R.drawable.ic_tutorial_rectangle);
    }

    public TutorialRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != this.bitmap) {
            // The matrix only scales, so the image is drawn from the view's top-left corner. On
            // phones it shrinks to 55% on both axes; otherwise the width is kept and the height is
            // stretched by 1.6.
            Matrix m = new Matrix();

            if (WindowUtils.isPhone(getContext())) {
                float s = 0.55f;
                m.postScale(s, s);
            } else {
                m.postScale(1.0f, 1.6f);
            }

            canvas.drawBitmap(bitmap, m, null);
        }
    }
}
