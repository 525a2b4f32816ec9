package com.github.suzukihr.smoothcolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SmoothColorPicker's SvOverlayView (com.github.suzukihr:smoothcolorpicker is not served by any
 * registry): lies over the saturation/value square (SvView), shows the chosen point and picks saturation and value
 * from touches on the square. The listener interface and its methods keep the obfuscated names the callers use.
 */
public class SvOverlayView extends View {

    /**
     * Listener of the saturation/value square (obfuscated name kept as called).
     */
    public interface a_2 {
        /**
         * Saturation/value changed.
         *
         * @param saturation saturation [0 .. 1]
         * @param value      value [0 .. 1]
         * @param fromUser   true if the user changed it by touch
         */
        void c(float saturation, float value, boolean fromUser);

        /**
         * The user started touching the square.
         */
        void a();

        /**
         * The user released the square.
         */
        void b();
    }

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a_2 listener;
    private float saturation;
    private float value;
    private boolean tracking;

    public SvOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
    }

    public void setListener(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Sets saturation and value without notifying the listener.
     *
     * @param saturation saturation [0 .. 1]
     * @param value      value [0 .. 1]
     */
    public void a(float saturation, float value) {
        this.saturation = saturation;
        this.value = value;
        invalidate();
    }

    public float getSaturation() {
        return saturation;
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF square = SvView.squareOf(this);
        if (square.width() <= 0) {
            return;
        }
        float x = square.left + saturation * square.width();
        float y = square.bottom - value * square.height();
        float density = getResources().getDisplayMetrics().density;
        markerPaint.setStrokeWidth(2 * density);
        canvas.drawCircle(x, y, 6 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF square = SvView.squareOf(this);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // only touches on the square pick saturation and value
                if (square.width() <= 0 || !square.contains(event.getX(), event.getY())) {
                    return false;
                }
                tracking = true;
                if (listener != null) {
                    listener.a();
                }
                update(square, event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    update(square, event.getX(), event.getY());
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.b();
                    }
                }
                return true;
            default:
                return tracking;
        }
    }

    private void update(RectF square, float x, float y) {
        saturation = Math.max(0.0f, Math.min(1.0f, (x - square.left) / square.width()));
        value = Math.max(0.0f, Math.min(1.0f, (square.bottom - y) / square.height()));
        invalidate();
        if (listener != null) {
            listener.c(saturation, value, true);
        }
    }
}
