/*
 * Binds five views from the fragment's layout into its fields by id, then nulls them when unbound;
 * the constructor runs first, and unbind may run only once.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ComicItemListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null to mark the bindings as cleared.
   */
  private ComicItemListFragment target;

  public ComicItemListFragment_ViewBinding(ComicItemListFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given type; the quoted field
    // name labels the error raised if the view is absent.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGridviewComicItemList = Utils.findRequiredViewAsType(source, R.id.gridviewComicItemList, "field 'mGridviewComicItemList'", GridView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    ComicItemListFragment target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the bound views.
    target.mToolbar = null;
    target.mGridviewComicItemList = null;
    target.mSwipeLayout = null;
    target.mButtonNetworkError = null;
    target.mViewAnimator = null;
  }
}
