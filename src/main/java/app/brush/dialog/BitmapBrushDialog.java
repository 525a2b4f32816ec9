/*
 * Configures bitmap brushes and bitmap watercolor brushes on top of the shared settings bound by
 * BrushDialog. bindViews first lets the base class create the working copy editedBrush. When an
 * image URI was passed in the arguments, it then decodes that image into the copy, and finally
 * binds its own controls. Each control writes one option field of editedBrush and calls
 * refreshPreview, so the preview follows the copy while the argument brush changes only when the
 * base class confirms. Which option group is visible depends on whether the brush type is
 * Brush.BITMAP_WC.
 */
package app.brush.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

import java.io.FileNotFoundException;

/**
 * ビットマップブラシ (type 3) とビットマップ水彩ブラシ (type 11) の設定ダイアログ
 */
public class BitmapBrushDialog extends BrushDialog{
    /**
     * Controls for the bitmap options, assigned in bindViews; they stay null when opening the
     * image URI fails, because that path returns before looking them up.
     */
    private BrivoroSeekBar intervalBar;
    private CheckBox alongCheck;
    private BrivoroSeekBar angleBar;
    private BrivoroSeekBar rotateBar;
    private CheckBox applyCheck;
    private BrivoroSeekBar cjBar;
    private BrivoroSeekBar hjBar;
    private BrivoroSeekBar mixBar;
    private BrivoroSeekBar loadBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_bitmap;
    }

    @Override
    public void bindViews(View view) {
        // The base call creates editedBrush from the argument brush; the image assignment and
        // every setProgress below read or write that object, so it has to come first.
        super.bindViews(view);

        //noinspection ConstantConditions
        try {
            // The uri argument is present only when setup received an image; without it, mBitmap
            // is left as the base binding set it.
            if(getArguments().getString("uri")!=null) {
                Uri u = Uri.parse(getArguments().getString("uri"));
                //noinspection ConstantConditions
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(u));
                editedBrush.mBitmap = bitmap;
            }
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
            // A URI that cannot be opened closes the dialog and returns before the bitmap controls
            // are looked up, so none of their listeners are registered.
            dismiss();
            return;
        }

        intervalBar             = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_interval);
        alongCheck              = (CheckBox)        view.findViewById(R.id.checkbox_bitmap_along);
        angleBar                = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_angle);
        rotateBar               = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_random_rotate);
        applyCheck              = (CheckBox)        view.findViewById(R.id.checkbox_bitmap_apply);
        cjBar                   = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_cj);
        hjBar                   = (BrivoroSeekBar) view.findViewById(R.id.seekbar_bitmap_hj);
        mixBar                  = (BrivoroSeekBar) view.findViewById(R.id.seekbar_wc_mix);
        loadBar                 = (BrivoroSeekBar) view.findViewById(R.id.seekbar_wc_load);

        // 水彩の項目はビットマップ水彩だけ、色の項目はビットマップだけが使う
        boolean watercolor = editedBrush.mType == Brush.BITMAP_WC;
        // Exactly one of the two option groups is shown: for a BITMAP_WC brush the color group is
        // hidden and the mix and load group shown, and for any other type it is the reverse.
        view.findViewById(R.id.linearLayout_bitmap_color).setVisibility(watercolor ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.linearLayout_bitmap_wc).setVisibility(watercolor ? View.VISIBLE : View.GONE);

        // Initial values are pushed into the controls before any listener is attached, so
        // setChecked and setProgress here do not write back into editedBrush or trigger extra
        // preview refreshes.
        intervalBar.setProgress(editedBrush.mOptionBmp0_Interval);
        // The int options act as flags: only the value 1 checks the box, and once the box is
        // toggled the field is rewritten as 1 or 0.
        alongCheck.setChecked(editedBrush.mOptionBmp1_Rotate==1);
        angleBar.setProgress(editedBrush.mOptionBmp1_Angle);
        rotateBar.setProgress(editedBrush.mOptionBmp2_Random);
        applyCheck.setChecked(editedBrush.mOptionBmp3_Apply==1);
        cjBar.setProgress(editedBrush.mOptionBmp4_CJ);
        hjBar.setProgress(editedBrush.mOptionBmp5_HJ);
        mixBar.setProgress(editedBrush.mOptionWcMix);
        loadBar.setProgress(editedBrush.mOptionWcLoad);

        // Seek bar values are committed only in onStopTrackingTouch, so dragging does not
        // recompute the preview on every step; the value is read back from the bar on release
        // rather than taken from onProgressChanged.
        intervalBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionBmp0_Interval = intervalBar.getProgress();
                refreshPreview();
            }
        });
        // Check boxes commit on every change, unlike the seek bars, which commit only on release.
        alongCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionBmp1_Rotate = (isChecked)?1:0;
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
                editedBrush.mOptionBmp1_Angle = angleBar.getProgress();
                refreshPreview();
            }
        });
        rotateBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionBmp2_Random = rotateBar.getProgress();
                refreshPreview();
            }
        });
        applyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mOptionBmp3_Apply = (isChecked)?1:0;
                refreshPreview();
            }
        });
        cjBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionBmp4_CJ = cjBar.getProgress();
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
                editedBrush.mOptionBmp5_HJ = hjBar.getProgress();
                refreshPreview();
            }
        });
        // The mix and load bars are bound for every brush type even though only BITMAP_WC shows
        // their group; while the group is hidden they cannot be touched, so their fields keep the
        // copied values.
        mixBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionWcMix = mixBar.getProgress();
                refreshPreview();
            }
        });
        loadBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionWcLoad = loadBar.getProgress();
                refreshPreview();
            }
        });
    }
}
