/*
 * Vertical bar that maps the vertical position of a touch to saturation, and draws a hue gradient
 * with a marker at the current saturation. Each touch sets the saturation field and sends hue,
 * saturation and value to the listener. It then invalidates the view, so onDraw repaints the
 * marker at the new spot. onSizeChanged builds the three rectangles that onDraw reuses, so drawing
 * needs a size to have been set first.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.SaturationListener;

/**
 * Vertical bar for choosing the saturation of a color
 *
 */
public class SaturationBarView extends View {
    /**
     * True from ACTION_DOWN until ACTION_UP.
     */
    public boolean isDragging() {
        return dragging;
    }

    private boolean dragging;

    /**
     * hue of the color
     */
    public float hue = 0.0f;
    /**
     * saturation of the color
     */
    public float saturation = 0.0f;
    /**
     * value of the color
     */
    public float value = 0.0f;
    /**
     * Optional; every callback is skipped while this is null.
     */
    private SaturationListener listener = null;
    private RectF gradientBarRect;
    private RectF highlightRect;
    private RectF shadowRect;
    private Paint gradientPaint;
    private Paint shadowPaint;
    private Paint highlightPaint;

    public void clearListener() {
        listener = null;
    }

    public void setListener(SaturationListener listener) {
        this.listener = listener;
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs attributes
     */
    public SaturationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientPaint = new Paint();

        highlightPaint = new Paint();
        highlightPaint.setColor(0xffffffff);

        shadowPaint = new Paint();
        shadowPaint.setColor(0x33000000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bar is split into 101 bands, one per saturation step from 0 to 100, and each band is
        // h tall.
        float h = getHeight() / 101.0f;
        gradientBarRect.top = 0;
        gradientBarRect.bottom = 0;

        for (float s = 0.0f; s < 101.0f; s++) {
            int color = Color.HSVToColor(new float[]{hue, s * 1.0f / 100.0f, 100.0f});
            gradientPaint.setColor(color);
            // Each band starts 1 pixel above the previous band's bottom, so neighbouring bands
            // overlap.
            gradientBarRect.top = gradientBarRect.bottom - 1.0f;
            gradientBarRect.bottom = gradientBarRect.bottom + h;

            canvas.drawRect(gradientBarRect, gradientPaint);
        }

        float density = getResources().getDisplayMetrics().density;
        // The marker is 5 dp tall, with its top at height times saturation, capped so it stays
        // inside the view. With height 300 and density 2, a saturation of 1.0 gives 300, which is
        // capped to 290; the shadow then spans 290 to 300 and the highlight 292 to 298.
        float position = (getHeight()) * saturation;
        position = Math.min(position, getHeight() - 5 * density);
        shadowRect.top = position;
        shadowRect.bottom = position + 5 * density;
        canvas.drawRect(shadowRect, shadowPaint);

        highlightRect.top = position + 1 * density;
        highlightRect.bottom = position + 4 * density;
        canvas.drawRect(highlightRect, highlightPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insets of w/6, w/12 and w/24 on each side make the shadow the widest and the gradient
        // the narrowest, so the marker sticks out on both sides of the bar. Tops and bottoms are
        // set in onDraw.
        gradientBarRect = new RectF(w / 6.0f, 0.0f, w - w / 6.0f, 0.0f);
        highlightRect = new RectF(w / 12.0f, 0.0f, w - w / 12.0f, 0.0f);
        shadowRect = new RectF(w / 24.0f, 0.0f, w - w / 24.0f, 0.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y1 = getHeight() / (100.0f);
        // This equals y divided by height, clamped to 0..1. With height 200 and y 50, y1 is 2 and
        // saturation is 0.25; touches above or below the view clamp to the ends.
        saturation = event.getY() / y1 / 100.0f;
        if (saturation >= 1.0f) {
            saturation = 1.0f;
        }
        if (saturation <= 0.0f) {
            saturation = 0.0f;
        }


        // Down sends press start and then the color, move sends only the color, and up sends the
        // color before press end.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (null != listener) {
                    listener.onPressStart();
                    listener.onColorChanged(new float[]{hue, saturation, value});
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != listener) {
                    listener.onColorChanged(new float[]{hue, saturation, value});
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != listener) {
                    listener.onColorChanged(new float[]{hue, saturation, value});
                    listener.onPressEnd();
                }
                dragging = false;
                break;
        }

        invalidate();

        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Expects hue, saturation and value at indices 0, 1 and 2; it only stores them and does not
     * redraw by itself.
     */
    public void setHSV(float[] HSV) {
        this.hue = HSV[0];
        this.saturation = HSV[1];
        this.value = HSV[2];
    }
}
