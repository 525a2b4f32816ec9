/*
 * Inflates a layout with a saturation bar and a value bar and keeps both in step through one
 * shared HSV array. A change from either bar goes through changeColor. That method gives the new
 * array to both bars, redraws them, and reports the HSV values and the packed ARGB color to the
 * Listener. Press start and end from either bar are forwarded as onPressStart and onPressEnd.
 * setColor loads a color from outside without telling the listener. release drops the listener and
 * clears the listeners of both bars.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivoro.android.jumppaint.R;

import colorpicker.OnColorChangeListener;
import colorpicker.SaturationListener;

/**
 * 現在の色の彩度と明るさをバーで変更するショートカットです。
 */
public class HsvShortcut extends LinearLayout {
    private SaturationBarView saturationBar;
    private ValueBarView valueBar;
    /**
     * Holds hue, saturation and value. After changeColor this field refers to the array the bar
     * passed in, not to a copy.
     */
    private float[] hsv = new float[3];
    private Listener listener;

    public HsvShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.layout_hsv_shortcut, this);

        // The casts expect these layout ids to be these bar types. Any other view type throws
        // ClassCastException.
        saturationBar = (SaturationBarView) findViewById(R.id.saturationBar_hsv_shortcut);
        valueBar = (ValueBarView) findViewById(R.id.valueBar_hsv_shortcut);

        saturationBar.setListener(new SaturationListener() {
            @Override
            public void onPressStart() {
                // The listener may be null, before setListener is called or after release, so each
                // forward checks for it.
                if (listener != null) {
                    listener.onPressStart();
                }
            }

            @Override
            public void onPressEnd() {
                if (listener != null) {
                    listener.onPressEnd();
                }
            }

            @Override
            public void onColorChanged(float[] HSV) {
                changeColor(HSV);
            }
        });

        valueBar.setListener(new OnColorChangeListener() {
            @Override
            public void onChangeStart() {
                if (listener != null) {
                    listener.onPressStart();
                }
            }

            @Override
            public void onChangeEnd() {
                if (listener != null) {
                    listener.onPressEnd();
                }
            }

            @Override
            public void changeColor(float[] HSV) {
                HsvShortcut.this.changeColor(HSV);
            }
        });
    }

    /**
     * バーで選ばれた色を両方のバーに反映し、リスナーに通知します。
     *
     * @param HSV 選ばれた色
     */
    private void changeColor(float[] HSV) {
        hsv = HSV;
        // Both bars get the array, so the bar that was not touched also redraws for the new color.
        // invalidate then forces the redraw.
        saturationBar.setHSV(hsv);
        valueBar.setHSV(hsv);
        saturationBar.invalidate();
        valueBar.invalidate();

        if (listener != null) {
            // HSVToColor gives an opaque ARGB int. For example, {0,1,1} becomes 0xFFFF0000.
            listener.onColorChanged(hsv, Color.HSVToColor(hsv));
        }
    }

    public void setColor(int color) {
        // colorToHSV writes into the existing array and ignores alpha. For example, 0xFF00FF00
        // gives {120,1,1}. No listener callback fires here.
        Color.colorToHSV(color, hsv);
        saturationBar.setHSV(hsv);
        valueBar.setHSV(hsv);
        saturationBar.invalidate();
        valueBar.invalidate();
    }

    public void release() {
        // Clearing the listener first means a late bar callback still reaches changeColor but
        // notifies nobody.
        listener = null;
        saturationBar.clearListener();
        valueBar.clearListener();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPressStart();

        void onPressEnd();

        void onColorChanged(float[] HSV, int ARGB);
    }
}
