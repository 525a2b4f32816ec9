/*
 * Combines a circular hue ring and a saturation/value area from the smoothcolorpicker library in
 * one FrameLayout, and reports colour changes to a CircleColorPickerListener. initViews inflates
 * color_picker_view and attaches two internal callbacks to the overlay views; both forward to the
 * outer listener with the colour rebuilt from getHsv. The internal callbacks are attached again on
 * every onAttachedToWindow. After clearListeners, nothing is reported until setListener is called.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.suzukihr.smoothcolorpicker.CircleHueOverlayView;
import com.github.suzukihr.smoothcolorpicker.CircleHueView;
import com.github.suzukihr.smoothcolorpicker.SvOverlayView;
import com.github.suzukihr.smoothcolorpicker.SvView;
import com.brivoro.android.jumppaint.R;

import colorpicker.CircleColorPickerListener;
import colorpicker.HueChangeListener;

public class NoSelfDetachCircleColorPickerView extends FrameLayout {

    /**
     * Outer receiver. Each callback checks it for null, so events are dropped while it is unset.
     */
    private CircleColorPickerListener listener;
    private SvView svView;
    private CircleHueOverlayView hueOverlayView;
    private SvOverlayView svOverlayView;

    private void initViews() {
        inflate(getContext(), R.layout.color_picker_view, this);
        svView = (SvView) findViewById(R.id.svView);
        hueOverlayView = (CircleHueOverlayView) findViewById(R.id.hueOverlayView);
        svOverlayView = (SvOverlayView) findViewById(R.id.svOverlayView);
        bindListeners();
    }

    private HueChangeListener hueListener = new HueChangeListener() {
        @Override
        public void onHueChanged(float hue, boolean fromUser) {
            // The new hue is pushed into svView before the listener reads the colour, so the
            // saturation/value area matches the ring.
            svView.setHue(hue);
            if (listener != null) {
                listener.onColorChanged(getColor(), getHsv(), fromUser);
            }
        }

        @Override
        public void onTouchStart() {
            if (listener != null) {
                listener.onTouchStart();
            }
        }

        @Override
        public void onTouchEnd() {
            if (listener != null) {
                listener.onTouchEnd(getColor(), getHsv());
            }
        }
    };

    private SvOverlayView.a_2 svListener = new SvOverlayView.a_2() {
        @Override
        public void c(float saturation, float value, boolean fromUser) {
            if (listener != null) {
                listener.onColorChanged(getColor(), getHsv(), fromUser);
            }
        }

        @Override
        public void a() {
            if (listener != null) {
                listener.onTouchStart();
            }
        }

        @Override
        public void b() {
            if (listener != null) {
                listener.onTouchEnd(getColor(), getHsv());
            }
        }
    };

    private void bindListeners() {
        hueOverlayView.setListener(hueListener);
        svOverlayView.setListener(svListener);
    }

    /**
     * Detaches both internal callbacks and the outer listener; the next onAttachedToWindow
     * attaches the internal callbacks again.
     */
    public void clearListeners() {
        hueOverlayView.setListener(null);
        svOverlayView.setListener(null);
        listener = null;
    }

    /**
     * Sets a listener for color changing.
     * @param listener The listener to set.
     */
    public void setListener(CircleColorPickerListener listener){
        this.listener = listener;
    }

    public NoSelfDetachCircleColorPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * @return The selected color.
     */
    public int getColor() {
        // Converts the current HSV triple to an int colour through Color.HSVToColor, which gives
        // full alpha.
        return Color.HSVToColor(getHsv());
    }

    /**
     * Sets the color of a HSV form.
     * @param hsv The HSV color to set.
     *            hsv[0] is Hue [0 .. 360)
     *            hsv[1] is Saturation [0...1]
     *            hsv[2] is Value [0...1]
     */
    public void setHsv(final float[] hsv) {
        // Hue goes to both the ring overlay and svView; without the svView call, the area would
        // keep showing the old hue.
        hueOverlayView.setHue(hsv[0]);
        svView.setHue(hsv[0]);
        svOverlayView.a(hsv[1], hsv[2]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again here restores the internal callbacks after clearListeners whenever the
        // view is attached to a window.
        bindListeners();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ring thickness is an eighth of the shorter side: a 400 by 320 view gets 40 pixels,
        // applied to both the ring and its overlay.
        float strokeWidth = Math.min(getWidth(), getHeight()) / 8.0F;
        ((CircleHueView) findViewById(R.id.circleHueView)).setStrokeWidth(strokeWidth);
        hueOverlayView.setStrokeWidth(strokeWidth);
    }

    /**
     * @return The selected color in a HSV form.
     * hsv[0] is Hue [0 .. 360)
     * hsv[1] is Saturation [0...1]
     * hsv[2] is Value [0...1]
     */
    public float[] getHsv() {
        // A new array is built on each call, so callers can keep or change it without affecting
        // the picker.
        return new float[]{
                hueOverlayView.getHue(),
                svOverlayView.getSaturation(),
                svOverlayView.getValue()
        };
    }

    /**
     * Sets the color of a RGB form.
     * @param color The RGB color to set.
     */
    public void setColor(final int color) {
        final float[] hsv = new float[3];
        // colorToHSV discards alpha, so only the RGB part of color is applied.
        Color.colorToHSV(color, hsv);
        setHsv(hsv);
    }
}
