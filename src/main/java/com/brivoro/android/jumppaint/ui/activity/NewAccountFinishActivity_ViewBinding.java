/*
 * Binds NewAccountFinishActivity's toolbar, its email text and three clickable text views by id.
 * unbind nulls those five fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class NewAccountFinishActivity_ViewBinding implements Unbinder {
  private NewAccountFinishActivity target;

  public NewAccountFinishActivity_ViewBinding(NewAccountFinishActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", TextView.class);
    // The close and information buttons are bound as TextView, so the layout may use any TextView
    // subclass for them, Button included.
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'mButtonClose'", TextView.class);
    target.mButtonInformation1 = Utils.findRequiredViewAsType(source, R.id.button_information1, "field 'mButtonInformation1'", TextView.class);
    target.mButtonInformation2 = Utils.findRequiredViewAsType(source, R.id.button_information2, "field 'mButtonInformation2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the fields are nulled, so the guard below
    // fires on any repeated call.
    NewAccountFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextEmail = null;
    target.mButtonClose = null;
    target.mButtonInformation1 = null;
    target.mButtonInformation2 = null;
  }
}
