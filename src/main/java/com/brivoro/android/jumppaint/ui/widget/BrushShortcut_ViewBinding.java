/*
 * Fills the view fields of a BrushShortcut by looking up each id in the given source view, casting
 * to the field's type where needed, and unbind clears those fields and the target again. The
 * ButterKnife lookup helpers fail at construction when a required id is absent from the inflated
 * layout, so the layout and these ids must stay in step.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class BrushShortcut_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null target means the bindings are already
   * gone.
   */
  private BrushShortcut target;

  public BrushShortcut_ViewBinding(BrushShortcut target, View source) {
    this.target = target;

    target.mImageButtonCloseBrushShortcut = Utils.findRequiredViewAsType(source, R.id.imageButtonCloseBrushShortcut, "field 'mImageButtonCloseBrushShortcut'", ImageButton.class);
    target.mSmartColorPicker = Utils.findRequiredViewAsType(source, R.id.smartColorPicker, "field 'mSmartColorPicker'", SmartColorPicker.class);
    target.mCircleSeekBarBrushWidth = Utils.findRequiredViewAsType(source, R.id.circleSeekBar_brush_width, "field 'mCircleSeekBarBrushWidth'", CircleSeekBar.class);
    target.mCircleSeekBarBrushOpaque = Utils.findRequiredViewAsType(source, R.id.circleSeekBar_brush_opaque, "field 'mCircleSeekBarBrushOpaque'", CircleSeekBar.class);
    target.mLinearLayoutBrushShortcutContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_brush_shortcut_container, "field 'mLinearLayoutBrushShortcutContainer'", LinearLayout.class);
    // The field is a plain View, so the lookup needs no type cast.
    target.mViewHsvColor = Utils.findRequiredView(source, R.id.view_hsv_color, "field 'mViewHsvColor'");
    target.mFrameLayoutHsvColor = Utils.findRequiredViewAsType(source, R.id.frameLayout_hsv_color, "field 'mFrameLayoutHsvColor'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BrushShortcut target = this.target;
    // Makes unbind one-shot: a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageButtonCloseBrushShortcut = null;
    target.mSmartColorPicker = null;
    target.mCircleSeekBarBrushWidth = null;
    target.mCircleSeekBarBrushOpaque = null;
    target.mLinearLayoutBrushShortcutContainer = null;
    target.mViewHsvColor = null;
    target.mFrameLayoutHsvColor = null;
  }
}
