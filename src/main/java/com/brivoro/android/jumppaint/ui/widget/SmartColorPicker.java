/*
 * Compound picker that inflates a layout holding an HSV shortcut and a favorite-colors shortcut
 * inside a view animator, and relays their events to one outer listener. A toggle switches which
 * shortcut is shown. The callbacks read the listener field when they fire, so setListener can be
 * called at any time after construction, and release stops the forwarding.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;

public class SmartColorPicker extends LinearLayout {
    private ToggleButton shortcutToggle;
    private ViewAnimator shortcutAnimator;
    private HsvShortcut hsvShortcut;
    private FavoriteColorsShortcut favoriteColorsShortcut;
    private Listener listener;

    /**
     * Drops the outer listener first, then releases each child that was found.
     */
    public void release() {
        listener = null;

        if (null != hsvShortcut) {
            hsvShortcut.release();
        }

        if (null != favoriteColorsShortcut) {
            favoriteColorsShortcut.release();
        }
    }

    public void refreshFavorites() {
        favoriteColorsShortcut.refresh();
    }

    public SmartColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's views as children, which lets the
        // findViewById calls below resolve them.
        inflate(context, R.layout.layout_smart_color_picker, this);

        shortcutToggle = (ToggleButton) findViewById(R.id.toggleButton_color_shortcuts);
        shortcutAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_color_shortcuts);
        hsvShortcut = (HsvShortcut) findViewById(R.id.hsvShortcut);
        favoriteColorsShortcut = (FavoriteColorsShortcut) findViewById(R.id.favoriteColorsShortcut);

        // Adds an underline to the toggle's text while keeping its other paint flags.
        shortcutToggle.setPaintFlags(shortcutToggle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each forwarding callback checks the outer listener for null, since it may not be set yet
        // or may have been cleared by release.
        hsvShortcut.setListener(new HsvShortcut.Listener() {
            @Override
            public void onPressStart() {
                if (SmartColorPicker.this.listener != null) {
                    SmartColorPicker.this.listener.onPressStart();
                }
            }

            @Override
            public void onPressEnd() {
                if (SmartColorPicker.this.listener != null) {
                    SmartColorPicker.this.listener.onPressEnd();
                }
            }

            @Override
            public void onColorChanged(float[] HSV, int ARGB) {
                if (SmartColorPicker.this.listener != null) {
                    SmartColorPicker.this.listener.onColorChanged(HSV, ARGB);
                }
            }
        });

        favoriteColorsShortcut.setListener(new FavoriteColorsShortcut.Listener() {
            @Override
            public void onFavoriteSelected(int ARGB) {
                if (SmartColorPicker.this.listener != null) {
                    SmartColorPicker.this.listener.onFavoriteSelected(ARGB);
                }
            }
        });

        shortcutToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked shows child 1 of the animator and unchecked shows child 0; the child
                // order in the layout decides which shortcut each one is.
                shortcutAnimator.setDisplayedChild(checked ?
                        1 :
                        0
                );
            }
        });
    }

    /**
     * Pushes the color to both shortcuts, whether or not they are shown.
     */
    public void setColor(int color) {
        hsvShortcut.setColor(color);
        favoriteColorsShortcut.setColor(color);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPressStart();

        void onFavoriteSelected(int ARGB);

        void onPressEnd();

        void onColorChanged(float[] HSV, int ARGB);
    }
}
