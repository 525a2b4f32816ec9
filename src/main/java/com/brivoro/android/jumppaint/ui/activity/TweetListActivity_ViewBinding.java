/*
 * Binds five views of TweetListActivity from source into its fields when constructed, and clears
 * them again in unbind, which may be called only once. It follows the same lookup-then-clear
 * pattern as the other binding classes.
 */
package com.brivoro.android.jumppaint.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.GridViewWithHeaderAndFooter;

public class TweetListActivity_ViewBinding implements Unbinder {
  private TweetListActivity target;

  @UiThread
  public TweetListActivity_ViewBinding(TweetListActivity target, View source) {
    this.target = target;

    // The lookups run in field order but do not depend on each other. A missing id, or a view of
    // another class, stops binding with an exception that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mGridViewWorks = Utils.findRequiredViewAsType(source, R.id.gridViewWorks, "field 'mGridViewWorks'", GridViewWithHeaderAndFooter.class);
    target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
    target.mImageButtonFloating = Utils.findRequiredViewAsType(source, R.id.imageButtonFloating, "field 'mImageButtonFloating'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is nulled, so the fields can still be
    // cleared after the binding is marked as spent.
    TweetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewAnimator = null;
    target.mGridViewWorks = null;
    target.mButtonNetworkError = null;
    target.mImageButtonFloating = null;
  }
}
