/*
 * Settings dialog for one brush kind that adds a pressure-transparency checkbox to the views bound
 * by BrushDialog. The box starts from the edited brush's mPressTrans, and each change is written
 * back before refreshPreview is called.
 */
package app.brush.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;

/**
 * エアブラシ (type 2) と指先ブラシ (type 8) の設定ダイアログ
 */
public class AirBrushDialog extends BrushDialog{
    private CheckBox pressTransCheck;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_air;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        pressTransCheck   = (CheckBox) view.findViewById(R.id.checkbox_press_trans);

        // The saved state is applied before the listener is attached, so loading it triggers
        // neither a write-back nor a preview refresh.
        pressTransCheck.setChecked(editedBrush.mPressTrans);
        pressTransCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the box itself rather than isChecked; both hold the same value inside this
                // callback.
                editedBrush.mPressTrans = pressTransCheck.isChecked();
                refreshPreview();
            }
        });
    }
}
