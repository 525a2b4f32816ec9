/*
 * Draws the undo-gesture tutorial image, decoded once at construction, scaled to 55% on both axes
 * and anchored at the view's top-left corner.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.brivoro.android.jumppaint.R;

public class TutorialUndoGestureIconView extends View {
    private Bitmap bitmap;

    public TutorialUndoGestureIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap(context);
    }

    private void loadBitmap(Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_tutorial_undo_gesture);
    }

    public TutorialUndoGestureIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skipped when decoding returned null.
        if (null != this.bitmap) {
            // The bitmap is drawn only through this matrix, which scales about the origin, so a
            // 200-pixel-wide image covers 110 pixels from the left edge.
            Matrix m = new Matrix();

            float s = 0.55f;
            m.postScale(s, s);

            float x = (getWidth() - bitmap.getWidth()) / 2.0f;
            float y = (getHeight() - bitmap.getHeight()) / 2.0f;

            canvas.drawBitmap(bitmap, m, null);
        }
    }
}
