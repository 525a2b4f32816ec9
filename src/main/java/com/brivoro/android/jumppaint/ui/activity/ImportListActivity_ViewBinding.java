/*
 * Binds the import screen's toolbar, path text view and file list into ImportListActivity's fields
 * from a root view, and sets them back to null on unbind, which may run only once.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ImportListActivity_ViewBinding implements Unbinder {
  private ImportListActivity target;

  public ImportListActivity_ViewBinding(ImportListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.textExportFilePath = Utils.findRequiredViewAsType(source, R.id.text_export_file_path, "field 'textExportFilePath'", TextView.class);
    target.mlistViewFile = Utils.findRequiredViewAsType(source, R.id.listViewFile, "field 'mlistViewFile'", ListView.class);
  }

  @Override
  public void unbind() {
    ImportListActivity target = this.target;
    // Clearing target first means a repeated unbind throws IllegalStateException instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.textExportFilePath = null;
    target.mlistViewFile = null;
  }
}
