/*
 * Lets the user choose between a checkerboard (clear) canvas background and a solid colour, and
 * writes the choice to PaintActivity when OK is pressed. onCreateDialog loads the starting colour,
 * sets view visibility from the current checker flag and wires listeners through setupListeners.
 * Tapping the preview opens ColorPickerDialog with this fragment as its target, so the picked
 * colour returns through onColorSelected into the shared color field, which onSaveInstanceState
 * preserves. The target fragment must implement BackgroundColorCallback, since both the OK handler
 * and onDismiss cast it.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

/**
 * <pre>
 * キャンバス背景色設定ダイアログ
 * </pre>
 */
public class BackgroundColorDialog extends DialogFragment implements ColorPickerDialog.ColorPickerCallback {

	/**
	 * ダイアログ消去通知用コールバック
	 */
	public interface BackgroundColorCallback {
		/**
		 * ダイアログが閉じられ、背景色が確定したときに呼ばれる 
		 */
		void onBackgroundColorConfirmed();
		
		/**
		 * ダイアログが閉じられたときに呼ばれる 
		 */
		void onBackgroundDialogDismissed();
	}
	
	private View colorPreview;
	private ImageView colorImage;
	private View checkerBackground;
	/**
	 * Colour shown in the preview and applied on OK; it is replaced by each picker result and
	 * restored from the "color_code" bundle key.
	 */
	private int color;
	private RadioGroup radioGroup;

	public static DialogFragment newInstance() {
		return new BackgroundColorDialog();
	}

	/**
	 * 各種リスナを登録する
	 * @param view {@link View}
	 */
	private void setupListeners(View view) {
		colorPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFragment df = ColorPickerDialog.newInstance(color);
				// Making this dialog the picker's target routes the chosen colour back to
				// onColorSelected below.
				df.setTargetFragment(BackgroundColorDialog.this, 0);
				df.show(getFragmentManager(), "");
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same visibility rules as the initial setup in onCreateDialog: clear shows only
				// the checker image, specification shows the swatch and preview.
				switch (checkedId) {
				case R.id.radioButton_background_color_clear:
					colorImage.setVisibility(View.GONE);
					colorPreview.setVisibility(View.GONE);
					checkerBackground.setVisibility(View.VISIBLE);
					break;
				case R.id.radioButton_background_color_specification:
					colorImage.setVisibility(View.VISIBLE);
					colorPreview.setVisibility(View.VISIBLE);
					checkerBackground.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onColorSelected(int newColor) {
		// Updates the swatch immediately, but nothing reaches PaintActivity until OK is pressed.
		colorPreview.setBackgroundColor(newColor);
		color = newColor;
	}

	/**
	 * Only onColorSelected is used here; the picker's other result callbacks are ignored.
	 */
	@Override
	public void onMaterialColorSelected(int newColor, int newWidth) {
		/* Do nothing */
	}

	@Override
	public void onLayerColorSelected(int newColor, String newLayerName) {
		/* Do nothing */
	}

	@Override
	public void onColorPickerDismissed() {
		/* Do nothing */
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Resolved once per dialog build and captured by the OK handler; a target that does not
		// implement the interface fails at this cast.
		final BackgroundColorCallback callback = (BackgroundColorCallback) getTargetFragment();
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_canvas_background_color, null);

		// A fresh dialog reads PaintActivity's default colour, while a recreated one keeps the
		// colour picked before recreation.
		if (savedInstanceState == null) {
			int[] values = PaintActivity.nGetDefaultBGColor();
			// The three values are used as red, green and blue with full alpha, e.g. {10, 20, 30}
			// becomes opaque 0xFF0A141E.
			color = Color.argb(255, values[0], values[1], values[2]);
		} else {
			// A missing key yields 0, which is fully transparent black.
			color = savedInstanceState.getInt("color_code", 0x000000);
		}

		colorPreview = view.findViewById(R.id.view_text_color);
		colorPreview.setBackgroundColor(color);
		colorImage = (ImageView) view.findViewById(R.id.image_color);
		checkerBackground = view.findViewById(R.id.image_checker_bg);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_background_color);
		
		if (PaintActivity.nIsCheckerBG()) {
			radioGroup.check(R.id.radioButton_background_color_clear);
			colorImage.setVisibility(View.GONE);
			colorPreview.setVisibility(View.GONE);
			checkerBackground.setVisibility(View.VISIBLE);
		} else {
			radioGroup.check(R.id.radioButton_background_color_specification);
			colorImage.setVisibility(View.VISIBLE);
			colorPreview.setVisibility(View.VISIBLE);
			checkerBackground.setVisibility(View.GONE);
		}
		
		setupListeners(view);

		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The radio selection, not the swatch visibility, decides what is written
						// back.
						switch (radioGroup.getCheckedRadioButtonId()) {
						case R.id.radioButton_background_color_clear:
							PaintActivity.nSetCheckerBG(true);
							// Choosing clear also resets the stored default colour to opaque
							// white.
							PaintActivity.nSetDefaultBGColor(255, 255, 255, true);
							break;
						case R.id.radioButton_background_color_specification:
							PaintActivity.nSetCheckerBG(false);
							PaintActivity.nSetDefaultBGColor(Color.red(color), Color.green(color), Color.blue(color), false);
							break;

						default:
							break;
						}
						// Called after either branch, including when no radio button is checked.
						callback.onBackgroundColorConfirmed();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.DialogFragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		
		// Drops the anonymous listeners, which hold references to this fragment.
		colorPreview.setOnClickListener(null);
		radioGroup.setOnCheckedChangeListener(null);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.DialogFragment#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(final DialogInterface dialog) {
		// Runs for OK, cancel and back, so after OK the target gets onBackgroundColorConfirmed and
		// then this dismissal notice.
		final BackgroundColorCallback callback = (BackgroundColorCallback) getTargetFragment();
		callback.onBackgroundDialogDismissed();
		super.onDismiss(dialog);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("color_code", color);
	}
}
