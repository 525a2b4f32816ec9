/*
 * Binds the sync dialog's three buttons and two overwrite check boxes into a SyncDialogFragment
 * and clears them again. It follows the same contract: a missing id throws during construction,
 * and unbind works only once.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class SyncDialogFragment_ViewBinding implements Unbinder {
    private SyncDialogFragment target;

    public SyncDialogFragment_ViewBinding(SyncDialogFragment target, View source) {
        this.target = target;

        // Brushes and palettes each get a button followed by its overwrite check box; materials
        // has a button but no check box bound.
        target.mButtonSyncBrushes = Utils.findRequiredViewAsType(source, R.id.button_sync_brushes, "field 'mButtonSyncBrushes'", Button.class);
        target.mCheckBoxOverwriteBrushes = Utils.findRequiredViewAsType(source, R.id.checkBoxOverwriteBrushes, "field 'mCheckBoxOverwriteBrushes'", CheckBox.class);
        target.mButtonSyncPalettes = Utils.findRequiredViewAsType(source, R.id.button_sync_palettes, "field 'mButtonSyncPalettes'", Button.class);
        target.mCheckBoxOverwritePalettes = Utils.findRequiredViewAsType(source, R.id.checkBoxOverwritePalettes, "field 'mCheckBoxOverwritePalettes'", CheckBox.class);
        target.mButtonSyncMaterials = Utils.findRequiredViewAsType(source, R.id.button_sync_materials, "field 'mButtonSyncMaterials'", Button.class);
    }

    @Override
    public void unbind() {
        // Nulling target before clearing means a repeated unbind throws instead of clearing twice.
        SyncDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonSyncBrushes = null;
        target.mCheckBoxOverwriteBrushes = null;
        target.mButtonSyncPalettes = null;
        target.mCheckBoxOverwritePalettes = null;
        target.mButtonSyncMaterials = null;
    }
}
