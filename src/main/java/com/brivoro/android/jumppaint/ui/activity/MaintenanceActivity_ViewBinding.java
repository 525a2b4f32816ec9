/*
 * Binds the five view fields of MaintenanceActivity from a source view by id and clears them again
 * on unbind. The constructor fails fast through findRequiredViewAsType when a view is missing or
 * of another type, and unbind works only once because it nulls target first.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtLocalFileExportBulk = Utils.findRequiredViewAsType(source, R.id.message_local_file_export_bulk, "field 'mTxtLocalFileExportBulk'", TextView.class);
    target.textExportFilePath = Utils.findRequiredViewAsType(source, R.id.text_export_file_path, "field 'textExportFilePath'", TextView.class);
    target.buttonLocalFileCopy = Utils.findRequiredViewAsType(source, R.id.button_local_file_copy, "field 'buttonLocalFileCopy'", Button.class);
    target.buttonLocalFileClear = Utils.findRequiredViewAsType(source, R.id.button_local_file_clear, "field 'buttonLocalFileClear'", Button.class);
  }

  @Override
  public void unbind() {
    MaintenanceActivity target = this.target;
    // A second unbind throws here, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtLocalFileExportBulk = null;
    target.textExportFilePath = null;
    target.buttonLocalFileCopy = null;
    target.buttonLocalFileClear = null;
  }
}
