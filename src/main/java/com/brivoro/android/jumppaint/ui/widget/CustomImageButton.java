/*
 * Image button that dims its image to an alpha of 25 out of 255 when disabled and restores full
 * alpha when enabled, then applies the usual enabled state.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CustomImageButton extends ImageButton {
    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setImageAlpha(enabled ? 255 : 25); // 10% opacity
        super.setEnabled(enabled);
    }
}
