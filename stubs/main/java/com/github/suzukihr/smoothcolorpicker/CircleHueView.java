package com.github.suzukihr.smoothcolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SmoothColorPicker's CircleHueView (com.github.suzukihr:smoothcolorpicker is not served by any
 * registry): draws the hue ring of the circle colour picker. Hue 0 is at 3 o'clock and grows clockwise.
 */
public class CircleHueView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    public CircleHueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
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

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - strokeWidth / 2.0f;
        if (radius <= 0 || strokeWidth <= 0) {
            return;
        }
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60.0f % 360.0f, 1.0f, 1.0f});
        }
        ringPaint.setShader(new SweepGradient(cx, cy, colors, null));
        ringPaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
