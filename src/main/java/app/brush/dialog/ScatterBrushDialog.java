/*
 * Extends the base brush dialog with controls for a scatter brush and, when a "uri" argument is
 * given, loads that image into the brush being edited. layoutId names the scatter layout, and
 * bindViews runs the base binding first. It then decodes the optional image, binds nine controls
 * and fills each one from editedBrush. Each control writes its value straight back into a matching
 * editedBrush field and calls refreshPreview, so the preview follows every change. If the image
 * cannot be opened, the dialog is dismissed and no scatter control is bound.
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

public class ScatterBrushDialog extends BrushDialog{
    /**
     * Seven seek bars and two checkboxes, each tied to one scatter field of editedBrush.
     */
    private BrivoroSeekBar scatterStrongBar;
    private BrivoroSeekBar scatterSizeBar;
    private BrivoroSeekBar scatterRandomBar;
    private BrivoroSeekBar rotateBar;
    private BrivoroSeekBar angleBar;
    private CheckBox alongCheck;
    private CheckBox applyCheck;
    private BrivoroSeekBar cjBar;
    private BrivoroSeekBar hjBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_scatter;
    }

    @Override
    public void bindViews(View view) {
        // The base binding runs first; everything after it works on the inherited editedBrush.
        super.bindViews(view);

        //noinspection ConstantConditions
        try {
            // The "uri" argument is optional; without it, editedBrush keeps whatever bitmap it
            // already has. The image is read through the activity's content resolver, so both
            // content and file URIs can be opened.
            if(getArguments().getString("uri")!=null) {
                Uri u = Uri.parse(getArguments().getString("uri"));
                //noinspection ConstantConditions
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(u));
                editedBrush.mBitmap = bitmap;
            }
        }
        catch(FileNotFoundException e){
            // openInputStream throws when the URI cannot be opened; the dialog is closed and the
            // return skips binding every scatter control.
            e.printStackTrace();
            dismiss();
            return;
        }

        scatterStrongBar        = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_strong);
        scatterSizeBar          = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_size);
        scatterRandomBar        = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_random);
        rotateBar               = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_random_rotate);
        angleBar                = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_angle);
        alongCheck              = (CheckBox)        view.findViewById(R.id.checkbox_scatter_along);
        applyCheck              = (CheckBox)        view.findViewById(R.id.checkbox_scatter_apply);
        cjBar                   = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_cj);
        hjBar                   = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_hj);

        // Progress mirrors the stored ints with no scaling. The two flags are ints, and only
        // exactly 1 shows as checked, so a stored 0 or 2 both show unchecked.
        scatterStrongBar.setProgress(editedBrush.mOptionScat0_Strong);
        scatterSizeBar.setProgress(editedBrush.mOptionScat1_Size);
        scatterRandomBar.setProgress(editedBrush.mOptionScat2_Random);
        rotateBar.setProgress(editedBrush.mOptionScat3_Rotate);
        angleBar.setProgress(editedBrush.mOptionScat3_Angle);
        alongCheck.setChecked(editedBrush.mOptionScat3_Along==1);
        applyCheck.setChecked(editedBrush.mOptionScat4_Apply==1);
        cjBar.setProgress(editedBrush.mOptionScat5_CJ);
        hjBar.setProgress(editedBrush.mOptionScat6_HJ);

        // Every bar commits on release only: onProgressChanged is empty, so dragging leaves
        // editedBrush and the preview unchanged until onStopTrackingTouch.
        scatterStrongBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat0_Strong = scatterStrongBar.getProgress();
                refreshPreview();
            }
        });
        scatterSizeBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat1_Size = scatterSizeBar.getProgress();
                refreshPreview();
            }
        });
        scatterRandomBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat2_Random = scatterRandomBar.getProgress();
                refreshPreview();
            }
        });
        // Rotate and angle share the 3 prefix with the along flag but are separate fields; each
        // bar writes only its own.
        rotateBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat3_Rotate = rotateBar.getProgress();
                refreshPreview();
            }
        });
        angleBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat3_Angle = angleBar.getProgress();
                refreshPreview();
            }
        });
        alongCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored as 1 or 0 on each toggle, matching the == 1 test used when
                // the box is filled above.
                editedBrush.mOptionScat3_Along = (isChecked)?1:0;
                refreshPreview();
            }
        });
        applyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionScat4_Apply = (isChecked)?1:0;
                refreshPreview();
            }
        });
        // The last two bars follow the same pattern, writing mOptionScat5_CJ and mOptionScat6_HJ
        // as raw progress on release.
        cjBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat5_CJ = cjBar.getProgress();
                refreshPreview();
            }
        });
        hjBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScat6_HJ = hjBar.getProgress();
                refreshPreview();
            }
        });
    }
}
