/*
 * Connects ContentPagerActivity to the views of its layout. The constructor looks up eight views
 * under source by id and writes each one straight into a field of the activity, and unbind later
 * clears those same fields. The constructor must run after the layout is in place, and unbind may
 * run only once per binding.
 */
package com.brivoro.android.jumppaint.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.HackyViewPager;
import de.hdodenhof.circleimageview.CircleImageView;

public class ContentPagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value afterwards marks this binding as
   * spent.
   */
  private ContentPagerActivity target;

  @UiThread
  public ContentPagerActivity_ViewBinding(ContentPagerActivity target, View source) {
    this.target = target;

    target.mHackyViewPager = Utils.findRequiredViewAsType(source, R.id.hackyViewPager, "field 'mHackyViewPager'", HackyViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'mTextViewComment'", TextView.class);
    target.mImageViewBrowser = Utils.findRequiredViewAsType(source, R.id.imageViewBrowser, "field 'mImageViewBrowser'", ImageView.class);
    target.mImageViewShare = Utils.findRequiredViewAsType(source, R.id.imageViewShare, "field 'mImageViewShare'", ImageView.class);
    target.mToggleButtonStar = Utils.findRequiredViewAsType(source, R.id.toggleButtonStar, "field 'mToggleButtonStar'", ToggleButton.class);
    // Each lookup throws if the id is missing from source, and the quoted field name is used only
    // in that error message.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentPagerActivity target = this.target;
    // A second call to unbind fails here, because the line below has already set the reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields removes the activity's references to the views while the activity
    // object itself lives on.
    target.mHackyViewPager = null;
    target.mToolbar = null;
    target.mTextViewName = null;
    target.mTextViewComment = null;
    target.mImageViewBrowser = null;
    target.mImageViewShare = null;
    target.mToggleButtonStar = null;
    target.mUserIcon = null;
  }
}
