/*
 * A labelled seek bar: inflates a layout whose first child is a TextView showing the value and
 * whose second is a SeekBar, then sets label, range, start value, text size and margin from styled
 * attributes. In non-linear mode the raw bar position is mapped to and from a displayed value on a
 * three-segment scale. Platform bar callbacks are forwarded to the optional listeners with the
 * reported value raised to at least minProgress. The current value is saved and restored through a
 * Bundle.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.BrushSettings2;

public class BrivoroSeekBar extends LinearLayout {

    private TextView    valueText;
    private SeekBar     seekBar;
    /**
     * Lower limit on the reported value; 0 turns off the snap-back on touch release.
     */
    private int         minProgress = 0;
    private boolean     nonLinear;
    private String      prefix;
    private String      suffix;

    /**
     * Ratio 0 gives 1 and a full bar gives max. Below one third the value runs 0 to 20, below two
     * thirds 20 to 100, and below full 100 to 300. Example: max 300, progress 150 gives ratio 0.5,
     * then 20 + 0.167*3*80 = 60.08, rounded up to 61.
     */
    private int progressToValue(int progress) {
        float progressRatio = progress / (float) seekBar.getMax();
        float value = 1;

        if(progressRatio == 0) {
            value = 1;
        } else if (progressRatio < 0.333) {
            value = (progressRatio * 3) * 20;
            // With this floor and the ceil below, any non-zero position reports at least 1.
            if(value < 0.5f) value = 0.5f;
        } else if (progressRatio < 0.666) {
            value = 20 + ((float) (progressRatio - 0.333) * 3) * 80;
        } else if(progressRatio < 1) {
            value = 100 + ((float) (progressRatio - 0.666) * 3) * (200);
        } else {
            value = seekBar.getMax();
        }

        return (int)Math.ceil(value);
    }

    /**
     * Inverse of progressToValue, truncated to int. Example: max 300, value 60 gives
     * 300*(40/80*0.333+0.333) = 149.85, so 149, which maps back to 60.
     */
    private int valueToProgress(float value) {
        float max = seekBar.getMax();
        double progress;
        if (value < 20) {
            progress = max * (value / 20) * 0.333;
        } else if (value < 100) {
            progress = max * ((value - 20) / 80 * 0.333 + 0.333);
        } else if (value < seekBar.getMax()){
            progress = max * ((value - 100) / (200) * 0.333 + 0.666);
        } else {
            return (int) max;
        }

        return (int)progress;
    }

    /**
     * SeekBarが変化した時の処理に関するイベントリスナーです。
     */
    public interface SeekBarChangeListener {
        void onStartTrackingTouch(BrivoroSeekBar seekBar);
        void onStopTrackingTouch(BrivoroSeekBar seekBar);
        void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser);
    }

    public static final String INSTANCE_STATE = "instance_state";
    public static final String PROGRESS = "progress";

    private SimpleSeekBarChangeListener simpleListener;
    private SeekBarChangeListener listener;

    /**
     * SeekBarの値が変化した時の処理に関するイベントリスナーです。
     */
    public interface SimpleSeekBarChangeListener {
        void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Must run before the getChildAt calls below, which rely on the inflated child order.
        inflate(context, R.layout.layout_medinbang_seekbar, this);
        setOrientation(VERTICAL);

        // Attributes are read by index into the styleable: 0 max, 1 value, 2 non-linear, 3 left
        // margin, 4 top margin, 5 text size, 6 prefix, 7 suffix.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BrivoroSeekBar);
        // A prefix gets a trailing space and a suffix a leading space, so the callbacks can join
        // them directly to the number.
        prefix = a.getString(6) == null ? "" : a.getString(6) + " ";
        suffix = a.getString(7) == null ? ""  : " " + a.getString(7);
        int max = a.getInteger(0, 100);
        int value = a.getInteger(1, 0);
        int textSize = a.getInteger(5, 12);
        int marginTop = a.getInteger(4, 0);
        int marginLeft = a.getInteger(3, 16);
        nonLinear = a.getBoolean(2, false);

        valueText = (TextView) this.getChildAt(0);
        seekBar = (SeekBar) this.getChildAt(1);

        valueText.setText(prefix + " " + value + " " + suffix);
        seekBar.setMax(max);
        seekBar.setProgress(value);

        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Margin attributes are treated as dp; for example 16 at density 2 becomes 32 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)valueText.getLayoutParams();
        params.setMargins((int) (marginLeft * density), (int) (marginTop * density), 0, 0);

        // Inside the anonymous listener, this would be the listener, so the view is captured for
        // the callbacks.
        final BrivoroSeekBar self = this;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the mapped value, so listeners and the label see the same number that
                // getProgress returns.
                int value = getProgress() < minProgress ? minProgress : getProgress();
                valueText.setText(prefix + value + suffix);

                if (simpleListener != null) {
                    simpleListener.onProgressChanged(self, value, fromUser);
                }

                if(listener != null) listener.onProgressChanged(self, value, fromUser);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                valueText.setText(prefix + seekBar.getProgress() + suffix);
                if(listener != null) listener.onStartTrackingTouch(self);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (minProgress != 0) {
                    // Snaps the bar up so it does not rest below the minimum after release.
                    seekBar.setProgress(getProgress() < minProgress ? minProgress : getProgress());
                }
                if(listener != null) listener.onStopTrackingTouch(self);
            }
        });

    }

    public BrivoroSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        // Stores the mapped value; onRestoreInstanceState passes it back through setProgress,
        // which maps it to a raw position again.
        bundle.putInt(PROGRESS, getProgress());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable(INSTANCE_STATE);
            setProgress(bundle.getInt(PROGRESS));
            // The parent view must receive its own state, not the wrapping Bundle.
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public int getProgress() {
        return nonLinear ? progressToValue(seekBar.getProgress()) : seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener){
        this.listener = listener;
    }

    public void setProgress(int value) {
        // In non-linear mode the value is converted to a raw bar position first.
        seekBar.setProgress(nonLinear ? valueToProgress(value) : value);
    }

    /**
     * Replaces the prefix, range, position and minimum from the brush; the suffix and non-linear
     * mode stay as configured.
     */
    public void setBrushOption(BrushSettings2 brushOption) {
        prefix = brushOption.getName() + " ";
        valueText.setText( prefix + " " + brushOption.getDefaultSize() + " " + suffix);
        seekBar.setMax(brushOption.getMaxSize());
        seekBar.setProgress(brushOption.getDefaultSize());
        minProgress = brushOption.getMinSize();
    }

    /**
     * SeekBarの変更を制御する。
     *
     * @param isEnabled trueの場合有効、falseの場合無効
     */
    public void setSeekBarEnabled(boolean isEnabled) {
        seekBar.setEnabled(isEnabled);
    }

    /**
     * 値の変化を通知するリスナーを設定します。
     *
     * @param listener リスナーです。
     */
    public void setSimpleOnSeekBarChangeListener(SimpleSeekBarChangeListener listener) {
        this.simpleListener = listener;
    }
}
