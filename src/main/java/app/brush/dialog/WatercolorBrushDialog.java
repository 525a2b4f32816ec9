/*
 * Adds watercolor controls to the base brush dialog: layoutId names the watercolor layout, and
 * bindViews runs the base binding before filling a soft-edge checkbox and the mix and load seek
 * bars from editedBrush, then writes their changes back and redraws the preview each time.
 */
package app.brush.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

public class WatercolorBrushDialog extends BrushDialog{
    private CheckBox softEdgeCheck;
    private BrivoroSeekBar mixBar;
    private BrivoroSeekBar loadBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_wc;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        softEdgeCheck     = (CheckBox) view.findViewById(R.id.checkbox_soft_edge);
        mixBar            = (BrivoroSeekBar) view.findViewById(R.id.seekbar_wc_mix);
        loadBar           = (BrivoroSeekBar) view.findViewById(R.id.seekbar_wc_load);

        // Controls are filled before their listeners are attached, so the initial values do not
        // trigger writes or refreshes.
        softEdgeCheck.setChecked(editedBrush.mSoftEdge);
        mixBar.setProgress(editedBrush.mOptionWcMix);
        loadBar.setProgress(editedBrush.mOptionWcLoad);
        // The checkbox writes on every toggle, while the two bars below store their raw progress
        // only when the user lets go.
        softEdgeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mSoftEdge =  softEdgeCheck.isChecked();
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
