/*
 * Connects PaintFragment's painting-screen widget fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each view by id in the given root and assigns
 * it to the matching field of the target. unbind nulls those same fields and forgets the target.
 * The binding is single-use: unbind may be called once, after which all of the listed widget
 * fields of the fragment are null.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.AwesomeShortcut;
import com.brivoro.android.jumppaint.ui.widget.BreakingPanel;
import com.brivoro.android.jumppaint.ui.widget.BrushPalette;
import com.brivoro.android.jumppaint.ui.widget.BrushShortcut;
import com.brivoro.android.jumppaint.ui.widget.CanvasView;
import com.brivoro.android.jumppaint.ui.widget.ChallengePanel;
import com.brivoro.android.jumppaint.ui.widget.CommandMenu;
import com.brivoro.android.jumppaint.ui.widget.FloatingMenu;
import com.brivoro.android.jumppaint.ui.widget.LayerPalette;
import com.brivoro.android.jumppaint.ui.widget.MaterialPalette;
import com.brivoro.android.jumppaint.ui.widget.ToolMenu;

public class PaintFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private PaintFragment target;

  public PaintFragment_ViewBinding(PaintFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name goes into that error message. A layout lacking any of
    // the listed ids therefore makes construction fail.
    target.mCanvasView = Utils.findRequiredViewAsType(source, R.id.canvasview, "field 'mCanvasView'", CanvasView.class);
    target.mFloatingMenu = Utils.findRequiredViewAsType(source, R.id.floatingMenu, "field 'mFloatingMenu'", FloatingMenu.class);
    target.mToolMenu = Utils.findRequiredViewAsType(source, R.id.toolMenu, "field 'mToolMenu'", ToolMenu.class);
    target.mBrushShortcut = Utils.findRequiredViewAsType(source, R.id.brushShortcut, "field 'mBrushShortcut'", BrushShortcut.class);
    target.mBrushPalette = Utils.findRequiredViewAsType(source, R.id.brushpalette, "field 'mBrushPalette'", BrushPalette.class);
    target.mLayerPalette = Utils.findRequiredViewAsType(source, R.id.layerpalette, "field 'mLayerPalette'", LayerPalette.class);
    target.mMaterialPalette = Utils.findRequiredViewAsType(source, R.id.materialpalette, "field 'mMaterialPalette'", MaterialPalette.class);
    target.mTextViewCircleSeekBarStatus = Utils.findRequiredViewAsType(source, R.id.textView_circle_seek_bar_status, "field 'mTextViewCircleSeekBarStatus'", TextView.class);
    target.mAwesomeShortcut = Utils.findRequiredViewAsType(source, R.id.awesomeShortcut, "field 'mAwesomeShortcut'", AwesomeShortcut.class);
    target.mCommandMenu = Utils.findRequiredViewAsType(source, R.id.commandMenu, "field 'mCommandMenu'", CommandMenu.class);
    target.mBreakingPanel = Utils.findRequiredViewAsType(source, R.id.breakingPanel, "field 'mBreakingPanel'", BreakingPanel.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewanimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mChallengeBookButton = Utils.findRequiredViewAsType(source, R.id.challengeBookButton, "field 'mChallengeBookButton'", ImageButton.class);
    target.mChallengeWindow = Utils.findRequiredViewAsType(source, R.id.challenge_window, "field 'mChallengeWindow'", ChallengePanel.class);
    target.mAreaChallenge = Utils.findRequiredViewAsType(source, R.id.area_challenge, "field 'mAreaChallenge'", LinearLayout.class);
    target.mChallengeBookWithLayerButton = Utils.findRequiredViewAsType(source, R.id.challengeBookWithLayerButton, "field 'mChallengeBookWithLayerButton'", ImageButton.class);
    target.mChallengeBookWithMaterialButton = Utils.findRequiredViewAsType(source, R.id.challengeBookWithMaterialButton, "field 'mChallengeBookWithMaterialButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PaintFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the local copy is what lets the
    // nulling below still reach the fragment.
    this.target = null;

    // After this, any PaintFragment code reading these fields gets null.
    // TutorialIntroductionFragment, for example, checks mAwesomeShortcut for null before using it.
    target.mCanvasView = null;
    target.mFloatingMenu = null;
    target.mToolMenu = null;
    target.mBrushShortcut = null;
    target.mBrushPalette = null;
    target.mLayerPalette = null;
    target.mMaterialPalette = null;
    target.mTextViewCircleSeekBarStatus = null;
    target.mAwesomeShortcut = null;
    target.mCommandMenu = null;
    target.mBreakingPanel = null;
    target.mViewAnimator = null;
    target.mChallengeBookButton = null;
    target.mChallengeWindow = null;
    target.mAreaChallenge = null;
    target.mChallengeBookWithLayerButton = null;
    target.mChallengeBookWithMaterialButton = null;
  }
}
