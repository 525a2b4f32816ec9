/*
 * Fills four view fields of a UrlSchemeActivity from its layout and later clears them. The
 * constructor looks up each view in source by id and requires it to exist with the given type.
 * unbind nulls those same fields and may run only once per binding.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class UrlSchemeActivity_ViewBinding implements Unbinder {
  private UrlSchemeActivity target;

  /**
   * Each lookup fails with an exception naming the field if its view is absent or of another
   * class.
   */
  public UrlSchemeActivity_ViewBinding(UrlSchemeActivity target, View source) {
    this.target = target;

    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", ProgressBar.class);
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
    target.mTextDownloadItem = Utils.findRequiredViewAsType(source, R.id.text_download_item, "field 'mTextDownloadItem'", TextView.class);
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.buttonClose, "field 'mButtonClose'", Button.class);
  }

  @Override
  public void unbind() {
    UrlSchemeActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLoading = null;
    target.mTextMessage = null;
    target.mTextDownloadItem = null;
    target.mButtonClose = null;
  }
}
