/*
 * Configures pattern brushes on top of the shared settings bound by BrushDialog. After the base
 * binding creates editedBrush, an image passed by URI is decoded into the copy. The pattern
 * controls are then set from the copy and wired so each change writes one field and refreshes the
 * preview. If the URI cannot be opened, the dialog is dismissed before the pattern controls are
 * bound.
 */
package app.brush.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

import java.io.FileNotFoundException;

/**
 * パターンブラシ (type 12) の設定ダイアログ
 */
public class PatternBrushDialog extends BrushDialog{
    private CheckBox softEdgeCheck;
    private CheckBox applyCheck;
    private BrivoroSeekBar randomBar;
    private CheckBox directionFixCheck;
    private BrivoroSeekBar directionBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_pattern;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        //noinspection ConstantConditions
        try {
            // The uri argument is present only when setup got an image; decodeStream yields null
            // for data it cannot decode, leaving mBitmap null so confirm saves no file.
            if(getArguments().getString("uri")!=null) {
                Uri u = Uri.parse(getArguments().getString("uri"));
                //noinspection ConstantConditions
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(u));
                editedBrush.mBitmap = bitmap;
            }
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
            dismiss();
            // Returning here leaves every pattern control unbound and without listeners.
            return;
        }

        softEdgeCheck           = (CheckBox)        view.findViewById(R.id.checkbox_soft_edge);
        applyCheck              = (CheckBox)        view.findViewById(R.id.checkbox_pattern_apply);
        randomBar               = (BrivoroSeekBar) view.findViewById(R.id.seekbar_pattern_random);
        directionFixCheck       = (CheckBox)        view.findViewById(R.id.checkbox_pattern_direction_fix);
        directionBar            = (BrivoroSeekBar) view.findViewById(R.id.seekbar_pattern_direction);

        // Values are applied before the listeners are attached, so these calls neither write back
        // nor refresh the preview; the two int flags show checked only when equal to 1.
        softEdgeCheck.setChecked(editedBrush.mSoftEdge);
        applyCheck.setChecked(editedBrush.mOptionPtn_Apply==1);
        randomBar.setProgress(editedBrush.mOptionPtn_Random);
        directionFixCheck.setChecked(editedBrush.mOptionPtn_Direction_fix==1);
        directionBar.setProgress(editedBrush.mOptionPtn_Direction);

        softEdgeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Soft edge is a boolean field, unlike the apply and direction-fix flags, which
                // are stored as 1 or 0.
                editedBrush.mSoftEdge = softEdgeCheck.isChecked();
                refreshPreview();
            }
        });
        applyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionPtn_Apply = (isChecked)?1:0;
                refreshPreview();
            }
        });
        // Random and direction are committed when the bar is released and read back from the bar,
        // not on every progress change.
        randomBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionPtn_Random = randomBar.getProgress();
                refreshPreview();
            }
        });
        directionFixCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionPtn_Direction_fix = (isChecked)?1:0;
                refreshPreview();
            }
        });
        directionBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionPtn_Direction = directionBar.getProgress();
                refreshPreview();
            }
        });
    }
}
