/*
 * Copies views from a laid-out hierarchy into fields of LectureListActivity and clears them again.
 * The constructor looks up each view by id and casts it to the field's type. unbind nulls the
 * stored target before clearing the fields, so it works once per binding and a second call throws.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class LectureListActivity_ViewBinding implements Unbinder {
  private LectureListActivity target;

  public LectureListActivity_ViewBinding(LectureListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // ends up in that error message, so a broken layout fails here rather than later at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListViewContest = Utils.findRequiredViewAsType(source, R.id.listViewContest, "field 'mListViewContest'", ListView.class);
    target.mListViewTop = Utils.findRequiredViewAsType(source, R.id.listViewTop, "field 'mListViewTop'", ListView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
  }

  @Override
  public void unbind() {
    LectureListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeated unbind call hits the check above
    // instead of clearing fields on an activity that is no longer bound.
    this.target = null;

    target.mToolbar = null;
    target.mListViewContest = null;
    target.mListViewTop = null;
    target.mBackgroundImage = null;
    target.mViewAnimator = null;
    target.mButtonNetworkError = null;
  }
}
