/*
 * Binds the five view fields of IllustrationInfoDialogFragment to views found by id in the
 * inflated dialog layout, and clears them again on unbind; the fragment keeps this object as its
 * Unbinder from onCreateDialog until onDestroyView.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class IllustrationInfoDialogFragment_ViewBinding implements Unbinder {
  private IllustrationInfoDialogFragment target;

  /**
   * Each lookup requires the view to exist with the given type, and the quoted field name is used
   * in the error raised when it does not.
   */
  public IllustrationInfoDialogFragment_ViewBinding(IllustrationInfoDialogFragment target,
      View source) {
    this.target = target;

    target.mTextTeamName = Utils.findRequiredViewAsType(source, R.id.text_team_name, "field 'mTextTeamName'", TextView.class);
    target.mEdittextTitle = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'mEdittextTitle'", EditText.class);
    target.mEdittextDescription = Utils.findRequiredViewAsType(source, R.id.edittext_description, "field 'mEdittextDescription'", EditText.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
    target.mViewanimator = Utils.findRequiredViewAsType(source, R.id.viewanimator, "field 'mViewanimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    IllustrationInfoDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding no longer holds the fragment.
    this.target = null;

    target.mTextTeamName = null;
    target.mEdittextTitle = null;
    target.mEdittextDescription = null;
    target.mButtonNetworkError = null;
    target.mViewanimator = null;
  }
}
