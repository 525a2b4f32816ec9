/*
 * Dialog for typing the API base URL. newInstance puts the current URL into the arguments;
 * onCreateDialog shows it for editing and passes the text to the hosting activity when the
 * positive button is pressed. Cancel sends nothing.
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

/**
 * APIの接続先URLを変更するダイアログ
 */
public class UrlChangeDialog extends DialogFragment {

    private EditText urlEditText;

    /**
     * URL入力後のコールバック（呼び出し元のActivityが実装する）
     */
    public interface UrlChangeListener {
        void onUrlEntered(String url);
    }

    /**
     * ダイアログインスタンス生成
     *
     * @param url 現在のURL
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance(String url) {
        UrlChangeDialog dialog = new UrlChangeDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_url_change, null);
        urlEditText = (EditText) view.findViewById(R.id.editText_url);
        urlEditText.setText(getArguments().getString("url"));
        // Moving the cursor to the end lets the user append to or trim the current URL without
        // having to tap there first.
        urlEditText.setSelection(urlEditText.getText().length());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.api_base_url)
                .setView(view)
                .setPositiveButton(R.string.fix, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host is the activity, not a target fragment, so the activity must
                        // implement UrlChangeListener or this cast throws.
                        UrlChangeListener listener = (UrlChangeListener) getActivity();
                        // The text is passed on exactly as typed, with no trimming or format
                        // check, and may be empty.
                        listener.onUrlEntered(urlEditText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
