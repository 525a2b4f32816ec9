/*
 * Binds the contest list screen's toolbar, list view, view animator and network-error button into
 * ContestListActivity's fields from a root view, and clears them again on unbind. The constructor
 * finds each view by resource ID and type; unbind may run only once, after which the fields are
 * null.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ContestListActivity_ViewBinding implements Unbinder {
  private ContestListActivity target;

  /**
   * Each lookup fails with an exception if the ID is absent from the source view, so the layout
   * passed in must contain all four views.
   */
  public ContestListActivity_ViewBinding(ContestListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mListViewContest = Utils.findRequiredViewAsType(source, R.id.listViewContest, "field 'mListViewContest'", ListView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
  }

  @Override
  public void unbind() {
    ContestListActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mListViewContest = null;
    target.mViewAnimator = null;
    target.mButtonNetworkError = null;
  }
}
