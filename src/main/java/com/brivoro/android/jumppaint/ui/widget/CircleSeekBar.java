/*
 * Shows the current brush size as a filled circle in the brush colour and alpha, with a circular
 * checkered image behind it when the size is at its maximum. Vertical drags are reported to a
 * SeekBarListener as signed steps in dp rather than as a value. The owner applies them and pushes
 * the result back through setWidth, setText, setColor and setAlpha. Width, text, colour and alpha
 * survive state saving in a Bundle.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;

/**
 * ブラシサイズを円で表示するシークバー
 */
public class CircleSeekBar extends LinearLayout {


    //シークバーが変更されたことを通知するインターフェース
    public interface SeekBarListener {

        void onProgressChanged(int progress);

        void onStartTracking();

        void onStopTracking();
    }

    /**
     * Alpha values passed to setAlpha run from 0 up to this value.
     */
    private static final int FULL_ALPHA_PROGRESS_VALUE = 100;

    private SeekBarListener listener;

    private int viewWidth;
    private int viewHeight;

    private Paint paint;
    private int brushWidth;
    private float maxBrushSize;
    private TextView progressText;
    private Bitmap checkeredBitmap;
    private float lastTouchY;
    private double density;
    private int padding;
    /**
     * Half the excess of height over width; it shifts the drawing down so the square preview sits
     * at the bottom of a tall view.
     */
    private int verticalOffset;

    public CircleSeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);
        setWillNotDraw(false);

        inflate(getContext(), R.layout.layout_circle_seek_bar, this);
        maxBrushSize = getResources().getInteger(R.integer.max_brush_size);

        progressText = findViewById(R.id.textView_progress);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        density = getResources().getDisplayMetrics().density;
        padding = (int) (1 * density); // image's radius -1px(padding)
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (checkeredBitmap != null) {
            checkeredBitmap.recycle();
            checkeredBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radius is 40% of the width scaled by size, with a floor at 5%: with width 200 and max
        // 100, brush 50 gives max(80, 20) / 2 = 40, and brush 1 falls to the floor of 10.
        int minSize = (int) (Math.max(viewWidth * (brushWidth / maxBrushSize) * 0.8, viewWidth * 0.1) / 2);

        // Float division, so this holds only when brushWidth equals maxBrushSize; the bitmap is
        // 0.8 * width minus padding wide, and this left offset centres it on the full-size circle.
        if (brushWidth / maxBrushSize == 1) {
            float left = (float) (viewWidth * 0.2 / 2) + padding / 2.0f;
            canvas.drawBitmap(checkeredBitmap, left, left + (verticalOffset * 2), null);
        }

        // The centre y is h/2 + (h - w)/2 = h - w/2, the same centre the bitmap gets from its top
        // of left + 2 * verticalOffset.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2 + verticalOffset, minSize, paint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            Parcelable superState = bundle.getParcelable("instance_state");

            // Keys must match those written in onSaveInstanceState.
            brushWidth = bundle.getInt("brush_width");
            progressText.setText(bundle.getString("text"));
            paint.setColor(bundle.getInt("color"));
            paint.setAlpha(bundle.getInt("alpha"));

            invalidate();

            // Hands on the unwrapped parent state, because the base class expects the state it
            // produced itself.
            state = superState;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", superState);
        bundle.putInt("brush_width", brushWidth);
        bundle.putString("text", progressText.getText().toString());
        bundle.putInt("color", paint.getColor());
        bundle.putInt("alpha", paint.getAlpha());

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // A zero width means none has been set yet, so the preview starts at full size.
        if (brushWidth == 0) {
            brushWidth = (int) maxBrushSize;
        }

        verticalOffset = (viewHeight - viewWidth) / 2;

        // The checkered image is rebuilt on every size change so that it matches the full-size
        // circle.
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_checkered_pattern);
        checkeredBitmap = PaintFileUtils.toCircleBitmap(
                Bitmap.createScaledBitmap(sourceBitmap, (int) (viewWidth * 0.8) - padding, (int) (viewWidth * 0.8) - padding, false));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                listener.onStartTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. With density 2, a 5 px upward move gives 2.
                // lastTouchY is updated only after a non-zero step, so moves under 1 dp add up
                // until they count.
                int displacement = (int) ((lastTouchY - event.getY()) / density);
                if (Math.abs(displacement) > 0) {
                    listener.onProgressChanged(displacement);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                listener.onStopTracking();
                break;
            default:
        }
        return true;
    }

    /**
     * Takes a 0 to 100 percentage and maps it onto the paint's 0 to 255 range, so 50 gives 127; it
     * changes only the preview paint, not the view's own alpha.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha((int) (255 * alpha / (float) FULL_ALPHA_PROGRESS_VALUE)); //paintのalphaをプリセンテージを255との割合で100%に表示を変えるように対応
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        progressText.setText(text);
    }

    /**
     * Only redraws and does not call the listener, so feeding the value back from
     * onProgressChanged does not loop.
     */
    public void setWidth(int width) {
        brushWidth = width;
        invalidate();
    }
}
