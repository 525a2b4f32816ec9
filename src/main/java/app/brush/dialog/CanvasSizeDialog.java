/*
 * Lets the user resize the canvas, entering width and height in pixels or centimetres and choosing
 * an anchor position from a nine-cell grid. A unit listener rewrites both text fields when the
 * unit changes, and an optional button fills them from the comic guide's trim, bleed and spine
 * sizes. The OK handler validates the text, converts centimetres to pixels, caps each side at
 * 20000 and calls PaintActivity.nCanvasResize with the checked grid position before notifying the
 * target fragment, which must implement CanvasSizeCallback.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.adapter.CanvasPositionAdapter;
import app.util.BrushUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * キャンバスサイズ変更ダイアログ
 * </pre>
 */
public class CanvasSizeDialog extends DialogFragment {

	/** 単位選択用ラジオボタン */
	private RadioGroup unitGroup;
	/** 縦サイズ入力用テキスト */
	private EditText heightEdit;
	/** 横サイズ入力用テキスト */
	private EditText widthEdit;

	/**
	 * For list of positions.
	 * @return List
	 */
	public static List createPositionList() {
		List positionList = new ArrayList();
		// Produces the values 0 through 8, one item per anchor cell of the position grid.
		for (Integer i = 0; i < 9; i++) {
			int z = i;
			positionList.add(z);
		}
		return positionList;
	}

	/**
	 * @return DialogFragment
	 */
	public static DialogFragment newInstance() {
		return new CanvasSizeDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		/** キャンバスサイズ変更通知用コールバック */
		final CanvasSizeCallback callback = (CanvasSizeCallback) this.getTargetFragment();

		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_canvas_size, null);
		final GridView gridView = (GridView) view.findViewById(R.id.gridview_canvas_position);

		gridView.setAdapter(new CanvasPositionAdapter(view.getContext(), createPositionList()));
		// Starts with index 4, the middle entry of the nine positions, as the anchor.
		gridView.setItemChecked(4, true);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Keeps the tapped cell as the single checked anchor read by the OK handler.
				gridView.setItemChecked(arg2, true);
			}
		});

		widthEdit = (EditText) view.findViewById(R.id.edittext_canvas_size_width);
		widthEdit.setText(String.valueOf(PaintActivity
				.nWidth()));

		heightEdit = (EditText) view.findViewById(R.id.edittext_canvas_size_height);
		heightEdit.setText(String.valueOf(PaintActivity.nHeight()));

		unitGroup = (RadioGroup) view.findViewById(R.id.radioGroup_size_unit);
		unitGroup.check(R.id.radioButton_unit_px);

		unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The dpi is read on every unit switch so conversions follow the current document
				// setting.
				int dpi = PaintActivity.nGetDpi();
				switch (checkedId) {
				case R.id.radioButton_unit_px:
					if (StringUtils.isEmpty(widthEdit.getText().toString())) {
						break;
					}
					try {
						BigDecimal size = new BigDecimal(widthEdit.getText().toString());
						// Uses the argument pair (1, 0), the same pair the OK handler applies to
						// centimetre input, and truncates the result to an int.
						widthEdit.setText(String.valueOf((int)BrushUtils.convertUnit(size.doubleValue(), dpi,  
								1, 0)));
					} catch (Exception e) {
						// Unparseable text is replaced with "0" instead of being left in the
						// field.
						widthEdit.setText("0");
					}

					// An empty width field breaks out of the switch above, so the height is then
					// left unconverted.
					if (StringUtils.isEmpty(heightEdit.getText().toString())) {
						break;
					}
					try {
						BigDecimal size = new BigDecimal(heightEdit.getText().toString());
						heightEdit.setText(String.valueOf((int)BrushUtils.convertUnit(size.doubleValue(), dpi,  
								1, 0)));
					} catch (Exception e) {
						heightEdit.setText("0");
					}
					break;
				case R.id.radioButton_unit_cm:
					if (StringUtils.isEmpty(widthEdit.getText().toString())) {
						break;
					}
					try {
						BigDecimal size = new BigDecimal(widthEdit.getText().toString());
						// The reverse pair (0, 1) is used here and the double is kept, so the
						// field may show a fractional value.
						widthEdit.setText(String.valueOf(BrushUtils.convertUnit(size.doubleValue(), dpi, 
								0, 1)));
					} catch (Exception e) {
						widthEdit.setText("0");
					}

					if (StringUtils.isEmpty(heightEdit.getText().toString())) {
						break;
					}
					try {
						BigDecimal size = new BigDecimal(heightEdit.getText().toString());
						heightEdit.setText(String.valueOf(BrushUtils.convertUnit(size.doubleValue(), dpi, 
								0, 1)));
					} catch (Exception e) {
						heightEdit.setText("0");
					}
					break;

				default:
					break;
				}
			}
		});
		
		Button button = (Button) view.findViewById(R.id.buttonFitComicGuide);
		// The fit button is shown and wired only when the comic guide is visible; otherwise it
		// keeps its layout visibility.
		if (PaintActivity.nGetComicGuideVisible()) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 仕上がり線のサイズを取得
					double[] trimSize = PaintActivity.nGetComicGuideOutside();
					// dpiを取得
					int dpi = PaintActivity.nGetDpi();
					// pixel単位に変換
					int trimWidth = PaintActivity.nCalcPixelSize(trimSize[0], dpi, 1);
					int trimHeight = PaintActivity.nCalcPixelSize(trimSize[1], dpi, 1);
					// Bleed appears on both sides of the page, so its size is doubled before the
					// pixel conversion.
					int nuripaddingSize = PaintActivity.nCalcPixelSize(PaintActivity.nGetComicGuideNuritashi() * 2, dpi, 1);
					// 見開き フォームのサイズを計算する
					int formWidth =0;
					if (PaintActivity.nGetComicGuideIsSpread()) {// 見開き
						int gutterPixel = PaintActivity.nCalcPixelSize(PaintActivity.nGetComicGuideSpineWidth(), dpi, 1);
						// Example: trim 1000 px, spine 40 px, doubled bleed 60 px gives
						// 1000*2+40+60 = 2100 px for a spread, or 1060 px for a single page.
						formWidth = trimWidth * 2 + gutterPixel + nuripaddingSize;
					} else {// 単ページ
						formWidth = trimWidth + nuripaddingSize;
					}
					int formHeight= trimHeight + nuripaddingSize;
					// キャンバスサイズを設定
					unitGroup.check(R.id.radioButton_unit_px);

					// The pixel unit is checked first; if that changed the selection, the listener
					// converted the old text, which these writes then replace.
					widthEdit.setText(String.valueOf(formWidth));
					heightEdit.setText(String.valueOf(formHeight));
				}
			});
		}
		
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String widthStr = widthEdit.getText().toString();
						String heightStr = heightEdit.getText().toString();
						// Empty input shows a toast and returns, and the AlertDialog still closes.
						if (StringUtils.isEmpty(widthStr)
								|| StringUtils.isEmpty(heightStr)) {
							String message = getResources().getString(
									R.string.message_input_width_height);
							Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
							return;
						}

						try {
							BigDecimal width = new BigDecimal(widthStr);
							BigDecimal height = new BigDecimal(heightStr);
							double w = 0.0d;
							double h = 0.0d;
							int dpi = PaintActivity.nGetDpi();

							// Centimetre values go through convertUnit; anything else is read as
							// pixels.
							switch (unitGroup.getCheckedRadioButtonId()) {
							case R.id.radioButton_unit_cm:
								w = BrushUtils.convertUnit(width.doubleValue(),
										dpi, 1, 0);
								h = BrushUtils.convertUnit(height.doubleValue(),
										dpi, 1, 0);
								break;
							case R.id.radioButton_unit_px:
							default:
								// intValue truncates, so "120.7" becomes 120.
								w = width.intValue();
								h = height.intValue();
								break;
							}

							// The raw strings are checked after parsing, so decimal centimetre
							// input must also pass isValidIntString.
							if (!BrushUtils.isValidIntString(getActivity().getApplicationContext(), widthStr) || 
								!BrushUtils.isValidIntString(getActivity().getApplicationContext(), heightStr)) {
								String message = getResources().getString(
										R.string.message_over_width_height_cloud);
								Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
								return;
							}

							// Applies the limit after conversion, so 60000 px or a centimetre
							// value converting past 20000 px is rejected.
							if (w > 20000 || h > 20000) {
								String message = getResources().getString(
										R.string.message_over_width_height_cloud);
								Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
								return;
							}

							// The double sizes are truncated to int when passed on.
							PaintActivity
									.nCanvasResize((int)w, (int)h, gridView.getCheckedItemPosition());
							callback.onCanvasResized();
						} catch(Exception e) {
							// Unparseable numbers and any exception from the resize or callback
							// end here with the input-required message.
							String message = getResources().getString(
									R.string.message_input_width_height);
							Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.create();

		// Resizing for the soft keyboard keeps the text fields reachable while typing.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * キャンバスサイズ変更通知用コールバック
	 */
	public interface CanvasSizeCallback {
		
		/**
		 * キャンバスが変更されたときに呼ばれる
		 */
		void onCanvasResized();
	}
}
