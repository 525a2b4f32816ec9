/*
 * Shows a dialog with two text fields for the numbers of vertical and horizontal divisions, and on
 * OK passes them to PaintActivity.nEventDivFrameRectN. onCreateDialog inflates the layout, binds
 * both fields with ButterKnife, fills each with 2 and wires the OK button to applySplit. Only when
 * applySplit returns true is the target fragment's SplitListener notified. onDestroyView releases
 * the binding, which leaves the fields null.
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
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import org.apache.commons.lang.StringUtils;

/**
 * A dialog fragment to set the specification of automatic koma separation.
 *
 */
public class AutoSplitDialogFragment extends DialogFragment {

	/**
	 * Holds the ButterKnife binding made in onCreateDialog; unbinding it in onDestroyView sets
	 * both EditText fields to null.
	 */
	private Unbinder binding;

	@BindView(R.id.edittext_split_vertical)
	EditText mEdittextSplitVertical;
	@BindView(R.id.edittext_split_horizontal)
	EditText mEdittextSplitHorizontal;
	
	
	/**
	 * The target fragment must implement this, since onCreateDialog casts getTargetFragment() to
	 * it; it is called only after a split call returned without error.
	 */
	public interface SplitListener {
		/**
		 * Called when the automatic koma separation is confirmed.
		 */
		void onSplitConfirmed();
	}
	
	
	/**
	 * 分割処理
	 */
    private boolean applySplit() {

		int nLayer = PaintActivity.nGetActiveLayer();
		
		/*コマがない場合*/
		if(!PaintActivity.nIsKomaExists(nLayer)){
			/*通知*/
			Toast.makeText(getActivity().getApplicationContext(), R.string.message_exists_koma, Toast.LENGTH_SHORT).show();
		}

        // An empty field counts as 1; text that is not an integer throws NumberFormatException,
        // caught below, so nothing is split and false is returned.
        try {
        	
        	int nVerticalSize = StringUtils.isEmpty(mEdittextSplitVertical.getText().toString())
        			//未設定時は1
        			? 1
        			: new Integer(mEdittextSplitVertical.getText().toString());

        	int nHoricontalSize = StringUtils.isEmpty(mEdittextSplitHorizontal.getText().toString())
        			//未設定時は1
        			? 1
        			: new Integer(mEdittextSplitHorizontal.getText().toString());
        	
        	/*1<=横縦<=20に*/
        	nVerticalSize = (nVerticalSize < 1) ? 1 : (nVerticalSize > 20) ? 20 : nVerticalSize;
        	// Clamping example: 0 becomes 1, 25 becomes 20, 7 stays 7.
        	nHoricontalSize = (nHoricontalSize < 1) ? 1 : (nHoricontalSize > 20) ? 20 : nHoricontalSize;
        	
        	// The horizontal count is passed before the vertical one; e.g. vertical "25" and
        	// horizontal "0" arrive here as 1 and 20, in that argument order.
        	PaintActivity.nEventDivFrameRectN(0, 0, nHoricontalSize, nVerticalSize, 1, 1, 0);
            return true;
        }
        catch (Exception e) {
            String message = getResources().getString(R.string.message_confirm_input);
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Read when the dialog is built, so the target fragment must be set before it is shown; a
    	// target that is not a SplitListener throws ClassCastException here.
    	final SplitListener listener = (SplitListener) getTargetFragment();
    	
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_auto_split_koma, null);
        binding = ButterKnife.bind(this, view);

		/*デフォルトは縦横2*/
		mEdittextSplitVertical.setText("2");
		mEdittextSplitHorizontal.setText("2");
        
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A failed split skips the listener, but the dialog still closes, because
                        // AlertDialog buttons dismiss it after onClick returns.
                        if (!applySplit()) {
                            return;
                        }
                        listener.onSplitConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Resizes the window when the soft keyboard opens so both fields stay visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException, so this relies on onDestroyView running
        // once per binding.
        binding.unbind();
    }

}
