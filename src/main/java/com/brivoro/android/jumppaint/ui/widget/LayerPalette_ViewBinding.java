/*
 * Binds the views of a LayerPalette layout to its fields through Butter Knife's Utils lookups, and
 * clears them again on unbind. The constructor needs a source view that contains every listed id.
 * Each binding may be unbound once; after that, the target's view fields are null and this binder
 * no longer references the palette.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.mobeta.android.dslv.DragSortListView;

/**
 * {@link LayerPalette}のビューをレイアウトから紐付けます。
 */
public class LayerPalette_ViewBinding implements Unbinder {
  /**
   * Palette whose fields are filled in; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private LayerPalette target;

  /**
   * Only target is kept; source is read during the lookups and not retained.
   */
  public LayerPalette_ViewBinding(LayerPalette target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.mSeekBarLayerAlpha = Utils.findRequiredViewAsType(source, R.id.seekBarLayerAlpha, "field 'mSeekBarLayerAlpha'", BrivoroSeekBar.class);
    target.mSpinnerBlend = Utils.findRequiredViewAsType(source, R.id.spinnerBlend, "field 'mSpinnerBlend'", Spinner.class);
    target.mCheckBoxLockAlpha = Utils.findRequiredViewAsType(source, R.id.checkBoxLockAlpha, "field 'mCheckBoxLockAlpha'", CheckBox.class);
    target.mCheckBoxClipping = Utils.findRequiredViewAsType(source, R.id.checkBoxClipping, "field 'mCheckBoxClipping'", CheckBox.class);
    target.mCheckBoxDraftLayer = Utils.findRequiredViewAsType(source, R.id.checkBoxDraftLayer, "field 'mCheckBoxDraftLayer'", CheckBox.class);
    target.mCheckBoxLock = Utils.findRequiredViewAsType(source, R.id.checkBoxLock, "field 'mCheckBoxLock'", CheckBox.class);
    target.mDragSortListView = Utils.findRequiredViewAsType(source, R.id.dragSortListView, "field 'mDragSortListView'", DragSortListView.class);
    target.mButtonAddLayer = Utils.findRequiredViewAsType(source, R.id.buttonAddLayer, "field 'mButtonAddLayer'", CustomImageButton.class);
    target.mButtonDeleteLayer = Utils.findRequiredViewAsType(source, R.id.buttonDeleteLayer, "field 'mButtonDeleteLayer'", CustomImageButton.class);
    target.mButtonUpperLayer = Utils.findRequiredViewAsType(source, R.id.buttonUpperLayer, "field 'mButtonUpperLayer'", CustomImageButton.class);
    target.mButtonLowerLayer = Utils.findRequiredViewAsType(source, R.id.buttonLowerLayer, "field 'mButtonLowerLayer'", CustomImageButton.class);
    target.mButtonMenuMore = Utils.findRequiredViewAsType(source, R.id.buttonMenuMore, "field 'mButtonMenuMore'", ImageButton.class);
    target.mTextLayerAlpha = Utils.findRequiredViewAsType(source, R.id.textLayerAlpha, "field 'mTextLayerAlpha'", TextView.class);
    target.mButtonLayerAlphaEdit = Utils.findRequiredViewAsType(source, R.id.buttonLayerAlphaEdit, "field 'mButtonLayerAlphaEdit'", Button.class);
    target.mTextLayerBlend = Utils.findRequiredViewAsType(source, R.id.textLayerBlend, "field 'mTextLayerBlend'", TextView.class);
    target.mButtonLayerBlendEdit = Utils.findRequiredViewAsType(source, R.id.buttonLayerBlendEdit, "field 'mButtonLayerBlendEdit'", Button.class);
    target.buttonEditLayerEffect = Utils.findRequiredViewAsType(source, R.id.button_edit_layer_effect, "field 'buttonEditLayerEffect'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind finds null and throws instead of clearing twice.
    LayerPalette target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the palette's references to the inflated views, so they can be
    // released while the LayerPalette object itself lives on.
    target.mSeekBarLayerAlpha = null;
    target.mSpinnerBlend = null;
    target.mCheckBoxLockAlpha = null;
    target.mCheckBoxClipping = null;
    target.mCheckBoxDraftLayer = null;
    target.mCheckBoxLock = null;
    target.mDragSortListView = null;
    target.mButtonAddLayer = null;
    target.mButtonDeleteLayer = null;
    target.mButtonUpperLayer = null;
    target.mButtonLowerLayer = null;
    target.mButtonMenuMore = null;
    target.mTextLayerAlpha = null;
    target.mButtonLayerAlphaEdit = null;
    target.mTextLayerBlend = null;
    target.mButtonLayerBlendEdit = null;
    target.buttonEditLayerEffect = null;
  }
}
