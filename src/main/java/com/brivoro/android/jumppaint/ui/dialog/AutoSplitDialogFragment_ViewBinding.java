/*
 * Looks up the two EditText views by id in the inflated dialog layout and stores them in
 * AutoSplitDialogFragment's fields; unbind sets those fields back to null.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class AutoSplitDialogFragment_ViewBinding implements Unbinder {
  private AutoSplitDialogFragment target;

  public AutoSplitDialogFragment_ViewBinding(AutoSplitDialogFragment target, View source) {
    this.target = target;

    target.mEdittextSplitVertical = Utils.findRequiredViewAsType(source, R.id.edittext_split_vertical, "field 'mEdittextSplitVertical'", EditText.class);
    target.mEdittextSplitHorizontal = Utils.findRequiredViewAsType(source, R.id.edittext_split_horizontal, "field 'mEdittextSplitHorizontal'", EditText.class);
  }

  @Override
  public void unbind() {
    AutoSplitDialogFragment target = this.target;
    // On a second call target is already null and this throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdittextSplitVertical = null;
    target.mEdittextSplitHorizontal = null;
  }
}
