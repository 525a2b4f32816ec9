/*
 * Shows a dialog without a title where the user picks how a fill treats borders and a line width,
 * and passes both to the target fragment when OK is pressed. The caller must set a target fragment
 * that implements BorderSelectListener before the dialog is created. Cancel sends nothing.
 */
package app.brush.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

/**
 * Fill border
 */
public class FillBorderDialogFragment extends DialogFragment {

    /**
     * Border select listener
     */
    public interface BorderSelectListener {
        /**
         * checkedId is a radio button id from the dialog layout, not an index. progress is the raw
         * seek bar value.
         */
        void onBorderSelected(int checkedId, int progress);
    }

    /**
     * @return new instance
     */
    public static DialogFragment newInstance() {
        return new FillBorderDialogFragment();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The target is read and cast once, when the dialog is built. A target that is not a
        // BorderSelectListener throws ClassCastException here.
        final BorderSelectListener listener = (BorderSelectListener) getTargetFragment();

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fill_select_border, null);

        final RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup_fill_select_border);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
        // By default the on-boundary option is checked and the width starts at 1.
        radioGroup.check(R.id.radioButton_on_boundary);

        final BrivoroSeekBar lineWidthSeekBar = (BrivoroSeekBar) v.findViewById(R.id.seekbar_line_width);
        lineWidthSeekBar.setProgress(1);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The widgets are read at click time, so the values are whatever the user
                        // left them at.
                        listener.onBorderSelected(radioGroup.getCheckedRadioButtonId(),
                                lineWidthSeekBar.getProgress());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // This is requested before the dialog is shown, which removes the title area.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
