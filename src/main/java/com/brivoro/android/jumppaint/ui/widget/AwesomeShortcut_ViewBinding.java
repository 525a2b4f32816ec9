/*
 * ButterKnife binding for AwesomeShortcut. The constructor looks up the eight buttons by id in the
 * source view and assigns them to the widget's package-visible fields. unbind nulls those fields
 * and drops the target.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class AwesomeShortcut_ViewBinding implements Unbinder {
  private AwesomeShortcut target;

  public AwesomeShortcut_ViewBinding(AwesomeShortcut target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if the
    // id is absent or the view is not a Button.
    target.mButtonAwesomeShortcut = Utils.findRequiredViewAsType(source, R.id.button_awesome_shortcut, "field 'mButtonAwesomeShortcut'", Button.class);
    target.mButtonSetMarkPoint = Utils.findRequiredViewAsType(source, R.id.button_set_mark_point, "field 'mButtonSetMarkPoint'", Button.class);
    target.mButtonClearMarkPoint = Utils.findRequiredViewAsType(source, R.id.button_clear_mark_point, "field 'mButtonClearMarkPoint'", Button.class);
    target.mButtonSetEdgeKeep = Utils.findRequiredViewAsType(source, R.id.button_set_edge_keep, "field 'mButtonSetEdgeKeep'", Button.class);
    target.mButtonClearEdgeKeep = Utils.findRequiredViewAsType(source, R.id.button_clear_edge_keep, "field 'mButtonClearEdgeKeep'", Button.class);
    target.mButtonAwesomeAddKoma = Utils.findRequiredViewAsType(source, R.id.button_awesome_add_koma, "field 'mButtonAwesomeAddKoma'", Button.class);
    target.mButtonAwesomeUndoLine = Utils.findRequiredViewAsType(source, R.id.button_awesome_undo_line, "field 'mButtonAwesomeUndoLine'", Button.class);
    target.mButtonAwesomeFixLine = Utils.findRequiredViewAsType(source, R.id.button_awesome_fix_line, "field 'mButtonAwesomeFixLine'", Button.class);
  }

  @Override
  public void unbind() {
    AwesomeShortcut target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the button references held by the widget.
    target.mButtonAwesomeShortcut = null;
    target.mButtonSetMarkPoint = null;
    target.mButtonClearMarkPoint = null;
    target.mButtonSetEdgeKeep = null;
    target.mButtonClearEdgeKeep = null;
    target.mButtonAwesomeAddKoma = null;
    target.mButtonAwesomeUndoLine = null;
    target.mButtonAwesomeFixLine = null;
  }
}
