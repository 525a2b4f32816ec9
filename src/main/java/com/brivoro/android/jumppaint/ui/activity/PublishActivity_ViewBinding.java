/*
 * Connects the activity's annotated view fields to the views of an inflated layout, and
 * disconnects them again. The constructor looks up each id in the source view and casts it to its
 * field's type. unbind drops the stored activity reference and then nulls every field. A second
 * unbind call is rejected, so the activity must call it exactly once, which it does from
 * onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Each lookup fails with an error naming the field in its description string if the id is
   * missing or the view has another type. A layout without one of these views therefore fails at
   * bind time rather than at first use.
   */
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewStepMessage = Utils.findRequiredViewAsType(source, R.id.textViewStepMessage, "field 'mTextViewStepMessage'", TextView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mButtonOnlineGallery = Utils.findRequiredViewAsType(source, R.id.buttonOnlineGallery, "field 'mButtonOnlineGallery'", Button.class);
    target.mButtonDeviceGallery = Utils.findRequiredViewAsType(source, R.id.buttonDeviceGallery, "field 'mButtonDeviceGallery'", Button.class);
    target.mGridviewWorks = Utils.findRequiredViewAsType(source, R.id.gridviewWorks, "field 'mGridviewWorks'", GridView.class);
    target.mListViewComic = Utils.findRequiredViewAsType(source, R.id.listViewComic, "field 'mListViewComic'", ListView.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'mEditTextTitle'", EditText.class);
    target.mButtonPublish = Utils.findRequiredViewAsType(source, R.id.buttonPublish, "field 'mButtonPublish'", Button.class);
    target.mButtonBrivoroWeb = Utils.findRequiredViewAsType(source, R.id.buttonBrivoroWeb, "field 'mButtonBrivoroWeb'", Button.class);
    target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'mTextViewErrorMessage'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mImagePreview'", ImageView.class);
    target.mLayoutThumbnailFrame = Utils.findRequiredViewAsType(source, R.id.layout_thumbnail_frame, "field 'mLayoutThumbnailFrame'", FrameLayout.class);
    target.mButtonCreators = Utils.findRequiredViewAsType(source, R.id.buttonCreators, "field 'mButtonCreators'", Button.class);
    target.mTextViewPublishErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewPublishErrorMessage, "field 'mTextViewPublishErrorMessage'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a repeated call finds null and throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code still running on the activity sees null views; the activity's click
    // handlers test mViewAnimator for that reason.
    target.mToolbar = null;
    target.mTextViewStepMessage = null;
    target.mViewAnimator = null;
    target.mButtonOnlineGallery = null;
    target.mButtonDeviceGallery = null;
    target.mGridviewWorks = null;
    target.mListViewComic = null;
    target.mEditTextTitle = null;
    target.mButtonPublish = null;
    target.mButtonBrivoroWeb = null;
    target.mTextViewErrorMessage = null;
    target.mTextViewTitle = null;
    target.mImagePreview = null;
    target.mLayoutThumbnailFrame = null;
    target.mButtonCreators = null;
    target.mTextViewPublishErrorMessage = null;
  }
}
