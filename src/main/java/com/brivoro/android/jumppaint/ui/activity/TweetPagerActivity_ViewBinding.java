/*
 * Wires the pager, toolbar, two text views and bottom menu layout of TweetPagerActivity into its
 * fields at construction, and sets them back to null in unbind. Because the fields are assigned
 * directly, they cannot be private in the activity.
 */
package com.brivoro.android.jumppaint.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.HackyViewPager;

public class TweetPagerActivity_ViewBinding implements Unbinder {
  private TweetPagerActivity target;

  @UiThread
  public TweetPagerActivity_ViewBinding(TweetPagerActivity target, View source) {
    // The target is kept so that unbind knows which activity to clear; every lookup below searches
    // only within source.
    this.target = target;

    target.mHackyViewPager = Utils.findRequiredViewAsType(source, R.id.hackyViewPager, "field 'mHackyViewPager'", HackyViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'mTextViewComment'", TextView.class);
    target.mLinearLayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottomMenu, "field 'mLinearLayoutBottomMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetPagerActivity target = this.target;
    // Throws on a second call, because this.target is null once the first call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the five fields set in the constructor, so the activity keeps no view
    // references.
    target.mHackyViewPager = null;
    target.mToolbar = null;
    target.mTextViewName = null;
    target.mTextViewComment = null;
    target.mLinearLayoutBottomMenu = null;
  }
}
