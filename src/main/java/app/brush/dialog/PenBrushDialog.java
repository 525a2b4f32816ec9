/*
 * Settings dialog for the pen brush, with two checkboxes added to the BrushDialog views: pressure
 * transparency (mPressTrans) and mIriNuki. Each box is first loaded from the edited brush, and
 * each toggle writes its flag back and calls refreshPreview.
 */
package app.brush.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;

/**
 * ペンブラシ (type 0) の設定ダイアログ
 */
public class PenBrushDialog extends BrushDialog{
    private CheckBox pressTransCheck;
    private CheckBox iriNukiCheck;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_pen;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        pressTransCheck   = (CheckBox) view.findViewById(R.id.checkbox_press_trans);
        iriNukiCheck      = (CheckBox) view.findViewById(R.id.checkbox_iri_nuki);

        // Initial states are applied before any listener is attached, so setting them neither
        // changes the brush nor refreshes the preview.
        pressTransCheck.setChecked(editedBrush.mPressTrans);
        iriNukiCheck.setChecked(editedBrush.mIriNuki);
        pressTransCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mPressTrans = pressTransCheck.isChecked();
                refreshPreview();
            }
        });
        // Same pattern as the pressure box, but for mIriNuki.
        iriNukiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mIriNuki = iriNukiCheck.isChecked();
                refreshPreview();
            }
        });
    }
}
