package com.github.suzukihr.smoothcolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import colorpicker.HueChangeListener;

/**
 * Stand-in for SmoothColorPicker's CircleHueOverlayView (com.github.suzukihr:smoothcolorpicker is not served by any
 * registry): lies over the hue ring (CircleHueView), shows the chosen hue and picks the hue from touches on the ring.
 */
public class CircleHueOverlayView extends View {

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HueChangeListener listener;
    private float strokeWidth;
    private float hue;
    private boolean tracking;

    public CircleHueOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
    }

    public void setListener(HueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the width of the ring.
     *
     * @param strokeWidth width in pixels
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * Sets the hue without notifying the listener.
     *
     * @param hue hue [0 .. 360)
     */
    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    /**
     * @return the chosen hue [0 .. 360)
     */
    public float getHue() {
        return hue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - strokeWidth / 2.0f;
        if (radius <= 0 || strokeWidth <= 0) {
            return;
        }
        double angle = Math.toRadians(hue);
        float x = getWidth() / 2.0f + (float) (radius * Math.cos(angle));
        float y = getHeight() / 2.0f + (float) (radius * Math.sin(angle));
        markerPaint.setStrokeWidth(strokeWidth / 8.0f);
        canvas.drawCircle(x, y, strokeWidth / 2.0f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2.0f;
        float dy = event.getY() - getHeight() / 2.0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only touches on the ring pick the hue
                float outer = Math.min(getWidth(), getHeight()) / 2.0f;
                float distance = (float) Math.hypot(dx, dy);
                if (strokeWidth <= 0 || distance > outer || distance < outer - strokeWidth) {
                    return false;
                }
                tracking = true;
                if (listener != null) {
                    listener.onTouchStart();
                }
                updateHue(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateHue(dx, dy);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onTouchEnd();
                    }
                }
                return true;
            default:
                return tracking;
        }
    }

    private void updateHue(float dx, float dy) {
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
        hue = (degrees + 360.0f) % 360.0f;
        invalidate();
        if (listener != null) {
            listener.onHueChanged(hue, true);
        }
    }
}
