/*
 * Wires the views of the comic project creation screen into the activity's fields, and later
 * clears them. The constructor looks up each view in the given source view by its resource id and
 * assigns it to the matching field on the target activity. unbind later nulls those same fields
 * and drops its reference to the activity. The two calls must happen in that order, and unbind may
 * run only once, because a second call finds the stored target already null and throws.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;

public class ComicProjectCreateActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value means the bindings were already
     * released, which unbind uses as its guard.
     */
    private ComicProjectCreateActivity target;

    /**
     * Expects source to be a root that contains every listed id. findRequiredViewAsType throws,
     * naming the field in the quoted string, if an id is absent or the view is not of the
     * requested class. So a layout change that removes or retypes one of these views breaks
     * construction rather than leaving a null field.
     */
    public ComicProjectCreateActivity_ViewBinding(ComicProjectCreateActivity target, View source) {
        this.target = target;

        // Lookups run in this order and the first failing one stops the rest, so the fields after
        // it stay unassigned.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpinnerTemplate = Utils.findRequiredViewAsType(source, R.id.spinner_comic_paper_size, "field 'mSpinnerTemplate'", Spinner.class);
        target.mTextCanvasWidth = Utils.findRequiredViewAsType(source, R.id.textCanvasWidth, "field 'mTextCanvasWidth'", TextView.class);
        target.mTextCanvasHeight = Utils.findRequiredViewAsType(source, R.id.textCanvasHeight, "field 'mTextCanvasHeight'", TextView.class);
        target.mTextCanvasDpi = Utils.findRequiredViewAsType(source, R.id.textCanvasDpi, "field 'mTextCanvasDpi'", TextView.class);
        target.mButtonBaseComplete = Utils.findRequiredViewAsType(source, R.id.buttonBaseComplete, "field 'mButtonBaseComplete'", Button.class);
        target.mEdittextNameTitle = Utils.findRequiredViewAsType(source, R.id.edittext_name_title, "field 'mEdittextNameTitle'", EditText.class);
        target.mSpinnerNameList = Utils.findRequiredViewAsType(source, R.id.spinner_name_list, "field 'mSpinnerNameList'", Spinner.class);
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
        target.mButtonPrintSetting = Utils.findRequiredViewAsType(source, R.id.buttonPrintSetting, "field 'mButtonPrintSetting'", Button.class);
        target.mSpinnerPrintBookbind = Utils.findRequiredViewAsType(source, R.id.spinner_print_bookbind, "field 'mSpinnerPrintBookbind'", Spinner.class);
        target.mSpinnerPrintCoverType = Utils.findRequiredViewAsType(source, R.id.spinner_print_cover_type, "field 'mSpinnerPrintCoverType'", Spinner.class);
        target.mLinearLayoutPrintSetting = Utils.findRequiredViewAsType(source, R.id.linearLayoutPrintSetting, "field 'mLinearLayoutPrintSetting'", LinearLayout.class);
        target.mSeekBarPageCount = Utils.findRequiredViewAsType(source, R.id.seekBar_page_count, "field 'mSeekBarPageCount'", BrivoroSeekBar.class);
    }

    @Override
    public void unbind() {
        ComicProjectCreateActivity target = this.target;
        // Guards against a double unbind: the first call nulls this.target, so any later call
        // lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer keeps the activity reachable.
        this.target = null;

        // Nulls exactly the fields assigned in the constructor; a view added there must be cleared
        // here too, or the activity keeps holding it after unbind.
        target.mToolbar = null;
        target.mSpinnerTemplate = null;
        target.mTextCanvasWidth = null;
        target.mTextCanvasHeight = null;
        target.mTextCanvasDpi = null;
        target.mButtonBaseComplete = null;
        target.mEdittextNameTitle = null;
        target.mSpinnerNameList = null;
        target.mViewAnimator = null;
        target.mButtonPrintSetting = null;
        target.mSpinnerPrintBookbind = null;
        target.mSpinnerPrintCoverType = null;
        target.mLinearLayoutPrintSetting = null;
        target.mSeekBarPageCount = null;
    }
}
