/*
 * Binds WelcomeActivity's annotated view fields: the constructor looks up each id in the given
 * view and assigns it to the matching field, and unbind clears them again. Each instance can be
 * unbound only once.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type, so a layout mismatch shows up at bind time.
    target.mButtonNewAccount = Utils.findRequiredViewAsType(source, R.id.button_new_account, "field 'mButtonNewAccount'", Button.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButtonLogin'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBrivoroLogo = Utils.findRequiredViewAsType(source, R.id.brivoro_logo, "field 'mBrivoroLogo'", ImageView.class);
    target.mRecommendText = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'mRecommendText'", TextView.class);
    target.mAreaRecommend = Utils.findRequiredViewAsType(source, R.id.area_recommend, "field 'mAreaRecommend'", LinearLayout.class);
    target.mRecommendImage = Utils.findRequiredViewAsType(source, R.id.recommend_image, "field 'mRecommendImage'", ImageView.class);
    target.mHeaderSpace = Utils.findRequiredViewAsType(source, R.id.header_space, "field 'mHeaderSpace'", Space.class);
    target.mAreaLogo = Utils.findRequiredViewAsType(source, R.id.area_logo, "field 'mAreaLogo'", LinearLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what makes any later call hit the check above;
    // nulling the fields afterwards releases the activity's references to its views.
    this.target = null;

    target.mButtonNewAccount = null;
    target.mButtonLogin = null;
    target.mToolbar = null;
    target.mBrivoroLogo = null;
    target.mRecommendText = null;
    target.mAreaRecommend = null;
    target.mRecommendImage = null;
    target.mHeaderSpace = null;
    target.mAreaLogo = null;
    target.mViewAnimator = null;
  }
}
