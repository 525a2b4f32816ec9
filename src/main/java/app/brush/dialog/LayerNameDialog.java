/*
 * Lets the user rename a layer: the current name is prefilled and a non-empty result is passed to
 * the target fragment. The target must implement ColorPickerDialog.ColorPickerCallback, which
 * receives the new name through onLayerColorSelected together with the value -1.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brivoro.android.jumppaint.R;

public class LayerNameDialog extends DialogFragment {

    private EditText nameEditText;

    /**
     * ダイアログインスタンス生成
     *
     * @param str レイヤ名
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance(String str) {
        LayerNameDialog dialog = new LayerNameDialog();
        Bundle args = new Bundle();
        args.putString("text", str);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_edit_layer_title, null);
        nameEditText = (EditText) view.findViewById(R.id.editText_layer_name);
        nameEditText.setHint(R.string.layer_name);
        // The arguments key "text" must match the one written in newInstance.
        nameEditText.setText(getArguments().getString("text"));
        // Places the cursor after the prefilled name so that typing adds to its end.
        nameEditText.setSelection(nameEditText.getText().length());

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty text sends nothing, and the dialog still closes. Text made only of
                        // spaces is not empty, so it is sent.
                        if (!nameEditText.getText().toString().isEmpty()) {
                            ColorPickerDialog.ColorPickerCallback callback =
                                    (ColorPickerDialog.ColorPickerCallback) getTargetFragment();
                            // The name is sent as typed, without trimming.
                            callback.onLayerColorSelected(-1, nameEditText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
