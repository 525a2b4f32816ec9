/*
 * Binds the activity's annotated view fields to views found in the given root by id, and clears
 * them again in unbind. The constructor throws when a required view is missing or has the wrong
 * type. unbind may run only once, because the target reference is dropped on the first call.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ChallengeBookListActivity_ViewBinding implements Unbinder {
  private ChallengeBookListActivity target;

  public ChallengeBookListActivity_ViewBinding(ChallengeBookListActivity target, View source) {
    this.target = target;

    // The string names the field in the error message if R.id.toolbar is absent or is not a
    // Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    target.mChallengeBookGalleryBtn = Utils.findRequiredViewAsType(source, R.id.challenge_book_gallery_btn, "field 'mChallengeBookGalleryBtn'", FrameLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
  }

  @Override
  public void unbind() {
    ChallengeBookListActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackgroundImage = null;
    target.mChallengeBookGalleryBtn = null;
    target.mViewAnimator = null;
    target.mButtonNetworkError = null;
  }
}
