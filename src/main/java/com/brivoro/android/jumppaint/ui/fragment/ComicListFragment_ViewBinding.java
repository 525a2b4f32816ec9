/*
 * Finds six views in a fragment's layout by resource id and stores them in that fragment's fields,
 * then sets those fields back to null in unbind. Each instance binds one target, and unbind may
 * run only once per instance.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ComicListFragment_ViewBinding implements Unbinder {
  private ComicListFragment target;

  /**
   * Each lookup fails if the id is absent from source or the view is not of the requested class;
   * the quoted field name only labels that failure.
   */
  public ComicListFragment_ViewBinding(ComicListFragment target, View source) {
    this.target = target;

    target.mListViewComic = Utils.findRequiredViewAsType(source, R.id.listViewComic, "field 'mListViewComic'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
    target.mButtonNoItem = Utils.findRequiredViewAsType(source, R.id.button_no_item, "field 'mButtonNoItem'", Button.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spin_team_list, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ComicListFragment target = this.target;
    // A second unbind lands here, because the previous call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the fragment from holding the unbound view tree.
    target.mListViewComic = null;
    target.mSwipeRefreshLayout = null;
    target.mViewAnimator = null;
    target.mButtonNetworkError = null;
    target.mButtonNoItem = null;
    target.mSpinner = null;
  }
}
