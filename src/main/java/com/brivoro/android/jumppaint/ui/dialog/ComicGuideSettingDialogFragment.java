/*
 * Shows a dialog for editing the comic page guide and pushes the result to the native paint layer
 * through PaintActivity's static methods. On creation, loadGuide fills the fields from the current
 * guide, or from the canvas when no guide is shown. The template spinner then overwrites the
 * fields through applyTemplate. On OK, saveGuide runs validateInputs, converts the text to numbers
 * and calls nSetComicGuide, and only then is the target fragment's GuideListener notified. All
 * state passes through the bound views, and validateInputs may rewrite blank fields before
 * saveGuide reads them.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PageSpec;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * A dialog fragment to set the comic guide settings.
 *
 */
public class ComicGuideSettingDialogFragment extends DialogFragment {

	/**
	 * Set in onCreateDialog and released in onDestroyView.
	 */
	private Unbinder binding;
	/**
	 * Raw list of PageSpec rows for the spinner. Its order must match the case numbers in
	 * applyTemplate, because the selected position is passed there unchanged.
	 */
	private ArrayList paperSizes;

	/**
	 * Outer and inner sizes go to nSetComicGuide as typed, with no unit conversion, unlike the
	 * bleed and spine fields.
	 */
	@BindView(R.id.edittext_outside_size_width)
	EditText mEdittextOutsideSizeWidth;
	@BindView(R.id.edittext_outside_size_height)
	EditText mEdittextOutsideSizeHeight;
	@BindView(R.id.edittext_inside_size_width)
	EditText mEdittextInsideSizeWidth;
	@BindView(R.id.edittext_inside_size_height)
	EditText mEdittextInsideSizeHeight;
	/**
	 * Bleed and spine are typed in mm. saveGuide divides them by 10 and loadGuide multiplies them
	 * by 10.
	 */
	@BindView(R.id.edittext_bleed)
	EditText mEdittextBleed;
	@BindView(R.id.edittext_spine_width)
	EditText mEdittextSpineWidth;
	@BindView(R.id.spinner_comic_guide_size)
	Spinner mSpinnerTemplate;
	@BindView(R.id.checkboxSpredCover)
	CheckBox mCheckboxSpredCover;
	/**
	 * When unchecked, saving only hides the guide and skips all validation.
	 */
	@BindView(R.id.checkboxEnableComicGuide)
	CheckBox mCheckboxEnableComicGuide;

	/**
	 * Must be implemented by the target fragment, since onCreateDialog casts getTargetFragment()
	 * to this type.
	 */
	public interface GuideListener {
		/**
		 * Called when the comic guide is confirmed.
		 */
		void onGuideConfirmed();
	}

	/** Create a new instance of ComicGuideSettingDialogFragment. */
	public static DialogFragment newInstance() {
		return new ComicGuideSettingDialogFragment();
	}

	/**
	 * 保存処理
	 */
	private boolean saveGuide() {
		// A disabled guide always saves, even if the fields hold invalid text.
		if (!mCheckboxEnableComicGuide.isChecked()) {
			PaintActivity.nSetComicGuideVisible(false);
			return true;
		}

		// validateInputs also writes "0" into blank bleed and spine fields, so the parses below
		// always get a number for those two.
		if (!validateInputs()) {
			return false;
		}

		int dpi = PaintActivity.nGetDpi();
		// Example: a bleed of 5 mm becomes 0.5 cm.
		double nuritashi = new Double(mEdittextBleed.getText().toString()) / 10.0; // mm→cm
		double kohi = new Double(mEdittextSpineWidth.getText().toString()) / 10.0; // mm→cm
		// The outer fields go into the first two arguments of nSetComicGuide, and the inner fields
		// into the next two.
		double inside_width = new Double(mEdittextOutsideSizeWidth.getText().toString());
		double inside_height = new Double(mEdittextOutsideSizeHeight.getText().toString());
		// A blank inner field is sent as -1, which validateInputs allows only when both inner
		// fields are blank.
		double outside_width = !StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())
				? new Double(mEdittextInsideSizeWidth.getText().toString())
				: -1;
		double outside_height = !StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString())
				? new Double(mEdittextInsideSizeHeight.getText().toString())
				: -1;
		boolean isSpread = mCheckboxSpredCover.isChecked();
		// Fixed value passed as the guide colour on every save.
		int guideColor = 3;

		// The guide is made visible before its geometry is set.
		PaintActivity.nSetComicGuideVisible(true);
		PaintActivity.nSetComicGuide(inside_width, inside_height, outside_width, outside_height, nuritashi, kohi, dpi,
				guideColor, isSpread);

		return true;
	}

	private void setupTemplateSpinner() {
		// Picking any row replaces the size, bleed and spine fields with that template's values.
		mSpinnerTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				applyTemplate(position);
			}

			@Override
			public void onNothingSelected(AdapterView adapterView) {
			}
		});
	}

	/**
	 * 初期値ロード
	 */
	private void loadGuide() {
		// When a guide is already shown, its stored geometry is read back so the dialog opens with
		// the current settings.
		if (PaintActivity.nGetComicGuideVisible()) {
			mCheckboxEnableComicGuide.setChecked(true);
			double[] inside = PaintActivity.nGetComicGuideInside();
			double[] outside = PaintActivity.nGetComicGuideOutside();
			// Stored in cm and shown in mm, the inverse of the division in saveGuide.
			double nuritashi = PaintActivity.nGetComicGuideNuritashi() * 10.0;
			double kohi = PaintActivity.nGetComicGuideSpineWidth() * 10.0;
			boolean spred = PaintActivity.nGetComicGuideIsSpread();

			// Outer values go to the outer fields and inner values to the inner fields, matching
			// how saveGuide reads them.
			mEdittextOutsideSizeWidth.setText(String.valueOf(outside[0]));
			mEdittextOutsideSizeHeight.setText(String.valueOf(outside[1]));
			mEdittextInsideSizeWidth.setText(String.valueOf(inside[0]));
			mEdittextInsideSizeHeight.setText(String.valueOf(inside[1]));
			mEdittextBleed.setText(String.valueOf(nuritashi));
			mEdittextSpineWidth.setText(String.valueOf(kohi));
			mCheckboxSpredCover.setChecked(spred);

		} else {
			// デフォルト値セット
			mCheckboxEnableComicGuide.setChecked(true);
			mCheckboxSpredCover.setChecked(false);
			// 9 matches none of cases 0–4, so it takes applyTemplate's default branch and derives
			// sizes from the current canvas.
			applyTemplate(9); // 現在のキャンバスから算出
		}
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Throws ClassCastException here if the target fragment does not implement GuideListener.
    	final GuideListener listener = (GuideListener) getTargetFragment();

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_comic_guide_setting, null);
        // Views must be bound before loadGuide runs, because loadGuide writes straight into them.
        binding = ButterKnife.bind(this, view);
        
		/*保存済み設定値ロード*/
		loadGuide();

		// Five entries, spinner positions 0–4, each paired with the matching case in
		// applyTemplate.
		paperSizes = new ArrayList();
		paperSizes.add(
				new PageSpec(getString(R.string.comic_paper_size_jump_rookie), 1200, 0, 1677, 0, 350, null, false));
		paperSizes.add(
				new PageSpec(getString(R.string.comic_paper_size_jump_comics), 215, 1, 333, 1, 350, null, false));
		paperSizes.add(
				new PageSpec(getString(R.string.comic_paper_size_b6), 134, 1, 188, 1, 350, null, false));
		paperSizes.add(
				new PageSpec(getString(R.string.comic_paper_size_jump_books), 226, 1, 315, 1, 350, null, false));
		paperSizes.add(
				new PageSpec(getString(R.string.comic_paper_size_jump_comics_b5), 188, 1, 263, 1, 350, null, false));

		// ArrayAdapter shows each PageSpec by its toString.
		ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.multiline_spinner_item, paperSizes);
		adapter.setDropDownViewResource(R.layout.multiline_spinner_item);
		mSpinnerTemplate.setAdapter(adapter);
		// Selects the first row with no animation. The listener is attached afterwards, in
		// setupTemplateSpinner.
		mSpinnerTemplate.setSelection(0, false);
		/*用紙テンプレート一覧設定*/
		setupTemplateSpinner();
        
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On failure the dialog stays open, and this generic toast also appears
                        // after any message validateInputs has already shown.
                        if (!saveGuide()) {
							Toast.makeText(getActivity().getApplicationContext(), getString(R.string.message_input_width_height), Toast.LENGTH_SHORT).show();
							return;
						}
                        // The listener is notified only after the guide has been written.
                        listener.onGuideConfirmed();
						dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				})
					.setCancelable(false)
                .create();
        // Resizes the dialog when the soft keyboard opens, so the edit fields stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

	/**
	 * Cases 0–4 fill fixed preset values, which then fall through to zero the spine width after
	 * the switch. The default case computes from the canvas and returns early, setting the spine
	 * itself.
	 */
	private void applyTemplate(int position) {
		switch (position) {
		// Leaves the inner sizes and bleed at 0.
		case 0:
			mEdittextOutsideSizeWidth.setText(String.valueOf(8.7));
			mEdittextOutsideSizeHeight.setText(String.valueOf(12.17));
			mEdittextInsideSizeWidth.setText(String.valueOf(0));
			mEdittextInsideSizeHeight.setText(String.valueOf(0));
			mEdittextBleed.setText(String.valueOf(0));
			break;
		case 1:
			mEdittextOutsideSizeWidth.setText(String.valueOf(20.5));
			mEdittextOutsideSizeHeight.setText(String.valueOf(32.3));
			mEdittextInsideSizeWidth.setText(String.valueOf(18));
			mEdittextInsideSizeHeight.setText(String.valueOf(27));
			mEdittextBleed.setText(String.valueOf(5));
			break;
		case 2:
			mEdittextOutsideSizeWidth.setText(String.valueOf(12.8));
			mEdittextOutsideSizeHeight.setText(String.valueOf(18.2));
			mEdittextInsideSizeWidth.setText(String.valueOf(10.3));
			mEdittextInsideSizeHeight.setText(String.valueOf(15.5));
			mEdittextBleed.setText(String.valueOf(3));
			break;
		case 3:
			mEdittextOutsideSizeWidth.setText(String.valueOf(21.6));
			mEdittextOutsideSizeHeight.setText(String.valueOf(30.5));
			mEdittextInsideSizeWidth.setText(String.valueOf(18));
			mEdittextInsideSizeHeight.setText(String.valueOf(27));
			mEdittextBleed.setText(String.valueOf(5));
			break;
		case 4:
			mEdittextOutsideSizeWidth.setText(String.valueOf(18.2));
			mEdittextOutsideSizeHeight.setText(String.valueOf(25.7));
			mEdittextInsideSizeWidth.setText(String.valueOf(15));
			mEdittextInsideSizeHeight.setText(String.valueOf(22));
			mEdittextBleed.setText(String.valueOf(3));
			break;
		// Reached for any position above 4, including the 9 passed by loadGuide.
		default: // 現在のキャンバス
			int w = PaintActivity.nWidth();
			int h = PaintActivity.nHeight();
			int dpi = PaintActivity.nGetDpi();
			// Canvas pixel sizes are converted to cm at the current dpi.
			double w_cm = BrushUtils.pixelsToCm(w, dpi).doubleValue();
			double h_cm = BrushUtils.pixelsToCm(h, dpi).doubleValue();
			// 0.3 cm is taken off each side. Example: a 21.6 cm canvas width gives 21.0 cm outer.
			double outside_width = w_cm - 0.6; // 固定で0.3cm(内側、外側)
			double outside_height = h_cm - 0.6; // 同上
			// 1 cm more is taken off each side. Example: 21.0 cm outer gives 19.0 cm inner.
			double inside_width = outside_width - 2.0; // 固定で1cm(内側、外側)
			double inside_height = outside_height - 2.0; // 同上
			// テンプレート値として適用
			mEdittextOutsideSizeWidth.setText(String.valueOf(outside_width));
			mEdittextOutsideSizeHeight.setText(String.valueOf(outside_height));
			mEdittextInsideSizeWidth.setText(String.valueOf(inside_width));
			mEdittextInsideSizeHeight.setText(String.valueOf(inside_height));
			mEdittextBleed.setText(String.valueOf(3.0));
			mEdittextSpineWidth.setText(String.valueOf(0.0));
			// Returns early so the shared spine reset below does not also run.
			return;
		}
		// 基本的な値
		mEdittextSpineWidth.setText(String.valueOf(0));

	}

	/**
	 * 入力値チェック
	 *
	 * @return 良ければtrue
	 */
	private boolean validateInputs() {
		// 画面基本情報
		if (StringUtils.isEmpty(mEdittextOutsideSizeWidth.getText().toString())
				|| StringUtils.isEmpty(mEdittextOutsideSizeHeight.getText().toString())) {
			// Returns without its own toast. The OK handler's generic message then covers a
			// missing outer size.
			return false;
		}

		// Writing "0" back into the field also lets saveGuide parse it later without failing.
		if (StringUtils.isEmpty(mEdittextBleed.getText().toString())) {
			mEdittextBleed.setText(String.valueOf(0));
		}
		if (StringUtils.isEmpty(mEdittextSpineWidth.getText().toString())) {
			mEdittextSpineWidth.setText(String.valueOf(0));
		}

		BigDecimal outside_width;
		BigDecimal outside_height;
		BigDecimal nuritashi;
		BigDecimal kohi;
		// Non-numeric text fails here, again with only the caller's toast.
		try {
			outside_width = new BigDecimal(mEdittextOutsideSizeWidth.getText().toString());
			outside_height = new BigDecimal(mEdittextOutsideSizeHeight.getText().toString());
			nuritashi = new BigDecimal(mEdittextBleed.getText().toString());
			kohi = new BigDecimal(mEdittextSpineWidth.getText().toString());
		} catch (NumberFormatException e) {
			return false;
		}

		String message;
		// Each value must first pass isWithinIntRange before any pixel conversion is tried.
		if (BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), outside_width)
				&& BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), outside_height)
				&& BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), nuritashi)
				&& BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), kohi)) {
			int dpi = PaintActivity.nGetDpi();
			// The same convertUnit arguments are used for every value in this method, so all
			// checked sizes use the same conversion at the current dpi.
			double outside_width_px = BrushUtils.convertUnit(outside_width.doubleValue(), dpi, 1, 0);
			double outside_height_px = BrushUtils.convertUnit(outside_height.doubleValue(), dpi, 1, 0);
			// The outer size must fit isSizeWithinLimit. The inner fields are then checked, and
			// filling only one inner field is rejected with message_confirm_input.
			if (BrushUtils.isSizeWithinLimit(outside_width_px, outside_height_px, dpi, DefaultUnit.PX)) {
				// 基本情報は正常

				// 内枠 (空欄もOK)
				if ((!StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())
						|| !StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString()))
						&& (StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())
								|| StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString()))) {
					// 内枠どちらかだけ未入力はNG
					message = getResources().getString(R.string.message_confirm_input);
				} else {
					// 内枠幅が未入力なら外枠幅で高さを判定
					double inside_width_px = outside_width_px;
					// Assigned only inside the height branch, which is the only place it is read.
					double inside_height_px;
					// The inner width is checked paired with the outer height.
					if (!StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())) {
						BigDecimal inside_width;
						try {
							inside_width = new BigDecimal(mEdittextInsideSizeWidth.getText().toString());
						} catch (NumberFormatException e) {
							return false;
						}
						if (!BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), inside_width)) {
							message = getResources().getString(R.string.message_over_width_height_cloud);
							Toast.makeText(getActivity().getApplicationContext(), message,
									Toast.LENGTH_LONG).show();
							return false;
						} else {
							inside_width_px = BrushUtils.convertUnit(inside_width.doubleValue(), dpi, 1, 0);
							// The result of this check is a single accept-or-toast decision.
							if (BrushUtils.isSizeWithinLimit(inside_width_px, outside_height_px, dpi, DefaultUnit.PX)) {
								// 内枠幅は正常
							} else {
								// 内枠幅がオーバー
								message = getResources().getString(R.string.message_over_width_height_cloud);
								Toast.makeText(getActivity().getApplicationContext(), message,
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}
					// The inner height is paired with the inner width, or with the outer width if
					// the inner width was blank.
					if (!StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString())) {
						BigDecimal inside_height;
						try {
							inside_height = new BigDecimal(mEdittextInsideSizeHeight.getText().toString());
						} catch (NumberFormatException e) {
							return false;
						}
						if (!BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), inside_height)) {
							message = getResources().getString(R.string.message_over_width_height_cloud);
							Toast.makeText(getActivity().getApplicationContext(), message,
									Toast.LENGTH_LONG).show();
							return false;
						} else {
							inside_height_px = BrushUtils.convertUnit(inside_height.doubleValue(), dpi, 1, 0);
							if (BrushUtils.isSizeWithinLimit(inside_width_px, inside_height_px, dpi, DefaultUnit.PX)) {
								// 内枠高さは正常
							} else {
								// 内枠高さがオーバー
								message = getResources().getString(R.string.message_over_width_height_cloud);
								Toast.makeText(getActivity().getApplicationContext(), message,
										Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}

					// 塗り足し・背幅
					double nuritashi_px = BrushUtils.convertUnit(nuritashi.doubleValue(), dpi, 1, 0);
					// Bleed and spine are checked together as one size pair against the limit.
					double kohi_px = BrushUtils.convertUnit(kohi.doubleValue(), dpi, 1, 0);
					if (BrushUtils.isSizeWithinLimit(nuritashi_px, kohi_px, dpi, DefaultUnit.PX)) {
						// The full page size is also checked, the outer size plus the bleed on
						// both sides. Example: width 20.5 and bleed 5 gives 30.5 before
						// conversion.
						double nuritashi2_px = BrushUtils.convertUnit(outside_width.doubleValue() + nuritashi.doubleValue() * 2, dpi, 1, 0);
						double nuritashi3_px = BrushUtils.convertUnit(outside_height.doubleValue() + nuritashi.doubleValue() * 2, dpi, 1, 0);
						if (BrushUtils.isSizeWithinLimit(nuritashi2_px, nuritashi3_px, dpi, DefaultUnit.PX)) {
							// 全て正常
							return true;
						} else {
							// オーバー
							message = getResources().getString(R.string.message_over_width_height_cloud);
						}
					} else {
						// オーバー
						message = getResources().getString(R.string.message_over_width_height_cloud);
					}
				}
			} else {
				message = getResources().getString(R.string.message_over_width_height_cloud);
			}
		} else {
			message = getResources().getString(R.string.message_over_width_height_cloud);
		}
		// Every branch that sets message but does not return ends up here, so one toast is shown
		// per failed check.
		Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
		return false;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateDialog.
        binding.unbind();
    }

}
