/*
 * Fills nine view fields of ComicGuideSettingDialogFragment from a layout: six EditTexts for outer
 * and inner size, bleed and spine width, a Spinner for the size template, and two CheckBoxes. The
 * constructor does every lookup at once, and unbind clears the same nine fields in the same order.
 * Both lists must be kept in step when a view is added or removed.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ComicGuideSettingDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private ComicGuideSettingDialogFragment target;

  public ComicGuideSettingDialogFragment_ViewBinding(ComicGuideSettingDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the quoted field in the message, so a layout mismatch fails at bind time.
    target.mEdittextOutsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_width, "field 'mEdittextOutsideSizeWidth'", EditText.class);
    target.mEdittextOutsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_height, "field 'mEdittextOutsideSizeHeight'", EditText.class);
    target.mEdittextInsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_width, "field 'mEdittextInsideSizeWidth'", EditText.class);
    target.mEdittextInsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_height, "field 'mEdittextInsideSizeHeight'", EditText.class);
    target.mEdittextBleed = Utils.findRequiredViewAsType(source, R.id.edittext_bleed, "field 'mEdittextBleed'", EditText.class);
    target.mEdittextSpineWidth = Utils.findRequiredViewAsType(source, R.id.edittext_spine_width, "field 'mEdittextSpineWidth'", EditText.class);
    target.mSpinnerTemplate = Utils.findRequiredViewAsType(source, R.id.spinner_comic_guide_size, "field 'mSpinnerTemplate'", Spinner.class);
    target.mCheckboxSpredCover = Utils.findRequiredViewAsType(source, R.id.checkboxSpredCover, "field 'mCheckboxSpredCover'", CheckBox.class);
    target.mCheckboxEnableComicGuide = Utils.findRequiredViewAsType(source, R.id.checkboxEnableComicGuide, "field 'mCheckboxEnableComicGuide'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ComicGuideSettingDialogFragment target = this.target;
    // Rejects a second call, so the fragment must unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so the fragment must not read them once its
    // view is destroyed.
    target.mEdittextOutsideSizeWidth = null;
    target.mEdittextOutsideSizeHeight = null;
    target.mEdittextInsideSizeWidth = null;
    target.mEdittextInsideSizeHeight = null;
    target.mEdittextBleed = null;
    target.mEdittextSpineWidth = null;
    target.mSpinnerTemplate = null;
    target.mCheckboxSpredCover = null;
    target.mCheckboxEnableComicGuide = null;
  }
}
