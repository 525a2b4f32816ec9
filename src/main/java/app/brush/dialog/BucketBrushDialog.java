/*
 * Adds one edge-width control to the shared brush settings of BrushDialog. bindViews lets the base
 * class create editedBrush first and sets the bar from mEdgeWidth; when the bar is released, it
 * stores the integer progress back into mEdgeWidth and refreshes the preview.
 */
package app.brush.dialog;

import android.view.View;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

/**
 * エッジペン (type 10) の設定ダイアログ
 */
public class BucketBrushDialog extends BrushDialog{
    private BrivoroSeekBar edgeWidthBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_edge;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        edgeWidthBar      = (BrivoroSeekBar) view.findViewById(R.id.seekbar_brush_edge_width);

        edgeWidthBar.setProgress(editedBrush.mEdgeWidth);
        // The value is committed on release only, not while dragging.
        edgeWidthBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mEdgeWidth = edgeWidthBar.getProgress();
                refreshPreview();
            }
        });
    }
}
