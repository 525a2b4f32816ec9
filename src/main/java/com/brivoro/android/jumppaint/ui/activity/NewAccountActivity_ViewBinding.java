/*
 * Binds twelve view fields of NewAccountActivity to views found by id in the source view. They are
 * the toolbar, the login and new-account buttons, the nickname, ID, repeated-ID and password
 * inputs, the password visibility toggle, the agreement checkbox and text, the login guide image
 * and a progress layout. unbind sets every one of those fields back to null and forgets the
 * target, so any later unbind throws IllegalStateException.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class NewAccountActivity_ViewBinding implements Unbinder {
  private NewAccountActivity target;

  /**
   * Each lookup requires its view to exist with the given class; a missing id or a mismatched type
   * fails with a message naming the quoted field, so a layout change must keep these ids and
   * types.
   */
  public NewAccountActivity_ViewBinding(NewAccountActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mLoginButton'", Button.class);
    target.mNewAccountButton = Utils.findRequiredViewAsType(source, R.id.button_new_account, "field 'mNewAccountButton'", Button.class);
    target.mEditTextNickname = Utils.findRequiredViewAsType(source, R.id.edittext_nickname, "field 'mEditTextNickname'", EditText.class);
    target.mEditTextId = Utils.findRequiredViewAsType(source, R.id.edittext_id, "field 'mEditTextId'", EditText.class);
    target.mEditTextIdAgain = Utils.findRequiredViewAsType(source, R.id.edittext_id_again, "field 'mEditTextIdAgain'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.edittext_password, "field 'mEditTextPassword'", EditText.class);
    // The visibility toggle is bound as ImageButton and, further down, the progress overlay as
    // RelativeLayout, so the layout must use those classes or their subclasses.
    target.mPasswordVisible = Utils.findRequiredViewAsType(source, R.id.imagebuttonPasswordVisible, "field 'mPasswordVisible'", ImageButton.class);
    target.mCheckAgreement = Utils.findRequiredViewAsType(source, R.id.check_agreement, "field 'mCheckAgreement'", CheckBox.class);
    target.mTextAgreement = Utils.findRequiredViewAsType(source, R.id.text_agreement, "field 'mTextAgreement'", TextView.class);
    target.mImageLoginGuide = Utils.findRequiredViewAsType(source, R.id.image_login_guide, "field 'mImageLoginGuide'", ImageView.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the method clear this.target before nulling the fields, so the
    // guard catches any repeated call.
    NewAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLoginButton = null;
    target.mNewAccountButton = null;
    target.mEditTextNickname = null;
    target.mEditTextId = null;
    target.mEditTextIdAgain = null;
    target.mEditTextPassword = null;
    target.mPasswordVisible = null;
    target.mCheckAgreement = null;
    target.mTextAgreement = null;
    target.mImageLoginGuide = null;
    target.mLayoutProgress = null;
  }
}
