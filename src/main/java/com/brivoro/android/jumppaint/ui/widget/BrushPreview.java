/*
 * Keeps a view-sized ARGB_8888 bitmap that is passed to PaintActivity.nGetBrushPreview before each
 * draw and shown through ImageView's normal drawing, then recycled when the view leaves the
 * window.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

/**
 * ブラシのプレビュー画像を描画するView。
 */
public class BrushPreview extends ImageView {
    private Bitmap bitmap;

    public BrushPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            // Detach the image first so the view never keeps a recycled bitmap.
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw, so pixels the call writes appear in this frame.
        PaintActivity.nGetBrushPreview(bitmap);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Marks the bitmap opaque.
        bitmap.setHasAlpha(false);
        setImageBitmap(bitmap);
    }
}
