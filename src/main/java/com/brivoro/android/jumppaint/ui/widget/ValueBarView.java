/*
 * A vertical brightness bar that draws a dark-to-bright gradient of the current hue and marks the
 * current value with a white indicator over a translucent shadow. A vertical touch becomes a value
 * from 0 to 1, which goes with the stored hue and saturation to an optional listener.
 * onSizeChanged sets the horizontal extents of the three rectangles. onDraw sets their vertical
 * extents each frame, and onTouchEvent updates value and then invalidates so the bar redraws.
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

import colorpicker.OnColorChangeListener;

/**
 * 明るさ調節バー
 */
public class ValueBarView extends View {
	/**
	 * Public HSV state. Only hue colours the gradient, value also places the indicator, and all
	 * three are sent to the listener.
	 */
	public float hue = 0;
	public float saturation = 0;
	public float value = 0;

	private OnColorChangeListener listener = null;

	private Paint gradientPaint = new Paint();
	private Paint indicatorPaint = new Paint();
	private Paint shadowPaint = new Paint();
	private RectF gradientRect;
	private RectF indicatorRect;
	private RectF shadowRect;
	/**
	 * True from ACTION_DOWN until ACTION_UP, so callers can tell that a drag is in progress.
	 */
	private boolean touching;

	public boolean isTouching() {
		return touching;
	}

	/**
	 * リスナーを設定済みのとき、changeColor()メソッドを使いたくないときはこれを実行
	 */
	public void clearListener() {
		listener = null;
	}

	public void setListener(OnColorChangeListener listener) {
		this.listener = listener;
	}

	public ValueBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Opaque white for the indicator and a mostly transparent black for the shadow behind it.
		indicatorPaint.setColor(0xffffffff);
		shadowPaint.setColor(0x33000000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		int height = getHeight();
		// Splits the height into 101 bands. Band y has brightness y/100, so the top is black and
		// the bottom is full brightness.
		float ddy = height / (101f);
		gradientRect.top = 0;
		gradientRect.bottom = 0;
		for(int y=0; y<101; y++) {
			int color = Color.HSVToColor(new float[] {
					hue,
					100f,
					(y * 1f) / (100f)
			});
			gradientPaint.setColor(color);
			// Each band starts one pixel above the previous band's bottom, so neighbouring bands
			// overlap slightly.
			gradientRect.top = gradientRect.bottom - 1;
			gradientRect.bottom = gradientRect.bottom + ddy;
			canvas.drawRect(gradientRect, gradientPaint);
		}
		float density = getResources().getDisplayMetrics().density;
		float shadowHeight = 5f * density;
		// Keeps the shadow inside the view. With height 300, density 2 and value 1, shadowHeight
		// is 10, so pos is min(300, 290) = 290.
		float pos = Math.min(height * value, getHeight() - shadowHeight);

		shadowRect.top = pos;
		shadowRect.bottom = pos + shadowHeight;
		canvas.drawRect(shadowRect, shadowPaint);

		indicatorRect.top = pos + 1f * density;
		indicatorRect.bottom = pos + 4f * density;
		canvas.drawRect(indicatorRect, indicatorPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insets are w/6 for the gradient, w/12 for the indicator and w/24 for the shadow. With
		// w=120 they span 20–100, 10–110 and 5–115.
		float width = w / 6f;
		gradientRect = new RectF(0 + width, 0, w - width, 0);
		indicatorRect = new RectF(0 + width / 2f, 0, w - width / 2f, 0);
		shadowRect = new RectF(0 + width / 4f, 0, w - width / 4f, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float ddy = getHeight() / (100f);
		// Works out to y/height. With height 200 and y 50, ddy is 2 and value is 50/2/100 = 0.25,
		// then it is clamped to 0..1.
		value = event.getY() / ddy / (100f);
		if (value >= 1) {
			value = 1;
		}
		if (value <= 0) {
			value = 0;
		}

		// DOWN reports start then colour, MOVE reports colour, and UP reports colour then end.
		// Other actions only update value and redraw.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (listener != null) {
				listener.onChangeStart();
				listener.changeColor(new float[] {
						hue,
						saturation,
						value
				});
			}
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				listener.changeColor(new float[] {
						hue,
						saturation,
						value
				});
				listener.onChangeEnd();
			}
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (listener != null) {
				listener.changeColor(new float[] {
						hue,
						saturation,
						value
				});
			}
			break;
		}
		invalidate();
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

    /**
     * Copies the first three elements without redrawing, so the array must hold at least three.
     */
    public void setHSV(float[] hsv) {
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
    }
}
