/*
 * Connects the views of an account info screen to fields of an AccountInfoActivity and later
 * releases them. The constructor looks up each view by id in source and assigns it to the matching
 * target field, and unbind clears those same fields. Create one binding per view tree and call
 * unbind at most once.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AccountInfoActivity target;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all ten views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgUserIcon = Utils.findRequiredViewAsType(source, R.id.image_user_icon, "field 'mImgUserIcon'", ImageView.class);
    target.mTxtUserId = Utils.findRequiredViewAsType(source, R.id.text_user_id, "field 'mTxtUserId'", TextView.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTxtUserName'", TextView.class);
    target.mTxtStorageUsage = Utils.findRequiredViewAsType(source, R.id.text_storage_usage, "field 'mTxtStorageUsage'", TextView.class);
    target.mProgressStorageUsage = Utils.findRequiredViewAsType(source, R.id.progress_storage_usage, "field 'mProgressStorageUsage'", ProgressBar.class);
    target.mTxtNumOfTeams = Utils.findRequiredViewAsType(source, R.id.text_num_of_teams, "field 'mTxtNumOfTeams'", TextView.class);
    target.mProgressNumOfTeams = Utils.findRequiredViewAsType(source, R.id.progress_num_of_teams, "field 'mProgressNumOfTeams'", ProgressBar.class);
    target.mTxtLimitMessage = Utils.findRequiredViewAsType(source, R.id.text_limit_message, "field 'mTxtLimitMessage'", TextView.class);
    target.mBtnSendContact = Utils.findRequiredViewAsType(source, R.id.button_send_contact, "field 'mBtnSendContact'", Button.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling every field lets the views be collected even if the activity outlives its view tree.
    target.mToolbar = null;
    target.mImgUserIcon = null;
    target.mTxtUserId = null;
    target.mTxtUserName = null;
    target.mTxtStorageUsage = null;
    target.mProgressStorageUsage = null;
    target.mTxtNumOfTeams = null;
    target.mProgressNumOfTeams = null;
    target.mTxtLimitMessage = null;
    target.mBtnSendContact = null;
  }
}
