/*
 * ButterKnife binding for BrushPalette. The constructor resolves eighteen views by id from the
 * source view and stores each in the palette's package-visible fields: colour picker and
 * favourites, colour preview, alpha and width seek bars, brush and eraser lists with their
 * switcher, and list-editing buttons. unbind reverses this, nulling each field and the stored
 * target. An unbind call therefore has to follow a successful construction and may happen only
 * once.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class BrushPalette_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings are already cleared.
   */
  private BrushPalette target;

  /**
   * Each lookup casts to the class passed in, so the view type in the layout must match that
   * class. A mismatch, or a missing id, throws IllegalStateException at bind time rather than
   * later when the field is used.
   */
  public BrushPalette_ViewBinding(BrushPalette target, View source) {
    this.target = target;

    // The colour picker, the remove-colour button and the brush reorder buttons are bound as the
    // app's own view subclasses rather than platform types.
    target.mCircleColorPickerView = Utils.findRequiredViewAsType(source, R.id.circleColorPickerView, "field 'mCircleColorPickerView'", NoSelfDetachCircleColorPickerView.class);
    target.mImageButtonAddColor = Utils.findRequiredViewAsType(source, R.id.imageButtonAddColor, "field 'mImageButtonAddColor'", ImageButton.class);
    target.mImageButtonRemoveColor = Utils.findRequiredViewAsType(source, R.id.imageButtonRemoveColor, "field 'mImageButtonRemoveColor'", CustomImageButton.class);
    target.mGridViewFavoriteColors = Utils.findRequiredViewAsType(source, R.id.gridViewFavoriteColors, "field 'mGridViewFavoriteColors'", GridView.class);
    target.mImageButtonRgb = Utils.findRequiredViewAsType(source, R.id.imageButtonRgb, "field 'mImageButtonRgb'", ImageButton.class);
    target.mImageViewColorBackground = Utils.findRequiredViewAsType(source, R.id.imageViewColorBackground, "field 'mImageViewColorBackground'", ImageView.class);
    target.mImageViewColorForeground = Utils.findRequiredViewAsType(source, R.id.imageViewColorForeground, "field 'mImageViewColorForeground'", ImageView.class);
    target.mFrameLayoutColorSelector = Utils.findRequiredViewAsType(source, R.id.frameLayoutColorSelector, "field 'mFrameLayoutColorSelector'", FrameLayout.class);
    target.mFrameLayoutCheckerPattern = Utils.findRequiredViewAsType(source, R.id.frameLayoutCheckerPattern, "field 'mFrameLayoutCheckerPattern'", FrameLayout.class);
    // Both seek bars are bound as BrivoroSeekBar, the same class the shortcut popup uses for its
    // border-width control.
    target.mSeekBarAlpha = Utils.findRequiredViewAsType(source, R.id.seekBarAlpha, "field 'mSeekBarAlpha'", BrivoroSeekBar.class);
    target.mSeekBarWidth = Utils.findRequiredViewAsType(source, R.id.seekBarWidth, "field 'mSeekBarWidth'", BrivoroSeekBar.class);
    // Brushes and erasers live in separate lists, and the ViewAnimator bound next holds the view
    // that switches between them.
    target.mListViewBrush = Utils.findRequiredViewAsType(source, R.id.listViewBrush, "field 'mListViewBrush'", ListView.class);
    target.mListViewEraser = Utils.findRequiredViewAsType(source, R.id.listViewEraser, "field 'mListViewEraser'", ListView.class);
    target.mViewAnimatorBrushes = Utils.findRequiredViewAsType(source, R.id.viewAnimatorBrushes, "field 'mViewAnimatorBrushes'", ViewAnimator.class);
    target.mImageButtonAddBrush = Utils.findRequiredViewAsType(source, R.id.imageButtonAddBrush, "field 'mImageButtonAddBrush'", ImageButton.class);
    target.mImageButtonRemoveBrush = Utils.findRequiredViewAsType(source, R.id.imageButtonRemoveBrush, "field 'mImageButtonRemoveBrush'", ImageButton.class);
    target.mImageButtonUpperBrush = Utils.findRequiredViewAsType(source, R.id.imageButtonUpperBrush, "field 'mImageButtonUpperBrush'", CustomImageButton.class);
    target.mImageButtonLowerBrush = Utils.findRequiredViewAsType(source, R.id.imageButtonLowerBrush, "field 'mImageButtonLowerBrush'", CustomImageButton.class);
  }

  /**
   * Fails fast on a second call instead of silently nulling fields of a palette that may have been
   * bound again.
   */
  @Override
  public void unbind() {
    BrushPalette target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the palette no longer holds any
    // bound view after unbinding.
    target.mCircleColorPickerView = null;
    target.mImageButtonAddColor = null;
    target.mImageButtonRemoveColor = null;
    target.mGridViewFavoriteColors = null;
    target.mImageButtonRgb = null;
    target.mImageViewColorBackground = null;
    target.mImageViewColorForeground = null;
    target.mFrameLayoutColorSelector = null;
    target.mFrameLayoutCheckerPattern = null;
    target.mSeekBarAlpha = null;
    target.mSeekBarWidth = null;
    target.mListViewBrush = null;
    target.mListViewEraser = null;
    target.mViewAnimatorBrushes = null;
    target.mImageButtonAddBrush = null;
    target.mImageButtonRemoveBrush = null;
    target.mImageButtonUpperBrush = null;
    target.mImageButtonLowerBrush = null;
  }
}
