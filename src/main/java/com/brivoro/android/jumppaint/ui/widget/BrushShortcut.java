/*
 * A LinearLayout that inflates a brush shortcut panel and connects its color picker and two
 * circular seek bars, one for brush width and one for opacity, to a single BrushShortcutListener.
 * Seek bar progress and drag start and end events are passed straight to the listener. Live color
 * changes only recolor the preview swatch and both seek bars here; the color reaches the listener
 * when a press starts on the picker or a favorite is chosen. updateForTool decides which controls
 * are visible for the current tool, and the close button slides the inner container out or back
 * in, with animation callbacks setting its final visibility and the button icon.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;

import com.brivoro.android.jumppaint.enums.ToolType;

public class BrushShortcut extends LinearLayout {
    /**
     * Holds the binding made in the constructor; calling unbind on it nulls every bound view
     * field, after which any method here that touches those fields would throw.
     */
    private Unbinder unbinder;
    /**
     * The bound views are assigned by the generated binding during ButterKnife.bind, so they stay
     * package-private and are null until the constructor has inflated the layout and bound it.
     */
    @BindView(R.id.imageButtonCloseBrushShortcut)
    ImageButton mImageButtonCloseBrushShortcut;
    @BindView(R.id.smartColorPicker)
    SmartColorPicker mSmartColorPicker;
    @BindView(R.id.circleSeekBar_brush_width)
    CircleSeekBar mCircleSeekBarBrushWidth;
    @BindView(R.id.circleSeekBar_brush_opaque)
    CircleSeekBar mCircleSeekBarBrushOpaque;
    @BindView(R.id.linearLayout_brush_shortcut_container)
    LinearLayout mLinearLayoutBrushShortcutContainer;
    @BindView(R.id.view_hsv_color)
    View mViewHsvColor;
    @BindView(R.id.frameLayout_hsv_color)
    FrameLayout mFrameLayoutHsvColor;

    /**
     * Both animations are loaded once and reused on every click; their listeners, attached in the
     * constructor, set the container visibility and the button icon.
     */
    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * May be null at any time, so every forwarding callback checks it before calling.
     */
    private BrushShortcutListener listener;

    public interface BrushShortcutListener {
        void onWidthChanged(int value);

        void onWidthDragStart();

        void onWidthDragEnd();

        void onOpaqueChanged(int value);

        void onOpaqueDragStart();

        void onOpaqueDragEnd();

        void onColorChanged(int color);
    }

    /**
     * Fill-style tools show only the color picker, stroke tools show the picker and both seek
     * bars, and selection and eraser tools show the seek bars without the picker; INVISIBLE keeps
     * each hidden control's layout space, so the remaining controls do not shift.
     */
    public void updateForTool(ToolType tool) {
        switch (tool) {
            case BUCKET_TOOL:
            case DIV_TOOL:
            case GRAD_CIRCLE_TOOL:
            case GRAD_TOOL:
            case FILL_RECT_TOOL:
            case FILL_ELLIPSE_TOOL:
            case FILL_POLYGON_TOOL:
                mSmartColorPicker.setVisibility(VISIBLE);
                mCircleSeekBarBrushWidth.setVisibility(INVISIBLE);
                mCircleSeekBarBrushOpaque.setVisibility(INVISIBLE);
                setVisibility(VISIBLE);
                break;
            case PEN_TOOL:
            case DRAW_LINE_TOOL:
            case DRAW_POLYLINE_TOOL:
            case DRAW_CURVE_TOOL:
            case DRAW_RECT_TOOL:
            case DRAW_ELLIPSE_TOOL:
            case DRAW_POLYGON_TOOL:
                mSmartColorPicker.setVisibility(VISIBLE);
                mCircleSeekBarBrushWidth.setVisibility(VISIBLE);
                mCircleSeekBarBrushOpaque.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case SELECT_PEN_TOOL:
            case SELECT_ERASER_TOOL:
            case ERASER_TOOL:
                mSmartColorPicker.setVisibility(INVISIBLE);
                mCircleSeekBarBrushWidth.setVisibility(VISIBLE);
                mCircleSeekBarBrushOpaque.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;

            // Only the panel itself is hidden and the children keep whatever visibility they last
            // had; this is harmless because each visible branch sets all three children again.
            default:
                setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Clears both seek bar listeners, releases the picker and drops the outward listener, so later
     * widget events reach nothing outside this view.
     */
    public void releaseListeners() {
        mCircleSeekBarBrushWidth.setListener(null);
        mCircleSeekBarBrushOpaque.setListener(null);
        if (mSmartColorPicker != null) {
            mSmartColorPicker.release();
        }
        listener = null;
    }

    public void resetColorPicker() {
        mSmartColorPicker.refreshFavorites();
    }

    /**
     * inflate must run before bind because the bound ids exist only in the inflated layout, and
     * bind must run before the listener setup below, which dereferences the bound fields.
     */
    public BrushShortcut(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_brush_shortcut, this);
        unbinder = ButterKnife.bind(this);

        // Setup slide animations
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right);

        // Setup listeners for the brush widget seek bars
        mCircleSeekBarBrushWidth.setListener(new CircleSeekBar.SeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (listener != null) {
                    listener.onWidthChanged(progress);
                }
            }

            @Override
            public void onStartTracking() {
                if (listener != null) {
                    listener.onWidthDragStart();
                }
            }

            @Override
            public void onStopTracking() {
                if (listener != null) {
                    listener.onWidthDragEnd();
                }
            }
        });
        mCircleSeekBarBrushOpaque.setListener(new CircleSeekBar.SeekBarListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (listener != null) {
                    listener.onOpaqueChanged(progress);
                }
            }

            @Override
            public void onStartTracking() {
                if (listener != null) {
                    listener.onOpaqueDragStart();
                }
            }

            @Override
            public void onStopTracking() {
                if (listener != null) {
                    listener.onOpaqueDragEnd();
                }
            }
        });
        // selectedColor records the latest live color, so a press sends the most recent value; if
        // a press comes before any color change it sends the initial 0.
        mSmartColorPicker.setListener(new SmartColorPicker.Listener() {
                    private int selectedColor = 0;

                    @Override
                    public void onColorChanged(float hsv[], int color) {
                        mViewHsvColor.setBackgroundColor(color);
                        mCircleSeekBarBrushWidth.setColor(color);
                        mCircleSeekBarBrushOpaque.setColor(color);
                        selectedColor = color;
                    }

                    @Override
                    public void onPressStart() {
                        // The swatch frame fades out and is hidden while the finger is down, and
                        // onPressEnd shows it again.
                        mFrameLayoutHsvColor.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.fade_out_short));
                        mFrameLayoutHsvColor.setVisibility(View.INVISIBLE);

                        if (listener != null) {
                            listener.onColorChanged(selectedColor);
                        }
                    }

                    @Override
                    public void onFavoriteSelected(int color) {
                        if (listener != null) {
                            listener.onColorChanged(color);
                        }
                    }

                    @Override
                    public void onPressEnd() {
                        mFrameLayoutHsvColor.setVisibility(View.VISIBLE);
                    }
                }
        );

        // The direction is chosen from the container's current visibility, which changes only in
        // the animation callbacks; a second click while the hide animation runs still sees VISIBLE
        // and restarts the hide.
        mImageButtonCloseBrushShortcut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation;
                LinearLayout linearLayout;
                if (mLinearLayoutBrushShortcutContainer.getVisibility() == View.VISIBLE) {
                    animation = hideAnimation;
                    linearLayout = mLinearLayoutBrushShortcutContainer;
                } else {
                    animation = showAnimation;
                    linearLayout = mLinearLayoutBrushShortcutContainer;
                }
                linearLayout.startAnimation(animation);
            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Hiding happens at the end so the container stays visible while it slides out; the
            // icon then offers to open it.
            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearLayoutBrushShortcutContainer.setVisibility(View.INVISIBLE);
                mImageButtonCloseBrushShortcut.setImageResource(R.drawable.ic_shortcut_open);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The container must be visible when the slide starts, or the slide-in would not
                // be seen.
                mLinearLayoutBrushShortcutContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageButtonCloseBrushShortcut.setImageResource(R.drawable.ic_shortcut_close);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public SmartColorPicker getSmartColorPicker() {
        return mSmartColorPicker;
    }

    public CircleSeekBar getCircleSeekBarBrushWidth() {
        return mCircleSeekBarBrushWidth;
    }

    /**
     * Pushes one color to all three widgets; the listener is not called.
     */
    public void setColor(int rgb) {
        mCircleSeekBarBrushWidth.setColor(rgb);
        mCircleSeekBarBrushOpaque.setColor(rgb);
        mSmartColorPicker.setColor(rgb);
    }

    /**
     * The label adds a pixel suffix, so 12 shows as "12 px".
     */
    public void setWidth(int value) {
        mCircleSeekBarBrushWidth.setWidth(value);
        mCircleSeekBarBrushWidth.setText(value + " px");
    }

    /**
     * This takes an int, so it overloads View.setAlpha(float) and sets the opacity bar's value and
     * label, for example 80 shows as "80 %", rather than this view's transparency.
     */
    public void setAlpha(int value) {
        mCircleSeekBarBrushOpaque.setAlpha(value);
        mCircleSeekBarBrushOpaque.setText(value + " %");
    }

    public void setListener(BrushShortcutListener listener) {
        this.listener = listener;
    }
}
