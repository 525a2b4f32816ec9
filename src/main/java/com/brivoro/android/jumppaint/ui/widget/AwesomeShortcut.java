/*
 * A strip of context-dependent shortcut buttons shown over the paint screen. Construction inflates
 * the layout, binds the buttons, prepares the add-panel popup and wires the click handlers, in
 * that order. The host calls setListener to receive button ids. It calls updateVisibility whenever
 * the tool, brush or selection changes. That method queries drawing state through static
 * PaintActivity calls, shows or hides each button and sets the mode that the main shortcut
 * button's handler reads. The popup's own button gathers panel options, calls
 * BrushUtils.addPanelLayout and reports back through the listener.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import com.brivoro.android.jumppaint.enums.ToolType;

import app.tutorial.TutorialFragment;

public class AwesomeShortcut extends LinearLayout implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind; calling unbind on it nulls every bound button field.
     */
    private Unbinder unbinder;

    /**
     * Multi-purpose button whose label and action follow mode: layer clear, selection clear, or
     * hidden.
     */
    @BindView(R.id.button_awesome_shortcut)
    Button mButtonAwesomeShortcut;

    @BindView(R.id.button_set_mark_point)
    Button mButtonSetMarkPoint;

    @BindView(R.id.button_clear_mark_point)
    Button mButtonClearMarkPoint;

    @BindView(R.id.button_set_edge_keep)
    Button mButtonSetEdgeKeep;

    @BindView(R.id.button_clear_edge_keep)
    Button mButtonClearEdgeKeep;

    @BindView(R.id.button_awesome_add_koma)
    Button mButtonAwesomeAddKoma;

    @BindView(R.id.button_awesome_undo_line)
    Button mButtonAwesomeUndoLine;

    @BindView(R.id.button_awesome_fix_line)
    Button mButtonAwesomeFixLine;

    /**
     * Inflated once in setupView and reused for every popup opening, so the seek bar, radio group
     * and checkbox keep their last values between openings.
     */
    private View popupView;

    private PopupWindow popupWindow;

    /**
     * For the clear actions, the specific clear callback runs first and onShortcutClick then
     * follows with the same id; every other button reports only through onShortcutClick.
     */
    public interface ShortcutListener {
        void onShortcutClick(int id);
        void onSelectClear(int id);
        void onLayerClear(int id);
    }

    private ShortcutListener listener;

    /**
     * 0 means no action, 1 layer clear, 2 selection clear; only updateVisibility assigns it, so
     * the main button does nothing until that method has run.
     */
    private int mode = 0;

    /**
     * Labels cached in setupView and swapped onto the main button when mode changes.
     */
    private String selectClearText;
    private String layerClearText;

    /**
     * Optional; when set, its tutorial views are reset each time updateVisibility finds a
     * selection.
     */
    private TutorialFragment tutorialFragment;

    private void initView(Context context) {

        // Inflation must come before binding, because bind looks up the button ids inside this
        // view's hierarchy and fails if any is missing.
        inflate(context, R.layout.layout_awesom_shortcut, this);

        unbinder = ButterKnife.bind(this);

        setupView(context);

        setClickListeners();
    }

    private void setClickListeners() {

        mButtonAwesomeShortcut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default label shares case 0, so any unexpected mode value is ignored. In
                // modes 1 and 2 a missing listener ends the click silently.
                switch (mode) {
                    default:
                    case 0:
                        break;
                    case 1:
                        if (listener == null) {
                            return;
                        }
                        listener.onLayerClear(R.id.button_floating_layer_clear);
                        listener.onShortcutClick(R.id.button_floating_layer_clear);
                        break;
                    case 2:
                        if (listener == null) {
                            return;
                        }
                        listener.onSelectClear(R.id.button_floating_select_clear);
                        listener.onShortcutClick(R.id.button_floating_select_clear);
                        break;
                }
            }
        });

        mButtonAwesomeAddKoma.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content view is set again before each showing, and the popup is anchored
                // below the add-panel button.
                popupWindow.setContentView(popupView);
                popupWindow.showAsDropDown(findViewById(R.id.button_awesome_add_koma));
            }
        });

        mButtonSetMarkPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers call the listener without a null check, so setListener must run
                // before the user can tap them.
                listener.onShortcutClick(R.id.button_set_mark_point);
            }
        });

        mButtonClearMarkPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(R.id.button_clear_mark_point);
            }
        });

        mButtonSetEdgeKeep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(R.id.button_set_edge_keep);
            }
        });

        mButtonClearEdgeKeep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(R.id.button_clear_edge_keep);
            }
        });

        mButtonAwesomeUndoLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(R.id.button_awesome_undo_line);
            }
        });

        mButtonAwesomeFixLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortcutClick(R.id.button_awesome_fix_line);
            }
        });
    }

    /**
     * Decides five independent button groups on each call: mark point, edge keep, main shortcut,
     * add panel, and undo/fix line. No group depends on another's outcome except through the
     * shared tool and brush arguments.
     */
    public void updateVisibility(ToolType tool, Brush brush) {

        // The mark tool itself hides both mark-point buttons, whatever the brush.
        if (ToolType.SCRIPT_BRUSH_MARK_TOOL == tool) {
            mButtonSetMarkPoint.setVisibility(Button.GONE);
            mButtonClearMarkPoint.setVisibility(Button.GONE);
        }
        else if (ToolType.PEN_TOOL == tool
                || ToolType.SELECT_PEN_TOOL == tool
                || ToolType.DRAW_LINE_TOOL == tool
                || ToolType.DRAW_POLYLINE_TOOL == tool
                || ToolType.DRAW_CURVE_TOOL == tool
                || ToolType.DRAW_RECT_TOOL == tool
                || ToolType.DRAW_ELLIPSE_TOOL == tool
                || ToolType.DRAW_POLYGON_TOOL == tool) {
            // Only brush type 9 with script marks in use offers mark-point buttons, and only with
            // the drawing tools listed above.
            if (9 == brush.mType
                    && PaintActivity.nUseScriptMark()) {
                int[] points = PaintActivity.nGetScriptMarkPoint();
                // A point of (-1, -1) means no mark is set, so Set is offered; any other pair
                // offers Clear instead.
                if (points[0] == -1
                        && points[1] == -1) {
                    mButtonSetMarkPoint.setVisibility(Button.VISIBLE);
                    mButtonClearMarkPoint.setVisibility(Button.GONE);
                } else {
                    mButtonSetMarkPoint.setVisibility(Button.GONE);
                    mButtonClearMarkPoint.setVisibility(Button.VISIBLE);
                }
            } else {
                mButtonSetMarkPoint.setVisibility(Button.GONE);
                mButtonClearMarkPoint.setVisibility(Button.GONE);
            }
        }
        else {
            mButtonSetMarkPoint.setVisibility(Button.GONE);
            mButtonClearMarkPoint.setVisibility(Button.GONE);
        }

        if (ToolType.PEN_TOOL == tool
                || ToolType.SELECT_PEN_TOOL == tool
                || ToolType.DRAW_LINE_TOOL == tool
                || ToolType.DRAW_POLYLINE_TOOL == tool
                || ToolType.DRAW_CURVE_TOOL == tool
                || ToolType.DRAW_RECT_TOOL == tool
                || ToolType.DRAW_ELLIPSE_TOOL == tool
                || ToolType.DRAW_POLYGON_TOOL == tool) {
            // Brush type 10 offers edge keep; while the control key is reported down, Clear is
            // shown in place of Set.
            if (10 == brush.mType) {
                if (PaintActivity.nIsControlKeyDown()) {
                    mButtonSetEdgeKeep.setVisibility(Button.GONE);
                    mButtonClearEdgeKeep.setVisibility(Button.VISIBLE);
                } else {
                    mButtonSetEdgeKeep.setVisibility(Button.VISIBLE);
                    mButtonClearEdgeKeep.setVisibility(Button.GONE);
                }
            } else {
                mButtonSetEdgeKeep.setVisibility(Button.GONE);
                mButtonClearEdgeKeep.setVisibility(Button.GONE);
            }
        }
        else {
            mButtonSetEdgeKeep.setVisibility(Button.GONE);
            mButtonClearEdgeKeep.setVisibility(Button.GONE);
        }

        // A selection takes precedence over the eraser: with the eraser active and a selection
        // present, the button shows the selection-clear label and mode becomes 2.
        if (PaintActivity.nSelectExists()) {
            mButtonAwesomeShortcut.setVisibility(Button.VISIBLE);
            mButtonAwesomeShortcut.setText(selectClearText);
            mode = 2;
            if (tutorialFragment != null) {
                tutorialFragment.resetTutorialViews();
            }
        } else if (ToolType.ERASER_TOOL == tool) {
            mButtonAwesomeShortcut.setVisibility(Button.VISIBLE);
            mButtonAwesomeShortcut.setText(layerClearText);
            mode = 1;
        } else {
            mButtonAwesomeShortcut.setVisibility(Button.GONE);
            mode = 0;
        }

        if (ToolType.DIV_TOOL == tool) {
            mButtonAwesomeAddKoma.setVisibility(Button.VISIBLE);
        } else {
            mButtonAwesomeAddKoma.setVisibility(Button.GONE);
        }

        // Undo and fix appear only when the active shape tool is in its own point mode; for
        // example, curve point mode has no effect while the polyline tool is active.
        if ((ToolType.DRAW_CURVE_TOOL == tool
                && PaintActivity.nIsCurvePointMode())
                || (ToolType.DRAW_POLYLINE_TOOL == tool
                && PaintActivity.nIsPolylinePointMode())
                || (ToolType.DRAW_POLYGON_TOOL == tool
                && PaintActivity.nIsPolygonPointMode())) {
            mButtonAwesomeUndoLine.setVisibility(Button.VISIBLE);
            mButtonAwesomeFixLine.setVisibility(Button.VISIBLE);
        } else {
            mButtonAwesomeUndoLine.setVisibility(Button.GONE);
            mButtonAwesomeFixLine.setVisibility(Button.GONE);
        }
    }

    public void setTutorialFragment(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    /**
     * Only the XML-inflation constructor exists, so the view is built from layouts.
     */
    public AwesomeShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * The popup view is inflated without a parent and given a focusable PopupWindow sized to its
     * content.
     */
    private void setupView(Context context) {

        selectClearText = context.getText(R.string.select_clear).toString();
        layerClearText = context.getText(R.string.layer_clear).toString();

        popupView = View.inflate(getContext(), R.layout.layout_popup_add_koma, null);
        View buttonAddKoma = popupView.findViewById(R.id.button_add_koma);
        buttonAddKoma.setOnClickListener(this);

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // A transparent ColorDrawable gives the popup a background, so touches outside it dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the strip itself, so touches on its empty space do not
        // fall through to views beneath.
        return true;
    }

    /**
     * Registered only on the popup's add-panel button. It reads the border-width ratio from the
     * seek bar's progress, the colour choice from the radio group and the title flag from the
     * checkbox.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_add_koma:
                boolean isComicGuideSpread;
                int borderWidthRatio;
                boolean isFixColor;
                boolean isDisplayTitle;
                BrivoroSeekBar borderwidthRatioSeekbar = (BrivoroSeekBar) popupView.findViewById(R.id.seek_option_add_koma_border_width);
                RadioGroup colorFixRadio = (RadioGroup) popupView.findViewById(R.id.radioGroup_koma_color);
                CheckBox displayTitle = (CheckBox) popupView.findViewById(R.id.checkbox_koma_title);

                borderWidthRatio = borderwidthRatioSeekbar.getProgress();
                isFixColor = colorFixRadio.getCheckedRadioButtonId() == R.id.radioButton_koma_color_apply;
                isDisplayTitle = displayTitle.isChecked();

                // The spread flag is taken from the comic guide only while the guide is visible;
                // otherwise panels are added as not spread.
                if (PaintActivity.nGetComicGuideVisible()) {
                    isComicGuideSpread = PaintActivity.nGetComicGuideIsSpread();
                    BrushUtils.addPanelLayout(
                            isComicGuideSpread,
                            borderWidthRatio,
                            isFixColor,
                            isDisplayTitle
                    );
                } else {
                    BrushUtils.addPanelLayout(
                            false,
                            borderWidthRatio,
                            isFixColor,
                            isDisplayTitle
                    );
                }
                // The listener is told after the panels are added, and the popup then closes.
                listener.onShortcutClick(v.getId());
                popupWindow.dismiss();
                break;
        }
    }

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }
}
