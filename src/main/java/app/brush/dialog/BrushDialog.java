/*
 * Base dialog that edits a Brush through a working copy and reports the result to its target
 * fragment. setup stores the index, brush and optional image URI in the fragment arguments.
 * onCreateDialog reads the brush and inflates the layout a subclass names in layoutId; when a
 * brush is present, it calls bindViews and draws a first preview. Controls change only
 * editedBrush, and the confirm button copies the edits back into the argument brush and calls
 * onBrushUpdated. Every dismissal calls onBrushDialogDismissed, and the target fragment must
 * implement BrushDialogListener, since both callbacks cast it.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.widget.BrushPreview;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

import app.util.PaintFileUtils;

/**
 * <pre>
 * ブラシ設定ダイアログの基底クラス
 * 名前・幅・不透明度・最小幅・筆圧(幅)とプレビューを扱い、ブラシの種類ごとの設定はサブクラスが扱う
 * </pre>
 */
public abstract class BrushDialog extends DialogFragment {

    /**
     * ブラシ設定の確定・ダイアログ消去通知用コールバック
     */
    public interface BrushDialogListener {
        /**
         * ブラシ設定が確定したときに呼ばれる
         * @param index 編集したブラシの位置 (新しいブラシは -1)
         * @param brush 設定を反映したブラシ
         */
        void onBrushUpdated(int index, Brush brush);

        /**
         * ダイアログが閉じられたときに呼ばれる
         */
        void onBrushDialogDismissed();
    }

    protected BrushPreview brushPreview;
    protected EditText titleEdit;
    protected BrivoroSeekBar widthBar;
    protected BrivoroSeekBar opaqueBar;
    protected BrivoroSeekBar minWidthBar;
    protected CheckBox pressWidthCheck;
    /**
     * Working copy that all controls write to; it is created fresh in bindViews, so closing
     * without confirming leaves the argument brush unchanged.
     */
    protected Brush editedBrush;

    /**
     * Brush read from the arguments in onCreateDialog; it receives the edits only in the confirm
     * handler and is the object passed to onBrushUpdated.
     */
    private Brush brush;

    /**
     * ダイアログに編集対象を渡す
     *
     * @param index    編集するブラシの位置 (新しいブラシは -1)
     * @param brush    編集するブラシ
     * @param uri      ブラシ画像に使う画像のURI (無ければ null)
     * @param fragment ブラシ設定ダイアログ
     */
    public static void setup(int index, Brush brush, String uri, DialogFragment fragment) {
        // The keys index, brush and uri are read back by onCreateDialog, setupConfirmButton and
        // the image-loading subclasses, so a key renamed here must be renamed in all of them;
        // setArguments replaces any earlier arguments.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("brush", brush);
        args.putString("uri", uri);
        fragment.setArguments(args);
    }

    /**
     * @return ダイアログのレイアウトID
     */
    public abstract int layoutId();

    /**
     * 共通の設定項目を表示し、リスナを登録する
     *
     * @param view ダイアログのビュー
     */
    public void bindViews(View view) {
        brushPreview = (BrushPreview) view.findViewById(R.id.brushPreview);
        titleEdit = (EditText) view.findViewById(R.id.edittext_brush_title);
        widthBar = (BrivoroSeekBar) view.findViewById(R.id.seekBarWidth);
        opaqueBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_opaque);
        minWidthBar = (BrivoroSeekBar) view.findViewById(R.id.seekbar_min_width);
        pressWidthCheck = (CheckBox) view.findViewById(R.id.checkbox_press_width);
        // The copy is filled from brush through getProperty; the confirm handler uses the same
        // method in the other direction to write the edits back.
        editedBrush = new Brush();
        editedBrush.getProperty(brush);

        titleEdit.setText(editedBrush.mName);
        widthBar.setProgress((int) editedBrush.mR);
        // Opacity and minimum width are stored as fractions but shown on a 0 to 100 bar. mOpaque
        // 0.35 shows as 35, and releasing the bar at 35 stores 35 / 100.0f = 0.35; the cast
        // truncates, so anything finer than a hundredth is dropped.
        opaqueBar.setProgress((int)(editedBrush.mOpaque*100));
        minWidthBar.setProgress((int)(editedBrush.mMinR*100));
        pressWidthCheck.setChecked(editedBrush.mPressWidth);

        widthBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                // Width is the one value the bar holds unscaled: mR takes the integer progress
                // directly, and the setup above drops any fractional part of mR.
                editedBrush.mR = widthBar.getProgress();
                refreshPreview();
            }
        });

        opaqueBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOpaque = opaqueBar.getProgress()/100.0f;
                refreshPreview();
            }
        });

        minWidthBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mMinR = minWidthBar.getProgress()/100.0f;
                refreshPreview();
            }
        });

        pressWidthCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mPressWidth = pressWidthCheck.isChecked();
                refreshPreview();
            }
        });
    }

    /**
     * Must run after the dialog is shown, because getButton returns the button only once the
     * AlertDialog exists and is shown; replacing the button's own listener keeps the dialog open
     * when a check below fails.
     */
    protected void setupConfirmButton() {
        AlertDialog d = (AlertDialog) getDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleEdit.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_empty_name, Toast.LENGTH_LONG).show();
                    return;
                }
                // 選んだ画像はブラシ画像としてファイルに保存する
                if (getArguments().getString("uri") != null && editedBrush.mBitmap != null) {
                    // The image file name is the letter b followed by the current time in
                    // milliseconds. mBitmapName is set only after saveBitmapPng reports success,
                    // so a failed save leaves the brush with its previous image name.
                    String fileName = "b" + System.currentTimeMillis();
                    if (!PaintFileUtils.saveBitmapPng(getActivity().getApplicationContext(), fileName, editedBrush.mBitmap)) {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.message_warning_cannot_save_in_device, Toast.LENGTH_LONG).show();
                        return;
                    }
                    editedBrush.mBitmapName = fileName;
                }
                editedBrush.mName = titleEdit.getText().toString();
                // The name is taken from the text field only here; then the whole working copy is
                // written into the argument brush before the listener receives it.
                brush.getProperty(editedBrush);
                int index = getArguments().getInt("index");
                ((BrushDialogListener) getTargetFragment()).onBrushUpdated(index, brush);
                dismiss();
            }
        });
    }

    /**
     * setNative must run before invalidate, so the redraw of brushPreview uses the values just
     * written into editedBrush.
     */
    protected void refreshPreview(){
        //noinspection ConstantConditions
        editedBrush.setNative(getActivity().getApplicationContext());
        brushPreview.invalidate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //noinspection ConstantConditions
        brush = getArguments().getParcelable("brush");

        View view = View.inflate(getActivity(), layoutId(), null);
        // Without a brush, no views are bound and no preview is drawn.
        if (brush != null) {
            bindViews(view);
            refreshPreview();
        }

        // The positive button gets a null listener here and its real handler is set in onShow,
        // because a handler given to the builder would always close the dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.fix, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A missing argument brush closes the dialog as soon as it is shown, since no
                // views were bound for the confirm handler to read.
                if (brush == null || getDialog() == null) {
                    dismiss();
                    return;
                }
                setupConfirmButton();
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, including confirm, cancel and the early
        // dismissals, so the target fragment is told of each close.
        super.onDismiss(dialog);
        ((BrushDialogListener) getTargetFragment()).onBrushDialogDismissed();
    }
}
