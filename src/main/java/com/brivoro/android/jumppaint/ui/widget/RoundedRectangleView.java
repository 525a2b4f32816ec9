/*
 * Draws a rounded-rectangle outline along the view bounds, then a partly transparent rounded fill
 * just inside it. Both paints are built once by the constructors and reused on every draw.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded rectangle view with shine-through effect
 *
 */
public class RoundedRectangleView extends View {
    private float cornerRadius = 30.0f;
    private int strokeColor = 0xffffffff;
    private float strokeWidth = 3.0f;

    private Paint fillPaint;
    private Paint strokePaint;

    private void initPaints() {
        fillPaint = new Paint();
        // The alpha byte of this color is below ff, so whatever lies behind the view shows through
        // the fill.
        fillPaint.setColor(0xd9e7372c);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
    }

    public RoundedRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundedRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A stroke straddles its path by half its width on each side, so an inset of strokeWidth/2
        // keeps the outer edge on the view bounds; with 3.0 the path sits at 1.5 and the stroke
        // covers 0 to 3.
        RectF strokeRectF = new RectF(
                strokeWidth/2.0f,
                strokeWidth/2.0f,
                getWidth() - strokeWidth/2.0f,
                getHeight() - strokeWidth/2.0f
        );

        canvas.drawRoundRect(strokeRectF, cornerRadius, cornerRadius, strokePaint);

        // Inset by the full stroke width, so with 3.0 the fill starts at 3, which is the stroke's
        // inner edge.
        RectF fillRectF = new RectF(
                strokeWidth/2.0f + strokeWidth/2.0f,
                strokeWidth/2.0f + strokeWidth/2.0f,
                getWidth() - strokeWidth/2.0f - strokeWidth/2.0f,
                getHeight() - strokeWidth/2.0f - strokeWidth/2.0f
        );

        canvas.drawRoundRect(fillRectF, cornerRadius, cornerRadius, fillPaint);
    }
}
