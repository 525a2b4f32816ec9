/*
 * Wires the views of a fragment's inflated layout into that fragment's fields and later releases
 * them. The constructor runs once per inflated view and fills the five fields. Calling unbind
 * afterwards nulls them again, and it may be called only once.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class IllustrationListFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; null means the bindings were already cleared.
   */
  private IllustrationListFragment target;

  @UiThread
  public IllustrationListFragment_ViewBinding(IllustrationListFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it, throwing if the view is absent or of
    // another type; the quoted text names the field in that error.
    target.mListViewIllustration = Utils.findRequiredViewAsType(source, R.id.listViewIllustration, "field 'mListViewIllustration'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
    target.mButtonNoItem = Utils.findRequiredViewAsType(source, R.id.button_no_item, "field 'mButtonNoItem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IllustrationListFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding a discarded view hierarchy in
    // memory.
    target.mListViewIllustration = null;
    target.mSwipeRefreshLayout = null;
    target.mViewAnimator = null;
    target.mButtonNetworkError = null;
    target.mButtonNoItem = null;
  }
}
