/*
 * Settings dialog for the eraser brush, with two checkboxes on top of the BrushDialog views:
 * pressure transparency (mPressTrans) and soft edge (mSoftEdge). Each box starts from the edited
 * brush's flag, and every toggle writes the flag back and then calls refreshPreview.
 */
package app.brush.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivoro.android.jumppaint.R;

/**
 * 消しゴム (type 5) の設定ダイアログ
 */
public class EraserBrushDialog extends BrushDialog{
    private CheckBox pressTransCheck;
    private CheckBox softEdgeCheck;

    @Override
    public int layoutId(){
        return R.layout.dialog_brush_eraser;
    }

    @Override
    public void bindViews(View view){
        super.bindViews(view);

        pressTransCheck   = (CheckBox) view.findViewById(R.id.checkbox_press_trans);
        softEdgeCheck     = (CheckBox) view.findViewById(R.id.checkbox_soft_edge);

        // Both boxes get their initial state before either listener is attached, so restoring the
        // saved values does not fire a write-back or a preview refresh.
        pressTransCheck.setChecked(editedBrush.mPressTrans);
        softEdgeCheck.setChecked(editedBrush.mSoftEdge);
        pressTransCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mPressTrans = pressTransCheck.isChecked();
                refreshPreview();
            }
        });
        // Works the same way as the pressure box, but for the soft-edge flag only.
        softEdgeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editedBrush.mSoftEdge = softEdgeCheck.isChecked();
                refreshPreview();
            }
        });
    }
}
