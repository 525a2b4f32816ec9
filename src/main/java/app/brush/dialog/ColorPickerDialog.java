/*
 * A modal color chooser that keeps one opaque RGB value in the color field, edited through three
 * channel sliders, a circular picker and a saved grid of favorite colors. One of three factories
 * builds it, and its arguments decide whether a width slider or a layer-name field is shown and
 * which callback the OK button calls. Slider changes rebuild color and show it in the preview;
 * user touches on the circle or the sliders clear the favorite selection and disable removal. The
 * target fragment must implement ColorPickerCallback: it is called on OK and again on every
 * detach, when the favorites are also saved.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;
import com.brivoro.android.jumppaint.ui.widget.NoSelfDetachCircleColorPickerView;

import app.adapter.FavoriteColorAdapter;
import app.util.BrushUtils;
import colorpicker.CircleColorPickerListener;

/**
 * <pre>
 * 色パレットダイアログ
 * </pre>
 */
public class ColorPickerDialog extends DialogFragment implements BrivoroSeekBar.SimpleSeekBarChangeListener {

	/**
	 * 色選択通知用コールバック
	 */
	public interface ColorPickerCallback {
		/**
		 * 色が選択されたときに呼ばれる
		 * @param color 色
		 */
		void onColorSelected(int color);
		
		/**
		 * 色が選択されたときに呼ばれる
		 * @param color 色
		 * @param width 幅
		 */
		void onMaterialColorSelected(int color, int width);
		
		/**
		 * 色が選択されたときに呼ばれる
		 * @param color 色
		 * @param layerName レイヤー名
		 */
		void onLayerColorSelected(int color, String layerName);

		/**
		 * ダイアログが閉じられたときに呼ばれる
		 */
		void onColorPickerDismissed();
	}
	
	private View colorView;
	private BrivoroSeekBar redSeekBar, greenSeekBar, blueSeekBar;
	private NoSelfDetachCircleColorPickerView circlePicker;
	private GridView favoriteColorsGrid;
	private FavoriteColorAdapter favoriteColorsAdapter;
	private ImageButton removeColorButton;
	/**
	 * Starts as opaque black but is replaced by the "color" argument in initViews; after that only
	 * onProgressChanged assigns it, always with alpha 255.
	 */
	private int color = 0xff000000;
	private BrivoroSeekBar materialWidthBar;
	private EditText layerNameEdit;
	
	private void updateSeekBars(int color) {
		// Updates the sliders only when the hex form has eight digits, that is when the alpha byte
		// is at least 0x10: 0xff336699 gives "ff336699" and sets 51, 102, 153, while 0x00336699
		// gives "336699" and leaves the sliders unchanged.
		if (Integer.toHexString(color)!=null && Integer.toHexString(color).length() == 8) {
			redSeekBar.setProgress(Color.red(color));
			greenSeekBar.setProgress(Color.green(color));
			blueSeekBar.setProgress(Color.blue(color));
		}
	}
	
	private void initViews(View view) {
		// Read first, because the updateSeekBars call at the end of this method uses this field.
		color = getArguments().getInt("color");
		favoriteColorsGrid = (GridView) view.findViewById(R.id.gridViewFavoriteColors);
		removeColorButton = (ImageButton) view.findViewById(R.id.imageButtonRemoveColor);
		colorView = view.findViewById(R.id.view_color);
		redSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_color_red);
		greenSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_color_green);
		blueSeekBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_color_blue);
		circlePicker = (NoSelfDetachCircleColorPickerView) view.findViewById(R.id.circleColorPickerView);
		circlePicker.setListener(new CircleColorPickerListener() {
			@Override
			public void onTouchEnd(int color, float[] hsv) {
				// Ignore
			}
			@Override
			public void onColorChanged(int color, float[] hsv, boolean fromUser) {
				// Only user drags count here; the field color is not assigned in this handler,
				// since it is assigned only in onProgressChanged.
				if (fromUser) {
					favoriteColorsGrid.setItemChecked(favoriteColorsGrid.getCheckedItemPosition(), false);
					removeColorButton.setEnabled(false);
					updateSeekBars(color);
				}
			}
			@Override
			public void onTouchStart() {
				// Ignore
			}
		});
		view.findViewById(R.id.imageButtonAddColor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks grid position 0 and enables removal, then adds the current color through
				// the adapter and writes the adapter's whole list to storage.
				favoriteColorsGrid.setItemChecked(0, true);
				removeColorButton.setEnabled(true);
				favoriteColorsAdapter.addColorFirst(color);
				BrushUtils.saveFavoriteColors(getActivity().getApplicationContext(), favoriteColorsAdapter.getColors());
			}
		});
		removeColorButton.setEnabled(false);
		removeColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is enabled only after a grid click or an add; the index is read
				// first, then the item is unchecked and the button disabled, so each removal needs
				// a new selection.
				int index = favoriteColorsGrid.getCheckedItemPosition();
				favoriteColorsGrid.setItemChecked(index, false);
				removeColorButton.setEnabled(false);
				favoriteColorsAdapter.removeColor(index);
				BrushUtils.saveFavoriteColors(getActivity().getApplicationContext(), favoriteColorsAdapter.getColors());
			}
		});
		this.favoriteColorsAdapter = new FavoriteColorAdapter(getActivity()); 
		favoriteColorsGrid.setAdapter(this.favoriteColorsAdapter);
		favoriteColorsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				removeColorButton.setEnabled(true);
				// Refreshes the grid so the checked state is redrawn, then loads the clicked color
				// into the sliders.
				favoriteColorsAdapter.notifyDataSetChanged();
				int color = (Integer) favoriteColorsAdapter.getItem(position);
				updateSeekBars(color);
				circlePicker.setColor(ColorPickerDialog.this.color);
			}
		});
		
		// Only the key's presence is tested, so a width of 0 still selects material mode; both
		// optional controls show the same border view.
		if (getArguments().get("material_width") != null) {
			materialWidthBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_material_width);
			materialWidthBar.setProgress(getArguments().getInt("material_width"));
			materialWidthBar.setVisibility(View.VISIBLE);
			view.findViewById(R.id.view_border).setVisibility(View.VISIBLE);
		}
		
		// An empty layer name still shows the field, because only the presence of the key is
		// checked.
		if (getArguments().get("layer_name") != null) {
			layerNameEdit = (EditText) view.findViewById(R.id.editText_layer_name);
			layerNameEdit.setText(getArguments().getString("layer_name"));
			layerNameEdit.setVisibility(View.VISIBLE);
			view.findViewById(R.id.view_border).setVisibility(View.VISIBLE);
		}
		
		// Listeners are attached only after every view field is set, because onProgressChanged
		// writes to colorView, the grid, the remove button and the picker.
		redSeekBar.setSimpleOnSeekBarChangeListener(this);
		greenSeekBar.setSimpleOnSeekBarChangeListener(this);
		blueSeekBar.setSimpleOnSeekBarChangeListener(this);
		updateSeekBars(color);
	}

	/**
	 * The target fragment set on the returned dialog must implement ColorPickerCallback, because
	 * the OK handler and onDetach cast it without a check.
	 */
	public static DialogFragment newInstance(int color) {
		ColorPickerDialog cpd = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt("color", color);
		cpd.setArguments(args);

		return cpd;
	}
	
	/**
	 * Adding material_width makes OK report through onMaterialColorSelected with the width
	 * slider's final value.
	 */
	public static DialogFragment newMaterialInstance(int color, int materialWidth) {
		ColorPickerDialog cpd = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt("color", color);
		args.putInt("material_width", materialWidth);
		cpd.setArguments(args);

		return cpd;
	}
	
	/**
	 * Adding layer_name makes OK report through onLayerColorSelected with the edited text.
	 */
	public static DialogFragment newLayerInstance(int color, String layerName) {
		ColorPickerDialog cpd = new ColorPickerDialog();
		Bundle args = new Bundle();
		args.putInt("color", color);
		args.putString("layer_name", layerName);
		cpd.setArguments(args);

		return cpd;
	}

	/**
	 * Rebuilds color from all three sliders, whichever one moved, with alpha fixed at 255: red 51,
	 * green 102 and blue 153 give 0xff336699. The preview always follows, but only a user's touch
	 * clears the favorite selection and pushes the color to the circle.
	 */
	@Override
	public void onProgressChanged(BrivoroSeekBar seekbar, int progress, boolean userTouched) {
		/** 色 **/
		color = Color.argb(255, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
		colorView.setBackgroundColor(color);
		if (userTouched) {
			favoriteColorsGrid.setItemChecked(favoriteColorsGrid.getCheckedItemPosition(), false);
			removeColorButton.setEnabled(false);
			circlePicker.setColor(color);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated without a parent because the AlertDialog supplies the container through
		// setView.
		View view = View.inflate(getActivity(), R.layout.dialog_color_picker, null);
		
		initViews(view);
		
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
				.setView(view)
				.setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Mode is tested in the same order as in initViews, material first, so the
						// optional view read here is the one that was found and shown.
						final ColorPickerCallback callback = (ColorPickerCallback) getTargetFragment();
						
						if (getArguments().get("material_width") != null) {
							callback.onMaterialColorSelected(color, materialWidthBar.getProgress());
						} else if (getArguments().get("layer_name") != null) {
							callback.onLayerColorSelected(color, layerNameEdit.getText().toString());
						} else {
							callback.onColorSelected(color);
						}
					}
				})
				.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null).create();
		// The circle gets the current color only once the dialog is shown, not during initViews.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				circlePicker.setColor(color);
			}
		});
		
		return dialog;
	}
	
	@Override
	public void onDetach() {
		// Runs on every detach, after OK or cancel alike, so favorites are saved and the target is
		// told of the dismissal even when no color was chosen.
		BrushUtils.saveFavoriteColors(getActivity(), favoriteColorsAdapter.getColors());

		final ColorPickerCallback callback = (ColorPickerCallback) getTargetFragment();
		callback.onColorPickerDismissed();
		super.onDetach();
	}
}
