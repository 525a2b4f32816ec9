/*
 * A horizontal tool bar view that turns radio button, seek bar, spinner and button events into
 * calls on PaintActivity's static setters and into ToolMenuListener callbacks. The constructor
 * inflates the layout, wires each control either to this object or to an inline listener, pushes
 * saved preference values and anti-aliasing flags to the engine, and then checks the default radio
 * buttons. Tool choice flows through onCheckedChanged(RadioGroup, int). For compound tools (fill,
 * gradation, select, plane figure), that method calls itself again with the checked id of the
 * matching sub-group, so a shape variant is applied only while its parent tool is active. One
 * shared PopupWindow shows whichever numeric option panel was tapped, and three seek bar values
 * are written back to preferences when the view is detached.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import androidx.appcompat.view.ContextThemeWrapper;

import app.util.PaintSettings;
import app.util.Prefs;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import com.brivoro.android.jumppaint.enums.ToolType;

/**
 * Implements five listener interfaces itself, so most controls share a few handlers that switch on
 * the source view id. Controls whose handling depends on a nearby control, such as an expansion
 * seek bar and its sign group, use anonymous listeners instead.
 */
public class ToolMenu
		extends LinearLayout
		implements View.OnClickListener,
			BrivoroSeekBar.SimpleSeekBarChangeListener,
			CompoundButton.OnCheckedChangeListener,
			RadioGroup.OnCheckedChangeListener,
			AdapterView.OnItemSelectedListener {

	/**
	 * Maps a tool radio button id to the child index shown in the detail option ViewAnimator; -1
	 * hides the option panel and its border. Pen, eraser, select pen and select eraser all share
	 * child 0. An id missing from this table reads as 0, because SparseIntArray.get returns 0 by
	 * default.
	 */
	private static final SparseIntArray TOOL_OPTION_INDEX = new SparseIntArray() {
		{
			put(R.id.radioButton_tool_pen, 0);
			put(R.id.radioButton_tool_eraser, 0);
			put(R.id.radioButton_tool_pan, -1);
			put(R.id.radioButton_tool_move, 1);
			put(R.id.radioButton_tool_fill, 2);
			put(R.id.radioButton_tool_bucket, 3);
			put(R.id.radioButton_tool_gradation, 4);
			put(R.id.radioButton_tool_select, 5);
			put(R.id.radioButton_tool_wand, 6);

			put(R.id.radioButton_tool_select_pen, 0);
			put(R.id.radioButton_tool_select_eraser, 0);
			put(R.id.radioButton_tool_split, 7);

			put(R.id.radioButton_tool_control, -1);
			put(R.id.radioButton_tool_text, -1);

			put(R.id.radioButton_tool_plane_figure, 8);
		}
	};

	/**
	 * Maps a radio button id to the ToolType reported to the listener. The fill, gradation, select
	 * and plane figure tool buttons are absent, because those tools report the type of the checked
	 * variant in their own sub-group instead.
	 */
	private static final SparseArray<ToolType> TOOL_TYPES = new SparseArray<ToolType>() {
		{
			put(R.id.radioButton_tool_pen, ToolType.PEN_TOOL);
			put(R.id.radioButton_tool_eraser, ToolType.ERASER_TOOL);
			put(R.id.radioButton_tool_pan, ToolType.PAN_TOOL);
			put(R.id.radioButton_tool_move, ToolType.MOVE_TOOL);
			put(R.id.radioButton_tool_bucket, ToolType.BUCKET_TOOL);
			put(R.id.radioButton_tool_wand, ToolType.SELECT_WAND_TOOL);

			put(R.id.radioButton_tool_select_pen, ToolType.SELECT_PEN_TOOL);
			put(R.id.radioButton_tool_select_eraser, ToolType.SELECT_ERASER_TOOL);

			put(R.id.radioButton_tool_split, ToolType.DIV_TOOL);
			put(R.id.radioButton_tool_control, ToolType.CONTROL_TOOL);
			put(R.id.radioButton_tool_text, ToolType.TEXT_TOOL);

			put(R.id.radioButton_fill_rectangle, ToolType.FILL_RECT_TOOL);
			put(R.id.radioButton_fill_ellipse, ToolType.FILL_ELLIPSE_TOOL);
			put(R.id.radioButton_fill_polygon, ToolType.FILL_POLYGON_TOOL);

			put(R.id.radioButton_gradation_rectangle, ToolType.GRAD_TOOL);
			put(R.id.radioButton_gradation_circle, ToolType.GRAD_CIRCLE_TOOL);

			put(R.id.radioButton_select_rectangle, ToolType.SELECT_RECT_TOOL);
			put(R.id.radioButton_select_ellipse, ToolType.SELECT_ELLIPSE_TOOL);
			put(R.id.radioButton_select_polygon, ToolType.SELECT_POLYGON_TOOL);
			put(R.id.radioButton_select_rope, ToolType.SELECT_ROPE_TOOL);

			put(R.id.radioButton_draw_line, ToolType.DRAW_LINE_TOOL);
			put(R.id.radioButton_draw_polyline, ToolType.DRAW_POLYLINE_TOOL);
			put(R.id.radioButton_draw_polygon, ToolType.DRAW_POLYGON_TOOL);
			put(R.id.radioButton_draw_rect, ToolType.DRAW_RECT_TOOL);
			put(R.id.radioButton_draw_ellipse, ToolType.DRAW_ELLIPSE_TOOL);
			put(R.id.radioButton_draw_curve, ToolType.DRAW_CURVE_TOOL);
		}
	};

	/**
	 * toolGroup holds the main tools. The other groups hold variants or modes, and their checked
	 * ids are read back whenever the parent tool is selected again.
	 */
	private RadioGroup toolGroup;
	private RadioGroup snapGroup;
	private RadioGroup fillGroup;
	private RadioGroup gradationGroup;
	private RadioGroup selectGroup;
	private RadioGroup selectOptionGroup;
	private RadioGroup planeFigureGroup;

	private Button handBlurButton;
	private BrivoroSeekBar handBlurSeekBar;
	/**
	 * A single popup reused for every option panel; onClick swaps in the needed content view
	 * before showing it.
	 */
	private PopupWindow popupWindow;
	private View handBlurView;
	/**
	 * These buttons are read with isChecked to decide whether a snap or variant choice should
	 * reach the engine now, or only be remembered by its group.
	 */
	private RadioButton penButton;
	private RadioButton eraserButton;
	private RadioButton panButton;
	private RadioButton selectPenButton;
	private RadioButton selectEraserButton;
	private RadioButton fillButton;
	private RadioButton gradationButton;
	private RadioButton selectButton;
	private RadioButton planeFigureButton;
	/**
	 * Their visibility is set by the scroll view's edge callbacks registered in initViews.
	 */
	private View scrollLeftArrow;
	private View scrollRightArrow;
	private View addKomaView;
	private ImageButton snapMenuButton;

	/**
	 * Bucket and wand option controls. The expansion and leak seek bars and the expansion type
	 * groups live in separately inflated popup views, not in this view's hierarchy, so they are
	 * found through those views.
	 */
	private Spinner bucketTargetSpinner;
	private Button bucketExpansionButton;
	private View bucketExpansionView;
	private BrivoroSeekBar bucketExpansionSeekBar;
	private RadioGroup bucketExpansionTypeGroup;
	private Button bucketLeakButton;
	private View bucketLeakView;
	private BrivoroSeekBar bucketLeakSeekBar;

	private Button wandExpansionButton;
	private View wandExpansionView;
	private BrivoroSeekBar wandExpansionSeekBar;
	private RadioGroup wandExpansionTypeGroup;
	private Button wandLeakButton;
	private View wandLeakView;
	private BrivoroSeekBar wandLeakSeekBar;
	private Spinner wandFigureTypeSpinner;
	private RadioGroup wandOptionGroup;
	private View fillOptionView;
	private View selectOptionView;

	/**
	 * Receives tool, snap and canvas events. While it is null, onCheckedChanged(RadioGroup, int)
	 * returns before touching the engine.
	 */
	private ToolMenuListener listener;

	/**
	 * The constructor used when the view is inflated from XML; all setup is done by initViews.
	 */
	public ToolMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

	}

	/**
	 * Builds and wires the whole menu section by section. Each popup view is inflated before its
	 * seek bar is looked up in it. The leak seek bars get their saved progress before their
	 * listener is attached, so that restore does not run the listener. The default radio checks
	 * come last, but listener is still null then, so onCheckedChanged returns early and those
	 * checks send no tool settings to the engine.
	 */
	private void initViews(Context context) {
		// Inflates layout_tool_menu into this LinearLayout, so the findViewById calls below search
		// its children.
		inflate(context, R.layout.layout_tool_menu, this);

		/*
		 *   共通
		 */
		scrollLeftArrow = findViewById(R.id.image_scroll_left_arrow);
		scrollRightArrow = findViewById(R.id.image_scroll_right_arrow);

		/*
		 *   ツール選択画面を初期化する
		 */
		toolGroup = (RadioGroup) findViewById(R.id.radioGroup_tool);

		penButton = (RadioButton) findViewById(R.id.radioButton_tool_pen);
		eraserButton = (RadioButton) findViewById(R.id.radioButton_tool_eraser);
		panButton = (RadioButton) findViewById(R.id.radioButton_tool_pan);
		selectPenButton = (RadioButton) findViewById(R.id.radioButton_tool_select_pen);
		selectEraserButton = (RadioButton) findViewById(R.id.radioButton_tool_select_eraser);
		fillButton = (RadioButton) findViewById(R.id.radioButton_tool_fill);
		gradationButton = (RadioButton) findViewById(R.id.radioButton_tool_gradation);
		selectButton = (RadioButton) findViewById(R.id.radioButton_tool_select);
		planeFigureButton = (RadioButton) findViewById(R.id.radioButton_tool_plane_figure);

		BrivoroHorizontalScrollView scrollView = (BrivoroHorizontalScrollView) findViewById(R.id.scrollview);
		// The scroll view passes a visibility value for each edge, and each arrow simply takes
		// that value.
		scrollView.setListener(new BrivoroHorizontalScrollView.ScrollEdgeListener() {

			@Override
			public void setRightButtonVisibility(int visibility) {
				scrollRightArrow.setVisibility(visibility);
			}

			@Override
			public void setLeftButtonVisibility(int visibility) {
				scrollLeftArrow.setVisibility(visibility);
			}
		});

		toolGroup.setOnCheckedChangeListener(this);

		/*
		 *   ブラシ　：　手ブレ補正
		 */
		handBlurButton = (Button) findViewById(R.id.button_popup_brush_hand_blur);
		handBlurButton.setOnClickListener(this);

		// Inflated with no parent because it becomes popup content, so its child views must be
		// looked up through handBlurView rather than through this view.
		handBlurView = inflate(getContext(), R.layout.layout_popup_hand_blur, null);
		// A focusable popup sized to wrap its content. Setting a background drawable lets touches
		// outside the popup dismiss it.
		popupWindow = new PopupWindow(handBlurView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		handBlurSeekBar = (BrivoroSeekBar) handBlurView.findViewById(R.id.seek_option_brush_hand_blur);
		// While the user drags, only the button label follows the value. The engine's brush
		// correction is set once, when tracking stops.
		handBlurSeekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
				int value = seekBar.getProgress();
				String title = getContext().getString(R.string.hand_blur) + "\n" + value;
				handBlurButton.setText(title);
			}

			@Override
			public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
				int value = seekBar.getProgress();
				PaintActivity.nSetBrushCorrection(value);
			}

		});

		// Restores the last hand blur value saved by onDetachedFromWindow, defaulting to 0, and
		// applies it to the label, the seek bar and the engine so all three agree from the start.
		int savedValue = Prefs.getIntPref(getContext().getApplicationContext(), "paint_hand_blur", 0);
		String title = getContext().getString(R.string.hand_blur) + "\n" + savedValue;
		handBlurButton.setText(title);
		handBlurSeekBar.setProgress(savedValue);
		PaintActivity.nSetBrushCorrection(savedValue);

		/*
		 *   清書支援
		 */
		snapGroup = (RadioGroup) findViewById(R.id.radioGroup_snap);
		snapGroup.setOnCheckedChangeListener(this);

		snapMenuButton = (ImageButton) findViewById(R.id.button_snap_menu);
		snapMenuButton.setOnClickListener(this);

		/*
		 *   図形ツール
		 */
		planeFigureGroup = (RadioGroup) findViewById(R.id.radioGroup_plane_figure);
		planeFigureGroup.setOnCheckedChangeListener(this);

		/*
		 *   移動ツール
		 */
		CheckBox moveOptionTapSelectionCheckBox = (CheckBox) findViewById(R.id.check_option_move_tapsel);
		moveOptionTapSelectionCheckBox.setOnCheckedChangeListener(this);

		/*
		 *   塗りつぶしツール
		 */
		fillGroup = (RadioGroup) findViewById(R.id.radioGroup_fill);
		fillGroup.setOnCheckedChangeListener(this);

		BrivoroSeekBar fillOptionClaritySeekBar = (BrivoroSeekBar) findViewById(R.id.seek_option_fill_clarity);
		fillOptionClaritySeekBar.setSimpleOnSeekBarChangeListener(this);

		/*
		 *   バケツツール
		 */
		bucketTargetSpinner = (Spinner) findViewById(R.id.spin_option_bucket_target);
		bucketTargetSpinner.setOnItemSelectedListener(this);

		// The spinner items come from a string array resource. onItemSelected sends the selected
		// position, not the item text, to the engine.
		ArrayAdapter<CharSequence> bucketSpinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_bucket_target_values, R.layout.layout_spinner_bucket_item);
		bucketSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bucketTargetSpinner.setAdapter(bucketSpinnerAdapter);
		/*
		 *   グラデーションツール
		 */
		gradationGroup = (RadioGroup) findViewById(R.id.radioGroup_gradation);
		gradationGroup.setOnCheckedChangeListener(this);

		RadioGroup gradationOptionGroup = (RadioGroup) findViewById(R.id.radioGroup_gradation_option);
		gradationOptionGroup.setOnCheckedChangeListener(this);

		/*
		 *   選択ツール
		 */
		selectGroup = (RadioGroup) findViewById(R.id.radioGroup_select);
		selectGroup.setOnCheckedChangeListener(this);

		selectOptionGroup = (RadioGroup) findViewById(R.id.radioGroup_select_option);

		/*
		 *   選択：　魔法の杖ツール
		 */
		wandFigureTypeSpinner = (Spinner) findViewById(R.id.spin_option_wand_figure_type);
		wandFigureTypeSpinner.setOnItemSelectedListener(this);

		ArrayAdapter<CharSequence> wandFigureTypeSpinnerAdapter = ArrayAdapter.createFromResource(getContext(), R.array.spinner_bucket_target_values, R.layout.layout_spinner_bucket_item);
		wandFigureTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		wandFigureTypeSpinner.setAdapter(bucketSpinnerAdapter);

		wandOptionGroup = (RadioGroup)findViewById(R.id.radioGroup_wand_option);

		/*
		 *   コマ分割ツール
		 */
		BrivoroSeekBar splitOptionMarginSideSeekBar = (BrivoroSeekBar) findViewById(R.id.seek_option_split_margin_side);
		splitOptionMarginSideSeekBar.setSimpleOnSeekBarChangeListener(this);

		BrivoroSeekBar splitOptionMarginLengthwiseSeekBar = (BrivoroSeekBar) findViewById(R.id.seek_option_split_margin_lengthwise);
		splitOptionMarginLengthwiseSeekBar.setSimpleOnSeekBarChangeListener(this);

		View splitKomaButton = findViewById(R.id.button_split_koma);
		splitKomaButton.setOnClickListener(this);

		addKomaView = inflate(getContext(), R.layout.layout_popup_add_koma, null);
		View addKomaButton = addKomaView.findViewById(R.id.button_add_koma);
		addKomaButton.setOnClickListener(this);

		popupWindow = new PopupWindow(addKomaView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		/*
		 *   各種数値指定ポップアップ
		 */
		bucketExpansionView = inflate(getContext(), R.layout.layout_popup_bucket_expansion, null);
		bucketExpansionButton = (Button) findViewById(R.id.button_popup_bucket_expansion);
		bucketExpansionSeekBar = (BrivoroSeekBar) bucketExpansionView.findViewById(R.id.seek_option_bucket_expansion);
		// The seek bar holds a magnitude, and the expansion type group in the same popup gives the
		// sign. With decrease checked and progress 3, the label shows the decrease text with 3 px
		// and the engine receives -3. Unlike the leak setting, this value is sent on every
		// progress change, not only when tracking stops.
		bucketExpansionSeekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
				int value = seekBar.getProgress();
				String bucketTitle;
				if (bucketExpansionTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_expansion_type_decrease) {
					bucketTitle = getContext().getString(R.string.decrease) + "\n" + value + " " + getContext().getString(R.string.px);
					value *= -1;
				} else {
					bucketTitle = getContext().getString(R.string.expansion) + "\n" + value + " " + getContext().getString(R.string.px);
				}
				bucketExpansionButton.setText(bucketTitle);
				PaintActivity.nSetBucketExtend(value);
			}

			@Override
			public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
			}

		});

		// The leak value is restored from preferences before the seek bar's listener is attached,
		// then sent to the engine once further down.
		int bucketLeakInitial = Prefs.getIntPref(getContext(), "paint_bucket_leak", 0);
		bucketLeakButton = (Button) findViewById(R.id.button_popup_bucket_leak);

		bucketLeakView = inflate(getContext(), R.layout.layout_popup_bucket_leak, null);
		bucketLeakSeekBar = (BrivoroSeekBar) bucketLeakView.findViewById(R.id.seek_option_bucket_leak);
		bucketLeakSeekBar.setProgress(bucketLeakInitial);
		// The label follows each change, while the engine value is converted through
		// PaintSettings.snapModeToStep and sent only when tracking stops.
		bucketLeakSeekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
				bucketLeakButton.setText(getContext().getString(R.string.leak_close) + "\n" +  progress);
			}

			@Override
			public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
				int value = seekBar.getProgress();
				PaintActivity.nSetFillBucketLeak(PaintSettings.snapModeToStep(value));
			}

		});
		// Applies the restored leak value at construction, using the same conversion the
		// stop-tracking handler uses.
		PaintActivity.nSetFillBucketLeak(PaintSettings.snapModeToStep(bucketLeakInitial));

		String bucketLeakTitle = getContext().getString(R.string.leak_close) + "\n" + bucketLeakInitial;
		bucketLeakButton.setText(bucketLeakTitle);
		bucketLeakButton.setOnClickListener(this);

		bucketExpansionTypeGroup = (RadioGroup)bucketExpansionView.findViewById(R.id.radioGroup_expansion_type);
		// Switching between expansion and decrease re-sends the current magnitude with the new
		// sign, so the engine value flips without moving the seek bar. For example, progress 5
		// becomes -5 when decrease is checked.
		bucketExpansionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int value = bucketExpansionSeekBar.getProgress();
				String bucketTitle;
				if (bucketExpansionTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_expansion_type_decrease) {
					bucketTitle = getContext().getString(R.string.decrease) + "\n" + value + " " + getContext().getString(R.string.px);
					value *= -1;
				} else {
					bucketTitle = getContext().getString(R.string.expansion) + "\n" + value + " " + getContext().getString(R.string.px);
				}
				bucketExpansionButton.setText(bucketTitle);
				PaintActivity.nSetBucketExtend(value);
			}

		});
		// The label starts at expansion 0 px whatever the seek bar shows; no initial expansion is
		// sent to the engine here.
		String bucketTitle = getContext().getString(R.string.expansion) + "\n" + 0 + " " + getContext().getString(R.string.px);
		bucketExpansionButton.setText(bucketTitle);
		bucketExpansionButton.setOnClickListener(this);

		/*    魔法の杖用    */
		wandExpansionView = inflate(getContext(), R.layout.layout_popup_wand_expansion, null);
		wandExpansionButton = (Button) findViewById(R.id.button_popup_wand_expansion);
		wandExpansionSeekBar = (BrivoroSeekBar) wandExpansionView.findViewById(R.id.seek_option_wand_expansion);
		wandExpansionSeekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
				int value = seekBar.getProgress();
				String wandTitle;
				if (wandExpansionTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_expansion_type_decrease) {
					wandTitle = getContext().getString(R.string.decrease) + "\n" + value + " " + getContext().getString(R.string.px);
					value *= -1;
				} else {
					wandTitle = getContext().getString(R.string.expansion) + "\n" + value + " " + getContext().getString(R.string.px);
				}
				wandExpansionButton.setText(wandTitle);
				PaintActivity.nSetWandExtend(value);
			}

			@Override
			public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
			}

		});

		// The wand leak value is restored from its own preference key, separate from the bucket
		// leak value.
		int wandLeakInitial = Prefs.getIntPref(getContext(), "paint_wand_leak", 0);
		wandLeakButton = (Button) findViewById(R.id.button_popup_wand_leak);

		wandLeakView = inflate(getContext(), R.layout.layout_popup_wand_leak, null);
		wandLeakSeekBar = (BrivoroSeekBar) wandLeakView.findViewById(R.id.seek_option_wand_leak);
		wandLeakSeekBar.setProgress(wandLeakInitial);
		wandLeakSeekBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
				wandLeakButton.setText(getContext().getString(R.string.leak_close) + "\n" +  progress);
			}

			@Override
			public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
				int value = seekBar.getProgress();
				PaintActivity.nSetWandLeak(PaintSettings.snapModeToStep(value));
			}

		});
		// Sends the restored wand leak value to the engine once, converted the same way as in
		// onStopTrackingTouch.
		PaintActivity.nSetWandLeak(PaintSettings.snapModeToStep(wandLeakInitial));

		String wandLeakTitle = getContext().getString(R.string.leak_close) + "\n" + wandLeakInitial;
		wandLeakButton.setText(wandLeakTitle);
		wandLeakButton.setOnClickListener(this);

		wandExpansionTypeGroup = (RadioGroup)wandExpansionView.findViewById(R.id.radioGroup_expansion_type);
		wandExpansionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int value = wandExpansionSeekBar.getProgress();
				String wandTitle;
				if (wandExpansionTypeGroup.getCheckedRadioButtonId() == R.id.radioButton_expansion_type_decrease) {
					wandTitle = getContext().getString(R.string.decrease) + "\n" + value + " " + getContext().getString(R.string.px);
					value *= -1;
				} else {
					wandTitle = getContext().getString(R.string.expansion) + "\n" + value + " " + getContext().getString(R.string.px);
				}
				wandExpansionButton.setText(wandTitle);
				PaintActivity.nSetWandExtend(value);
			}

		});
		String wandTitle = getContext().getString(R.string.expansion) + "\n" + 0 + " " + getContext().getString(R.string.px);
		wandExpansionButton.setText(wandTitle);
		wandExpansionButton.setOnClickListener(this);

		/*
		 *   その他各ツールのオプション設定：　角の丸め
		 */
		if (WindowUtils.isPhone(getContext())) {
			fillOptionView = inflate(getContext(), R.layout.layout_popup_fill_option, null);
			selectOptionView = inflate(getContext(), R.layout.layout_popup_select_option, null);
			BrivoroSeekBar fillOptionCornerRoundSeekBar = (BrivoroSeekBar) fillOptionView.findViewById(R.id.seek_option_fill_corner_round);
			fillOptionCornerRoundSeekBar.setSimpleOnSeekBarChangeListener(this);
			BrivoroSeekBar selectOptionCornerRoundSeekBar = (BrivoroSeekBar) selectOptionView.findViewById(R.id.seek_option_select_corner_round);
			selectOptionCornerRoundSeekBar.setSimpleOnSeekBarChangeListener(this);
			findViewById(R.id.button_popup_fill_option).setOnClickListener(this);
			findViewById(R.id.button_popup_select_option).setOnClickListener(this);
		} else {
			BrivoroSeekBar fillOptionCornerRoundSeekBar = (BrivoroSeekBar) findViewById(R.id.seek_option_fill_corner_round);
			fillOptionCornerRoundSeekBar.setSimpleOnSeekBarChangeListener(this);
			BrivoroSeekBar selectOptionCornerRoundSeekBar = (BrivoroSeekBar) findViewById(R.id.seek_option_select_corner_round);
			selectOptionCornerRoundSeekBar.setSimpleOnSeekBarChangeListener(this);
		}
		popupWindow = new PopupWindow(fillOptionView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		/*
		 *   初期設定を適用する
		 */
		PaintActivity.nSetDivWidthUnit(0);
		PaintActivity.nSetDivHeightUnit(0);

		// アンチエイリアスの設定
		boolean needAa = Prefs.getBooleanPref(getContext(), "pref_invalid_aa", false);
		PaintActivity.nSetBrushAA(needAa);
		PaintActivity.nSetFillAA(needAa);
		PaintActivity.nSetBucketAA(needAa);
		PaintActivity.nSetSelectAA(needAa);
		PaintActivity.nSetSelectWandAA(needAa);
		PaintActivity.nSetSelectPenAA(needAa);

		// ボタンの初期状態を設定する
		toolGroup.check(R.id.radioButton_tool_pen);
		snapGroup.check(R.id.radioButton_snap_off);
		fillGroup.check(R.id.radioButton_fill_rectangle);
		planeFigureGroup.check(R.id.radioButton_draw_rect);
		gradationGroup.check(R.id.radioButton_gradation_rectangle);
		gradationOptionGroup.check(R.id.radioButton_gradation_option_front_back);
		selectGroup.check(R.id.radioButton_select_rectangle);
		selectOptionGroup.check(R.id.radioButton_select_option_off);
		wandOptionGroup.check(R.id.radioButton_wand_option_off);

	}

	/**
	 * Setting the listener does not replay the current selection to the engine; selectTool can be
	 * used to apply it.
	 */
	public void setListener(ToolMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Maps the floating shortcut button ids to tool radio buttons and ignores any other id.
	 * RadioGroup.check notifies the group listener only when the checked button changes.
	 */
	public void selectFloatingTool(int id) {
		switch (id) {
			case R.id.button_floating_tool_pen:
				toolGroup.check(R.id.radioButton_tool_pen);
				break;
			case R.id.button_floating_tool_eraser:
				toolGroup.check(R.id.radioButton_tool_eraser);
				break;
			case R.id.button_floating_tool_palm:
				toolGroup.check(R.id.radioButton_tool_pan);
				break;
			default: break;
		}
	}

	/**
	 * Checks the snap radio button for the mode of a saved snap slot: 0 gives para, 1 radial, 2 or
	 * 3 curve, and 4 four; any other value leaves the group unchanged. The check triggers
	 * onCheckedChanged, which sends that radio button's own mode number to the engine only if a
	 * brush-type tool is checked.
	 */
	public void restoreSnapMode(int id) {
		int snapMode = PaintActivity.nGetSavedSnapMode(id);
		switch (snapMode) {
			case 0:
				snapGroup.check(R.id.radioButton_snap_para);
				break;
			case 1:
				snapGroup.check(R.id.radioButton_snap_radial);
				break;
			case 2:
			case 3:
				snapGroup.check(R.id.radioButton_snap_curve);
				break;
			case 4:
				snapGroup.check(R.id.radioButton_snap_four);
				break;
			default: break;
		}
	}

	public void selectControlTool() {
		toolGroup.check(R.id.radioButton_tool_control);
	}

	public void selectSnapOff() {
		snapGroup.check(R.id.radioButton_snap_off);
	}

	/**
	 * RadioGroup.check does not notify when id is already checked, so the handler is also called
	 * directly to apply the tool's settings again. When id differs from the current choice, check
	 * has already dispatched it once.
	 */
	public void selectTool(int id) {
	  toolGroup.check(id);
    onCheckedChanged(toolGroup, id);
  }

	public int getActiveToolId() {
		return toolGroup.getCheckedRadioButtonId();
	}

	public RadioGroup getRadioGroupSelect() {
		return selectGroup;
	}

	public int getActiveSelectOptionId() {
		return selectOptionGroup.getCheckedRadioButtonId();
	}

	public int getActiveWandOptionId() {
		return wandOptionGroup.getCheckedRadioButtonId();
	}

	/**
	 * Shared handler for seek bars registered through setSimpleOnSeekBarChangeListener; values are
	 * sent on every change. Clarity scales progress as a percentage of alpha 255 with rounding, so
	 * 50 gives 127.5 and then 128. Corner rounding is switched on for any progress above 0, with a
	 * ratio of progress/100, so 25 gives true and 0.25.
	 */
	@Override
	public void onProgressChanged(BrivoroSeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seek_option_brush_hand_blur:
			PaintActivity.nSetBrushCorrection(progress);
			break;
		case R.id.seek_option_fill_clarity:
			PaintActivity.nSetFillAlpha(Math.round(progress * 255 / 100.0f));
			break;
		case R.id.seek_option_fill_corner_round:
			PaintActivity.nSetFillRound(progress > 0, progress / 100.0f);
			break;
		case R.id.seek_option_select_corner_round:
			PaintActivity.nSetSelectRound(progress > 0, progress / 100.0f);
			break;
		case R.id.seek_option_split_margin_lengthwise:
			PaintActivity.nSetDivHeightMargin(progress);
			break;
		case R.id.seek_option_split_margin_side:
			PaintActivity.nSetDivWidthMargin(progress);
			break;
		default: break;
		}
	}

	/**
	 * Only the move tool's tap selection checkbox is routed here, and it toggles the engine's move
	 * flag directly.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.check_option_move_tapsel:
			PaintActivity.nSetMoveActive(isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends the engine's saved snap count to the item title in parentheses, for example " (3)",
	 * and disables the item when the count is 0.
	 */
	private void updateSnapItemTitle(MenuItem menuItem) {
		int snapCount = PaintActivity.nGetSnapCount();
		menuItem.setTitle(menuItem.getTitle() + " (" + snapCount + ")");
		if (snapCount == 0){
			disableMenuItem(menuItem);
		}
	}

	/**
	 * Looks up the option panel index for a tool id. It hides the animator and border for -1;
	 * otherwise it shows them and switches to that child.
	 */
	private void showToolOptions(int id) {


		ViewAnimator animator = (ViewAnimator) findViewById(R.id.animator_detail_option);
		View border = findViewById(R.id.detailoption_border);

		int index = TOOL_OPTION_INDEX.get(id);
		if (index == -1) {
			animator.setVisibility(View.GONE);
			border.setVisibility(View.GONE);
		} else {
			animator.setVisibility(View.VISIBLE);
			border.setVisibility(View.VISIBLE);
			animator.setDisplayedChild(index);
		}
	}

	/**
	 * Central handler for every radio group, which are told apart by checked id. It runs four
	 * switches in order: report snap changes, leave quick mask for compound tools, apply engine
	 * settings per id, then notify the listener for simple tools. Compound tools call this method
	 * again with the checked id of their sub-group. Variant ids act only while their parent tool
	 * button is checked; otherwise the group just remembers them.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (listener == null) {
			return;
		}

		// Any snap radio change is reported to the listener, even when no brush tool is active and
		// the engine mode is therefore left unchanged below.
		switch (checkedId) {
		case R.id.radioButton_snap_off:
		case R.id.radioButton_snap_para:
		case R.id.radioButton_snap_four:
		case R.id.radioButton_snap_xy:
		case R.id.radioButton_snap_radial:
		case R.id.radioButton_snap_curve:
			listener.onSnapModeChanged();
			break;
		default: break;
		}
		// These four compound tools leave quick mask mode, redrawing the selection outline with
		// the canvas size when a selection exists, and then show their option panel. Their
		// listener notification comes later, from the variant case reached through the recursive
		// call.
		switch (checkedId) {
		case R.id.radioButton_tool_fill:
		case R.id.radioButton_tool_gradation:
		case R.id.radioButton_tool_select:
		case R.id.radioButton_tool_plane_figure:
			if (PaintActivity.nQuickMask()) {
				PaintActivity.nSetQuickMask(false);
				if (PaintActivity.nSelectExists()) {
					PaintActivity.nRefreshAnts(PaintActivity.nWidth(), PaintActivity.nHeight());
				}
			}
			showToolOptions(checkedId);
		}

		switch (checkedId) {
		// Pen and eraser both select engine tool 0 and clear any plane figure. applySnapMode then
		// restores the snap chosen on the radio buttons, unless the engine already has a snap mode
		// set.
		case R.id.radioButton_tool_pen:
		case R.id.radioButton_tool_eraser:
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(0);
			applySnapMode();
			break;
		case R.id.radioButton_tool_move:
			PaintActivity.nSetTool(2);
			break;
		case R.id.radioButton_tool_bucket:
			PaintActivity.nSetTool(4);
			break;
		// Each compound tool sets its engine tool and then calls this method again with its
		// sub-group's checked id, so the variant case below runs with its parent now checked. For
		// example, fill with rectangle checked ends with fill mode 0 and FILL_RECT_TOOL sent to
		// the listener.
		case R.id.radioButton_tool_fill:
			PaintActivity.nSetTool(3);
			onCheckedChanged(fillGroup, fillGroup.getCheckedRadioButtonId());
			break;
		case R.id.radioButton_tool_gradation:
			PaintActivity.nSetTool(5);
			onCheckedChanged(gradationGroup, gradationGroup.getCheckedRadioButtonId());
			break;
		// The plane figure tool clears snap first; engine tool 0 and the figure number are set in
		// the variant case reached by the recursive call.
		case R.id.radioButton_tool_plane_figure:
			PaintActivity.nSetSnapMode(0);
			onCheckedChanged(planeFigureGroup, planeFigureGroup.getCheckedRadioButtonId());
			break;
		case R.id.radioButton_tool_select:
			PaintActivity.nSetTool(6);
			onCheckedChanged(selectGroup, selectGroup.getCheckedRadioButtonId());
			break;
		// The wand is the select tool running in select mode 2.
		case R.id.radioButton_tool_wand:
			PaintActivity.nSetTool(6);
			PaintActivity.nSetSelectMode(2);
			break;
		// The selection pen and selection eraser both use the select tool in mode 3 with quick
		// mask enabled. They differ only in brush mode (0 against 5) and quick mask mode (0
		// against 1).
		case R.id.radioButton_tool_select_pen:
			PaintActivity.nSetBrushMode(0);
			PaintActivity.nSetTool(6);
			PaintActivity.nSetSelectMode(3);
			PaintActivity.nSetQuickMask(true);
			PaintActivity.nSetQuickMaskMode(0);
			applySnapMode();
			break;
		case R.id.radioButton_tool_select_eraser:
			PaintActivity.nSetBrushMode(5);
			PaintActivity.nSetTool(6);
			PaintActivity.nSetSelectMode(3);
			PaintActivity.nSetQuickMask(true);
			PaintActivity.nSetQuickMaskMode(1);
			applySnapMode();
			break;
		case R.id.radioButton_tool_control:
			PaintActivity.nSetTool(8);
			break;
		case R.id.radioButton_tool_text:
			PaintActivity.nSetTool(9);
			break;
		case R.id.radioButton_tool_split:
			PaintActivity.nSetTool(7);
			break;
		// スナップはブラシ系ツールの選択中のみ反映する
		case R.id.radioButton_snap_off:
			// Each snap case applies only while pen, eraser, select pen or select eraser is
			// checked. The engine numbers differ from the button order: off 0, para 1, xy 2,
			// radial 3, four 4, curve 5.
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(0);
			listener.refreshCanvas();
			break;
		case R.id.radioButton_snap_para:
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(1);
			listener.refreshCanvas();
			break;
		case R.id.radioButton_snap_four:
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(4);
			listener.refreshCanvas();
			break;
		case R.id.radioButton_snap_xy:
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(2);
			listener.refreshCanvas();
			break;
		case R.id.radioButton_snap_radial:
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(3);
			listener.refreshCanvas();
			break;
		case R.id.radioButton_snap_curve:
			if (!penButton.isChecked() && !eraserButton.isChecked() && !selectPenButton.isChecked() && !selectEraserButton.isChecked()) {
				break;
			}
			PaintActivity.nSetSnapMode(5);
			listener.refreshCanvas();
			break;
		// Each figure case acts only while the plane figure tool is checked. It sets engine tool 0
		// with figure numbers 1 to 6 (line to curve) and changes the tool button's icon to show
		// the chosen figure.
		case R.id.radioButton_draw_line:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(1);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_straight_line);
			listener.onToolChanged(ToolType.DRAW_LINE_TOOL);
			break;
		case R.id.radioButton_draw_polyline:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(2);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_polygonal_line);
			listener.onToolChanged(ToolType.DRAW_POLYLINE_TOOL);
			break;
		case R.id.radioButton_draw_polygon:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(3);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_polygon);
			listener.onToolChanged(ToolType.DRAW_POLYGON_TOOL);
			break;
		case R.id.radioButton_draw_rect:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(4);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_rect);
			listener.onToolChanged(ToolType.DRAW_RECT_TOOL);
			break;
		case R.id.radioButton_draw_ellipse:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(5);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_circle);
			listener.onToolChanged(ToolType.DRAW_ELLIPSE_TOOL);
			break;
		case R.id.radioButton_draw_curve:
			if (!planeFigureButton.isChecked()) {
				break;
			}
			PaintActivity.nSetTool(0);
			PaintActivity.nSetPlaneFigure(6);
			planeFigureButton.setButtonDrawable(R.drawable.ic_tool_draw_curve_line);
			listener.onToolChanged(ToolType.DRAW_CURVE_TOOL);
			break;
		// Fill variants set fill modes 0 to 2 and change the fill button's icon, but only while
		// the fill tool is checked.
		case R.id.radioButton_fill_rectangle:
			if (!fillButton.isChecked()) {
				break;
			}
			fillButton.setButtonDrawable(R.drawable.ic_tool_fill_rect);
			PaintActivity.nSetFillMode(0);
			listener.onToolChanged(ToolType.FILL_RECT_TOOL);
			break;
		case R.id.radioButton_fill_ellipse:
			if (!fillButton.isChecked()) {
				break;
			}
			fillButton.setButtonDrawable(R.drawable.ic_tool_fill_ellipse);
			PaintActivity.nSetFillMode(1);
			listener.onToolChanged(ToolType.FILL_ELLIPSE_TOOL);
			break;
		case R.id.radioButton_fill_polygon:
			if (!fillButton.isChecked()) {
				break;
			}
			fillButton.setButtonDrawable(R.drawable.ic_tool_fill_polygon);
			PaintActivity.nSetFillMode(2);
			listener.onToolChanged(ToolType.FILL_POLYGON_TOOL);
			break;
		// The front/back gradation option is applied at once, whichever tool is active.
		case R.id.radioButton_gradation_option_front_back:
			PaintActivity.nSetGradFill(0);
			break;
		case R.id.radioButton_gradation_option_front:
			PaintActivity.nSetGradFill(1);
			break;
		// Gradation shapes set gradation mode 0 or 1, but only while the gradation tool is
		// checked.
		case R.id.radioButton_gradation_rectangle:
			if (!gradationButton.isChecked()) {
				break;
			}
			gradationButton.setButtonDrawable(R.drawable.ic_tool_gradation_line);
			PaintActivity.nSetGradMode(0);
			listener.onToolChanged(ToolType.GRAD_TOOL);
			break;
		case R.id.radioButton_gradation_circle:
			if (!gradationButton.isChecked()) {
				break;
			}
			gradationButton.setButtonDrawable(R.drawable.ic_tool_gradation_circle);
			PaintActivity.nSetGradMode(1);
			listener.onToolChanged(ToolType.GRAD_CIRCLE_TOOL);
			break;
		// Selection shapes use select modes 0 (rectangle), 1 (rope), 4 (ellipse) and 5 (polygon),
		// but only while the select tool is checked.
		case R.id.radioButton_select_rectangle:
			if (!selectButton.isChecked()) {
				break;
			}
			selectButton.setButtonDrawable(R.drawable.ic_tool_select_rect);
			PaintActivity.nSetSelectMode(0);
			listener.onToolChanged(ToolType.SELECT_RECT_TOOL);
			break;
		case R.id.radioButton_select_rope:
			if (!selectButton.isChecked()) {
				break;
			}
			selectButton.setButtonDrawable(R.drawable.ic_tool_select_rope);
			PaintActivity.nSetSelectMode(1);
			listener.onToolChanged(ToolType.SELECT_ROPE_TOOL);
			break;
		case R.id.radioButton_select_ellipse:
			if (!selectButton.isChecked()) {
				break;
			}
			selectButton.setButtonDrawable(R.drawable.ic_tool_select_ellipse);
			PaintActivity.nSetSelectMode(4);
			listener.onToolChanged(ToolType.SELECT_ELLIPSE_TOOL);
			break;
		case R.id.radioButton_select_polygon:
			if (!selectButton.isChecked()) {
				break;
			}
			selectButton.setButtonDrawable(R.drawable.ic_tool_select_polygon);
			PaintActivity.nSetSelectMode(5);
			listener.onToolChanged(ToolType.SELECT_POLYGON_TOOL);
			break;
		default: break;
		}
		// The simple tools leave quick mask mode and then fall through, with no break, into the
		// shared notify step. Select pen and select eraser enter at that step directly, keeping
		// the quick mask they have just enabled. TOOL_TYPES supplies the reported type and
		// showToolOptions shows the panel.
		switch (checkedId) {
		case R.id.radioButton_tool_pen:
		case R.id.radioButton_tool_eraser:
		case R.id.radioButton_tool_pan:
		case R.id.radioButton_tool_move:
		case R.id.radioButton_tool_bucket:
		case R.id.radioButton_tool_wand:
		case R.id.radioButton_tool_control:
		case R.id.radioButton_tool_text:
		case R.id.radioButton_tool_split:
			if (PaintActivity.nQuickMask()) {
				PaintActivity.nSetQuickMask(false);
				if (PaintActivity.nSelectExists()) {
					PaintActivity.nRefreshAnts(PaintActivity.nWidth(), PaintActivity.nHeight());
				}
			}
		case R.id.radioButton_tool_select_eraser:
		case R.id.radioButton_tool_select_pen:
			listener.onToolChanged(TOOL_TYPES.get(checkedId));
			showToolOptions(checkedId);
			break;
		default:
			break;
		}
	}

	/**
	 * Greys the whole title with black at alpha 51 of 255, which is 20 percent, and also disables
	 * the item so it cannot be chosen.
	 */
	private void disableMenuItem(MenuItem menuItem) {
		CharSequence originalTitle = menuItem.getTitle();
		SpannableString disabledTitleString = new SpannableString(originalTitle);
		ForegroundColorSpan spanColor = new ForegroundColorSpan (Color.argb(51, 0, 0, 0));
		disabledTitleString.setSpan (spanColor, 0, disabledTitleString.length(), 0);
		menuItem.setEnabled(false);
		menuItem.setTitle(disabledTitleString);
	}

	/**
	 * Sends the radio-chosen snap mode to the engine only when the engine's current snap mode is
	 * 0. If no snap radio button is checked, mode stays 0.
	 */
	private void applySnapMode() {
		if (PaintActivity.nGetSnapMode() != 0) {
			// スナップがある間はラジオボタンの状態に関わらず変えない
			return;
		}

		int mode = 0;
		switch (snapGroup.getCheckedRadioButtonId()) {
		case R.id.radioButton_snap_off:
			mode = 0;
			break;
		case R.id.radioButton_snap_para:
			mode = 1;
			break;
		case R.id.radioButton_snap_radial:
			mode = 3;
			break;
		case R.id.radioButton_snap_four:
			mode = 4;
			break;
		case R.id.radioButton_snap_curve:
			mode = 5;
			break;
		case R.id.radioButton_snap_xy:
			mode = 2;
			break;
		default: break;
		}
		PaintActivity.nSetSnapMode(mode);
	}

	/**
	 * Sends the selected spinner position straight to the engine, so the order of the resource
	 * array items decides the values the engine receives.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		switch (parent.getId()) {
		case R.id.spin_option_bucket_target:
			PaintActivity.nSetFillBucketType(pos);
			break;
		case R.id.spin_option_wand_figure_type:
			PaintActivity.nSetSelectWandType(pos);
			break;
			default: break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Shared click handler. Most branches end by asking the listener to refresh the canvas, and
	 * unknown ids only do that.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Builds the snap popup under a themed context. The items at positions 2 and 3 get the
		// snap count appended and are disabled when it is 0. The items at positions 0 and 1 are
		// disabled while the engine snap mode is 0 or 2.
		case R.id.button_snap_menu:
			ContextThemeWrapper changeMenuTheme =
					new ContextThemeWrapper(getContext(), R.style.CanvasPopupMenu);
			PopupMenu menu = new PopupMenu(changeMenuTheme, view);
			menu.getMenuInflater().inflate(R.menu.popup_snap_menu, menu.getMenu());
			updateSnapItemTitle(menu.getMenu().getItem(2));
			updateSnapItemTitle(menu.getMenu().getItem(3));

			int nGetSnapMode = PaintActivity.nGetSnapMode();
			if (nGetSnapMode == 0 || nGetSnapMode == 2) {
				disableMenuItem(menu.getMenu().getItem(0));
				disableMenuItem(menu.getMenu().getItem(1));
			}
			menu.show();
			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
						case R.id.popup_save_snap:
							{
								// A new snap is named with the snap string followed by the count
								// plus one, so with 2 snaps saved the next is named with 3.
								int snapCount = PaintActivity.nGetSnapCount();
								snapCount++;
								String title = getContext().getString(R.string.snap) + snapCount;
								PaintActivity.nSaveSnap(title);
								listener.onSnapSaved(title);
							}
							break;
						case R.id.popup_load_snap:
							// Loading and deleting are handed to the listener as action codes 0
							// and 1.
							listener.performSnapAction(0);
							break;
						case R.id.popup_delete_snap:
							listener.performSnapAction(1);
							break;
						case R.id.popup_setting_snap:
							listener.onToolChanged(ToolType.SNAP_SETTING_TOOL);
							break;
						default: break;
					}
					return true;
				}
			});
			menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
				@Override
				public void onDismiss(PopupMenu popupMenu) {
				}
			});
			listener.refreshCanvas();
			break;
		case R.id.button_popup_brush_hand_blur:
			// Each popup button swaps the shared popup's content to its own panel and anchors the
			// popup below the tapped button.
			popupWindow.setContentView(handBlurView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_brush_hand_blur));
			listener.refreshCanvas();
			break;
		case R.id.button_split_koma:
			if (listener != null) {
				listener.addKoma();
			}
			listener.refreshCanvas();
			break;
		case R.id.button_popup_fill_option:
			popupWindow.setContentView(fillOptionView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_fill_option));
			listener.refreshCanvas();
			break;
		case R.id.button_popup_select_option:
			popupWindow.setContentView(selectOptionView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_select_option));
			listener.refreshCanvas();
			break;
		case R.id.button_popup_bucket_expansion:
			popupWindow.setContentView(bucketExpansionView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_bucket_expansion));
			listener.refreshCanvas();
			break;
		case R.id.button_popup_bucket_leak:
			popupWindow.setContentView(bucketLeakView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_bucket_leak));
			listener.refreshCanvas();
			break;
		case R.id.button_popup_wand_expansion:
			popupWindow.setContentView(wandExpansionView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_wand_expansion));
			listener.refreshCanvas();
			break;
		case R.id.button_popup_wand_leak:
			popupWindow.setContentView(wandLeakView);
			popupWindow.showAsDropDown(findViewById(R.id.button_popup_wand_leak));
			listener.refreshCanvas();
			break;
		default:
			listener.refreshCanvas();
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Saves the hand blur value and both leak values under the same keys that initViews reads
		// back. The expansion values are not stored.
		int value = handBlurSeekBar.getProgress();
		Prefs.putIntPref(getContext().getApplicationContext(), "paint_hand_blur", value);

		value = bucketLeakSeekBar.getProgress();
		Prefs.putIntPref(getContext().getApplicationContext(), "paint_bucket_leak", value);

		value = wandLeakSeekBar.getProgress();
		Prefs.putIntPref(getContext().getApplicationContext(), "paint_wand_leak", value);

		super.onDetachedFromWindow();
	}

	/**
	 * Callbacks the menu needs from its host: canvas redraws, tool and snap changes, adding a
	 * panel, and snap load, delete and save events.
	 */
	public interface ToolMenuListener {
		public void refreshCanvas();
		public void onToolChanged(ToolType tool);
		public void addKoma();
		public void onSnapModeChanged();
		public void performSnapAction(int action);
		public void onSnapSaved(String title);
	}
}
