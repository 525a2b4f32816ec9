/*
 * Lets the user set the canvas width, height and dpi, with an optional lock that keeps the current
 * aspect ratio. Two TextWatchers keep width and height in proportion while the lock is checked.
 * The OK handler checks for empty and out-of-range input, showing a toast and changing nothing if
 * a check fails. Otherwise it applies the new size and then the dpi to PaintActivity and notifies
 * the ResolutionListener target fragment.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import app.util.BrushUtils;

import org.apache.commons.lang.StringUtils;

public class ResolutionDialog extends DialogFragment {

    /**
     * ダイアログインスタンス生成
     *
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance() {
        return new ResolutionDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The listener is fetched once when the dialog is built, so a target fragment implementing
        // ResolutionListener must already be set by then.
        final ResolutionListener listener = (ResolutionListener) getTargetFragment();

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_image_resolution, null);
        final EditText widthEdit = view.findViewById(R.id.edittext_image_resolution_width);
        // The fields start from the current canvas size and dpi, so pressing OK without editing
        // resubmits the same values.
        widthEdit.setText(String.valueOf(PaintActivity.nWidth()));
        final EditText heightEdit = view.findViewById(R.id.edittext_image_resolution_height);
        heightEdit.setText(String.valueOf(PaintActivity.nHeight()));
        final CheckBox keepAspectCheck = view.findViewById(R.id.check_option_image_resolution_keep_aspect);
        // The aspect lock starts on every time the dialog opens.
        keepAspectCheck.setChecked(true);
        final EditText dpiEdit = view.findViewById(R.id.edittext_dpi);
        dpiEdit.setText(String.valueOf(PaintActivity.nGetDpi()));
        // Width and height watchers mirror each other. Each one only acts while its own field has
        // focus, so the setText it makes on the other field does not trigger a change back.
        widthEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text throws NumberFormatException, which is swallowed, so
                // the height keeps its last value.
                if (widthEdit.isFocused() && keepAspectCheck.isChecked()) {
                    String str = widthEdit.getText().toString();
                    try {
                        int n = Integer.parseInt(str);
                        // The ratio comes from the current canvas size, not from the fields. For
                        // example, with a 1000×2000 canvas, typing 500 sets the height to 2000 /
                        // 1000 * 500 = 1000, and any fraction is dropped by the int cast.
                        n = (int) ((double) PaintActivity.nHeight() / (double) PaintActivity.nWidth() * n);
                        heightEdit.setText(String.valueOf(n));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        heightEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the width watcher, in the other direction: it acts only while the height
                // field has focus and the lock is checked.
                if (heightEdit.isFocused() && keepAspectCheck.isChecked()) {
                    String str = heightEdit.getText().toString();
                    try {
                        int n = Integer.parseInt(str);
                        // With a 1000×2000 canvas, a height of 1500 gives 1000 / 2000 * 1500 = 750
                        // as the width.
                        n = (int) ((double) PaintActivity.nWidth() / (double) PaintActivity.nHeight() * n);
                        widthEdit.setText(String.valueOf(n));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });

        // The checks run in a fixed order: empty fields first, then the width and height format,
        // then the dpi format, then the dpi limit, then the width and height limit.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String width = widthEdit.getText().toString();
                        String height = heightEdit.getText().toString();
                        String dpi = dpiEdit.getText().toString();
                        // Any blank field shows one combined message, and nothing is applied.
                        if (StringUtils.isEmpty(width)
                                || StringUtils.isEmpty(height)
                                || StringUtils.isEmpty(dpi)) {
                            String str = getResources().getString(R.string.message_input_width_height_dpi);
                            Toast toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG);
                            toast.show();
                        } else if (BrushUtils.isValidIntString(getActivity().getApplicationContext(), width) &&
                                BrushUtils.isValidIntString(getActivity().getApplicationContext(), height)) {
                            // An invalid dpi gets the same message as a dpi that is too large.
                            if (!BrushUtils.isValidIntString(getActivity().getApplicationContext(), dpi)) {
                                String str = getResources().getString(R.string.message_over_dpi_cloud);
                                Toast toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG);
                                toast.show();

                            } else {
                                // This is reached only after all three strings have passed
                                // BrushUtils.isValidIntString.
                                int nTmpWidth = Integer.parseInt(width);
                                int nTmpHeight = Integer.parseInt(height);
                                int nTmpDpi = Integer.parseInt(dpi);
                                // A dpi of 2400 is accepted, and 2401 is rejected.
                                if (nTmpDpi > 2400) {
                                    String str = getResources().getString(R.string.message_over_dpi_cloud);
                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG);
                                    toast.show();
                                } else if (nTmpWidth > 20000 || nTmpHeight > 20000) {
                                    String str = getResources().getString(R.string.message_over_width_height_cloud);
                                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    // The resolution is set before the dpi, and the listener is
                                    // told only after both have been stored.
                                    PaintActivity.nCanvasResolution(nTmpWidth, nTmpHeight);
                                    PaintActivity.nSetDpi(nTmpDpi);
                                    listener.onResolutionChanged();
                                }
                            }
                        } else {
                            // A width or height that fails isValidIntString gets the same message
                            // as one that is over the size limit.
                            String str = getResources().getString(R.string.message_over_width_height_cloud);
                            Toast toast = Toast.makeText(getActivity().getApplicationContext(), str, Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();

        // タイトルを表示しない
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * 解像度 リスナーのインターフェイス
     */
    public interface ResolutionListener {
        /**
         * 解像度 変更時
         */
        void onResolutionChanged();
    }


}
