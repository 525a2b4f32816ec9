/*
 * Adds one blur-strength control to the shared brush settings of BrushDialog. After the base class
 * has created editedBrush, the bar is set from mOptionBlur_Strong, and each release writes the
 * integer progress back and refreshes the preview.
 */
package app.brush.dialog;

import android.view.View;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

/**
 * ぼかしブラシ (type 7) の設定ダイアログ
 */
public class SpreadBrushDialog extends BrushDialog{
    private BrivoroSeekBar strongBar;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_blur;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        strongBar         = (BrivoroSeekBar) view.findViewById(R.id.seekbar_blur_strong);

        strongBar.setProgress(editedBrush.mOptionBlur_Strong);
        // The bar is set before this listener is attached, so the initial value triggers no write
        // or refresh.
        strongBar.setOnSeekBarChangeListener(new BrivoroSeekBar.SeekBarChangeListener() {
            @Override
            public void onProgressChanged(BrivoroSeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(BrivoroSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(BrivoroSeekBar seekBar) {
                editedBrush.mOptionBlur_Strong = strongBar.getProgress();
                refreshPreview();
            }
        });
    }
}
