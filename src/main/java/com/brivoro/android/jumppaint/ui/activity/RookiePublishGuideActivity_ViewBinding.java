/*
 * Connects the widgets of a rookie publish guide screen to the matching fields of a
 * RookiePublishGuideActivity, and later disconnects them. The constructor looks up each view by id
 * under a given root view and stores it on the activity. A later single call to unbind sets every
 * one of those fields back to null.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class RookiePublishGuideActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views; it becomes null once unbind runs, and that null
     * marks the binding as released.
     */
    private RookiePublishGuideActivity target;

    /**
     * source is the root to search, so every id below must exist under it; Butterknife's lookup
     * fails if a view is absent or not of the requested class.
     */
    public RookiePublishGuideActivity_ViewBinding(RookiePublishGuideActivity target, View source) {
        this.target = target;

        // The quoted field description is only used to build the error message when the lookup
        // fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mChkRookieAccount = Utils.findRequiredViewAsType(source, R.id.chkRookieAccount, "field 'mChkRookieAccount'", CheckBox.class);
        target.mBtnCreateRookieAccount = Utils.findRequiredViewAsType(source, R.id.btnCreateRookieAccount, "field 'mBtnCreateRookieAccount'", Button.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'mBtnNext'", Button.class);
        target.mChkBrivoroAccount = Utils.findRequiredViewAsType(source, R.id.chkBrivoroAccount, "field 'mChkBrivoroAccount'", CheckBox.class);
        target.mBtnCreateBrivoroAccount = Utils.findRequiredViewAsType(source, R.id.btnCreateBrivoroAccount, "field 'mBtnCreateBrivoroAccount'", Button.class);
        target.mAreaBrivoroAccount = Utils.findRequiredViewAsType(source, R.id.areaBrivoroAccount, "field 'mAreaBrivoroAccount'", LinearLayout.class);
        target.mViewAnimatorScreen = Utils.findRequiredViewAsType(source, R.id.viewAnimatorScreen, "field 'mViewAnimatorScreen'", ViewAnimator.class);
        target.mListViewComic = Utils.findRequiredViewAsType(source, R.id.listViewComic, "field 'mListViewComic'", ListView.class);
        target.mBtnPostJumpRookie = Utils.findRequiredViewAsType(source, R.id.btnPostJumpRookie, "field 'mBtnPostJumpRookie'", Button.class);
        target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'mTextViewErrorMessage'", TextView.class);
        target.mRookieLogo = Utils.findRequiredViewAsType(source, R.id.rookieLogo, "field 'mRookieLogo'", ImageView.class);
        target.mBrivoroLogo = Utils.findRequiredViewAsType(source, R.id.brivoroLogo, "field 'mBrivoroLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        RookiePublishGuideActivity target = this.target;
        // A second call to unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no link to the activity afterwards.
        this.target = null;

        // Nulling each field drops the activity's references to the views once they are no longer
        // needed.
        target.mToolbar = null;
        target.mChkRookieAccount = null;
        target.mBtnCreateRookieAccount = null;
        target.mBtnNext = null;
        target.mChkBrivoroAccount = null;
        target.mBtnCreateBrivoroAccount = null;
        target.mAreaBrivoroAccount = null;
        target.mViewAnimatorScreen = null;
        target.mListViewComic = null;
        target.mBtnPostJumpRookie = null;
        target.mTextViewErrorMessage = null;
        target.mRookieLogo = null;
        target.mBrivoroLogo = null;
    }
}
