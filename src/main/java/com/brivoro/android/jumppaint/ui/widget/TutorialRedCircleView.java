/*
 * Draws a red circle image, decoded once at construction, centered in the view without scaling.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.brivoro.android.jumppaint.R;

public class TutorialRedCircleView extends View {
    private Bitmap bitmap;

    public TutorialRedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap(context);
    }

    private void loadBitmap(Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_red_circle);
    }

    public TutorialRedCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float screenRate = 1.0f;

        if (null != this.bitmap) {

            // The offsets split the spare space evenly, so a 100-wide view with a 60-wide bitmap
            // gives x = 20. If the bitmap is larger than the view, the offset goes negative and
            // both edges are clipped equally.
            float x = (getWidth() - bitmap.getWidth() * screenRate) / 2.0f;
            float y = (getHeight() - bitmap.getHeight() * screenRate) / 2.0f;
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }
}
