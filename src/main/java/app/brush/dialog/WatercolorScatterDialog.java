/*
 * Extends the base brush dialog with controls for a watercolor scatter brush, optionally loading
 * an image from a "uri" argument into the brush being edited. bindViews runs the base binding,
 * decodes the image if one is named, and binds seven seek bars and one checkbox. It fills them
 * from the editedBrush watercolor scatter fields and attaches listeners that write back and
 * refresh the preview. An image that cannot be opened dismisses the dialog before any control here
 * is bound.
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

public class WatercolorScatterDialog extends BrushDialog{
    /**
     * Each of these eight controls mirrors one watercolor scatter field of editedBrush.
     */
    private BrivoroSeekBar scatterStrongBar;
    private BrivoroSeekBar scatterSizeBar;
    private BrivoroSeekBar scatterRandomBar;
    private BrivoroSeekBar rotateBar;
    private BrivoroSeekBar angleBar;
    private CheckBox alongCheck;
    private BrivoroSeekBar mixBar;
    private BrivoroSeekBar loadBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_scatter_wc;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        //noinspection ConstantConditions
        try {
            // Without a "uri" argument the bitmap is left as it is; with one, the image is decoded
            // from the stream that the activity's content resolver opens.
            if(getArguments().getString("uri")!=null) {
                Uri u = Uri.parse(getArguments().getString("uri"));
                //noinspection ConstantConditions
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(u));
                editedBrush.mBitmap = bitmap;
            }
        }
        catch(FileNotFoundException e){
            // A URI that cannot be opened closes the dialog, and the return leaves every control
            // below unbound.
            e.printStackTrace();
            dismiss();
            return;
        }

        scatterStrongBar        = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_strong);
        scatterSizeBar          = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_size);
        scatterRandomBar        = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_random);
        rotateBar               = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_random_rotate);
        angleBar                = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_angle);
        alongCheck              = (CheckBox)        view.findViewById(R.id.checkbox_scatter_wc_along);
        mixBar                  = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_mix);
        loadBar                 = (BrivoroSeekBar) view.findViewById(R.id.seekbar_scatter_wc_load);

        // Values are copied as plain ints with no scaling; along shows as checked only for exactly
        // 1, so a stored 0 or 2 shows unchecked.
        scatterStrongBar.setProgress(editedBrush.mOptionScatWc0_Strong);
        scatterSizeBar.setProgress(editedBrush.mOptionScatWc1_Size);
        scatterRandomBar.setProgress(editedBrush.mOptionScatWc2_Random);
        rotateBar.setProgress(editedBrush.mOptionScatWc3_Rotate);
        angleBar.setProgress(editedBrush.mOptionScatWc3_Angle);
        alongCheck.setChecked(editedBrush.mOptionScatWc3_Along==1);
        mixBar.setProgress(editedBrush.mOptionScatWc4_Mix);
        loadBar.setProgress(editedBrush.mOptionScatWc5_Load);

        // Every bar commits on release only, writing its raw progress; onProgressChanged stays
        // empty, so dragging does not redraw the preview.
        scatterStrongBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScatWc0_Strong = scatterStrongBar.getProgress();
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
                editedBrush.mOptionScatWc1_Size = scatterSizeBar.getProgress();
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
                editedBrush.mOptionScatWc2_Random = scatterRandomBar.getProgress();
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
                editedBrush.mOptionScatWc3_Angle = angleBar.getProgress();
                refreshPreview();
            }
        });
        // The along flag is stored as 1 or 0 on each toggle, matching the == 1 test used when the
        // box is filled.
        alongCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionScatWc3_Along = (isChecked)?1:0;
                refreshPreview();
            }
        });
        // Listeners are attached in a different order from the fill above, which changes nothing,
        // because each bar writes only its own field.
        rotateBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScatWc3_Rotate = rotateBar.getProgress();
                refreshPreview();
            }
        });
        mixBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScatWc4_Mix = mixBar.getProgress();
                refreshPreview();
            }
        });
        // Load is stored like the other bars: one raw int per release, followed by a preview
        // refresh.
        loadBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionScatWc5_Load = loadBar.getProgress();
                refreshPreview();
            }
        });
    }
}
