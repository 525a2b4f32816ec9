/*
 * A View that follows stylus touches and keeps the lowest and highest pressure seen, which
 * isCalibrated checks. Each down or move event takes its first stylus pointer, stores that
 * pointer's position and pressure, widens the stored range and redraws. onDraw draws two filled
 * black circles whose radius grows with the last pressure: one under the stylus and one centered
 * horizontally near the top. Pointers of other tool types are ignored.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CalibrateView extends View {
    private boolean penDown;

    private float touchX;
    private float touchY;
    private float pressure;
    private float maxPressure;
    private float minPressure;

    public boolean isCalibrated() {
        // Both bounds start at 0, so this stays false until a stylus sample with positive pressure
        // has been recorded on each side.
        return (maxPressure > 0 && minPressure > 0);
    }

    public CalibrateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // d is one twelfth of the height; with a height of 1200 the top circle is centered at y
        // 100.
        float d = getHeight() / 12F;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(d / 2);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The radius is pressure times density times 200; pressure 0.5 at density 2 gives a 200 px
        // radius.
        canvas.drawCircle(touchX, touchY, (pressure) * (getResources().getDisplayMetrics().density * 200), paint);
        canvas.drawCircle(getWidth()/2, d, (pressure) * (getResources().getDisplayMetrics().density * 200), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_MOVE: {
                MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
                MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();

                // The loop returns at the first stylus pointer, so at most one stylus sample is
                // recorded per event.
                for (int index = 0; index < event.getPointerCount(); index++) {
                    event.getPointerProperties(index, pointerProperties);
                    event.getPointerCoords(index, pointerCoords);
                    if (pointerProperties.toolType == MotionEvent.TOOL_TYPE_STYLUS) {

                        penDown = true;
                        touchX = pointerCoords.x;
                        touchY = pointerCoords.y;
                        pressure = pointerCoords.pressure;
                        // Both bounds being 0 marks the first sample, which seeds both; since min
                        // never exceeds max afterwards, a later sample can widen only one side, so
                        // else-if is enough.
                        if (maxPressure == 0 && minPressure == 0) {
                            maxPressure = pressure;
                            minPressure = pressure;
                        } else if (maxPressure < pressure) {
                            maxPressure = pressure;
                        } else if (minPressure > pressure) {
                            minPressure = pressure;
                        }
                        invalidate();
                        return true;
                    }
                }
                // No stylus pointer: nothing to redraw
                return true;
            }
            // ACTION_UP falls through to the redraw below; pressure keeps its last value, so the
            // circles stay drawn at that size.
            case MotionEvent.ACTION_UP:
                penDown = false;
                break;
            // Other actions, such as cancel or a secondary pointer lifting, are consumed without a
            // redraw.
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
