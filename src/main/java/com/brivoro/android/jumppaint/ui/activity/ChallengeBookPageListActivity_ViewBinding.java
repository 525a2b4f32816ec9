/*
 * Binds the page-list activity's annotated view fields to views found in the given root by id, and
 * clears them in unbind. A missing view or a view of the wrong type makes the constructor throw.
 * unbind may run only once, because the target reference is dropped on the first call.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ChallengeBookPageListActivity_ViewBinding implements Unbinder {
  private ChallengeBookPageListActivity target;

  public ChallengeBookPageListActivity_ViewBinding(ChallengeBookPageListActivity target,
      View source) {
    this.target = target;

    // The string names the field in the error message if the view is absent or has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListViewContest = Utils.findRequiredViewAsType(source, R.id.listViewContest, "field 'mListViewContest'", ListView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    target.mChallengeBookGalleryBtn = Utils.findRequiredViewAsType(source, R.id.challenge_book_gallery_btn, "field 'mChallengeBookGalleryBtn'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChallengeBookPageListActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListViewContest = null;
    target.mBackgroundImage = null;
    target.mChallengeBookGalleryBtn = null;
  }
}
