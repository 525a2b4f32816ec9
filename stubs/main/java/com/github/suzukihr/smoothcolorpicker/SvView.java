package com.github.suzukihr.smoothcolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SmoothColorPicker's SvView (com.github.suzukihr:smoothcolorpicker is not served by any registry):
 * draws the saturation/value square of the current hue inside the hue ring. Saturation grows to the right,
 * value grows upwards.
 */
public class SvView extends View {

    private final Paint paint = new Paint();
    private float hue;

    public SvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the hue whose saturation/value square is drawn.
     *
     * @param hue hue [0 .. 360)
     */
    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF square = squareOf(this);
        if (square.width() <= 0) {
            return;
        }
        int pureColor = Color.HSVToColor(new float[]{hue, 1.0f, 1.0f});
        paint.setShader(new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, pureColor, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);
        paint.setShader(new LinearGradient(0, square.top, 0, square.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);
    }

    /**
     * The square inside the hue ring: half the size of the view, centred (it fits inside the ring whose width is
     * one eighth of the view).
     */
    static RectF squareOf(View view) {
        float side = Math.min(view.getWidth(), view.getHeight()) / 2.0f;
        float left = (view.getWidth() - side) / 2.0f;
        float top = (view.getHeight() - side) / 2.0f;
        return new RectF(left, top, left + side, top + side);
    }
}
