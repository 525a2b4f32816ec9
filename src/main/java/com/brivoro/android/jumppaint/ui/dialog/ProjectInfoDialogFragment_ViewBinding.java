/*
 * Wires the views of a project-information dialog layout into fields of a
 * ProjectInfoDialogFragment, and later releases them. The constructor looks up each view by
 * resource id under the given root view and assigns it to the matching field on the target. unbind
 * clears those same fields and drops the target reference. The fragment must be constructed with
 * its inflated root before it reads any of these fields, and unbind succeeds only once per
 * instance.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

/**
 * Pairs one fragment instance with the view references it holds, so the fragment can release them
 * all through the Unbinder interface when its view goes away.
 */
public class ProjectInfoDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; after that, null is the marker that the bindings
     * are already cleared.
     */
    private ProjectInfoDialogFragment target;

    /**
     * source must be the root view that contains every id below. Utils.findRequiredViewAsType
     * searches it, casts the result to the given class and throws if the view is missing. A layout
     * without, say, R.id.textUnit therefore fails here rather than with a later null dereference.
     * The quoted string is used only to name the field in that error message.
     */
    public ProjectInfoDialogFragment_ViewBinding(ProjectInfoDialogFragment target, View source) {
        this.target = target;

        // Fields are filled in this order; if one lookup throws, the fields above it stay assigned
        // and the ones below stay untouched.
        target.mTextTeamName = Utils.findRequiredViewAsType(source, R.id.text_team_name, "field 'mTextTeamName'", TextView.class);
        target.mEdittextTitle = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'mEdittextTitle'", EditText.class);
        target.mSpinnerPageFeedDirection = Utils.findRequiredViewAsType(source, R.id.spinner_page_feed_direction, "field 'mSpinnerPageFeedDirection'", Spinner.class);
        target.mSpinnerRenditionSpread = Utils.findRequiredViewAsType(source, R.id.spinner_renditionSpread, "field 'mSpinnerRenditionSpread'", Spinner.class);
        target.mSpinnerDefaultRenditionFirstPageSpread = Utils.findRequiredViewAsType(source, R.id.spinner_defaultRenditionFirstPageSpread, "field 'mSpinnerDefaultRenditionFirstPageSpread'", Spinner.class);
        target.mSpinnerPageDirection = Utils.findRequiredViewAsType(source, R.id.spinner_page_direction, "field 'mSpinnerPageDirection'", Spinner.class);
        target.mEdittextPageWidth = Utils.findRequiredViewAsType(source, R.id.edittext_page_width, "field 'mEdittextPageWidth'", EditText.class);
        target.mEdittextPageHeight = Utils.findRequiredViewAsType(source, R.id.edittext_page_height, "field 'mEdittextPageHeight'", EditText.class);
        target.mEdittextPageResolution = Utils.findRequiredViewAsType(source, R.id.edittext_page_resolution, "field 'mEdittextPageResolution'", EditText.class);
        target.mSpinnerPageColor = Utils.findRequiredViewAsType(source, R.id.spinner_page_color, "field 'mSpinnerPageColor'", Spinner.class);
        target.mEdittextDescription = Utils.findRequiredViewAsType(source, R.id.edittext_description, "field 'mEdittextDescription'", EditText.class);
        target.mButtonNetworkError = Utils.findRequiredViewAsType(source, R.id.button_network_error, "field 'mButtonNetworkError'", Button.class);
        // Only references are stored here; no listeners, text, spinner adapters or displayed
        // animator child are set. Any state these views have comes from the layout or from the
        // fragment's own code.
        target.mViewanimator = Utils.findRequiredViewAsType(source, R.id.viewanimator, "field 'mViewanimator'", ViewAnimator.class);
        target.mTextWidth = Utils.findRequiredViewAsType(source, R.id.text_width, "field 'mTextWidth'", TextView.class);
        target.mTextHeight = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'mTextHeight'", TextView.class);
        target.mEdittextCoverResolution = Utils.findRequiredViewAsType(source, R.id.edittext_cover_resolution, "field 'mEdittextCoverResolution'", EditText.class);
        target.mEdittextOutsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_width, "field 'mEdittextOutsideSizeWidth'", EditText.class);
        target.mEdittextOutsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_height, "field 'mEdittextOutsideSizeHeight'", EditText.class);
        target.mEdittextInsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_width, "field 'mEdittextInsideSizeWidth'", EditText.class);
        target.mEdittextInsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_height, "field 'mEdittextInsideSizeHeight'", EditText.class);
        target.mEdittextBleed = Utils.findRequiredViewAsType(source, R.id.edittext_bleed, "field 'mEdittextBleed'", EditText.class);
        target.mEdittextSpineWidth = Utils.findRequiredViewAsType(source, R.id.edittext_spine_width, "field 'mEdittextSpineWidth'", EditText.class);
        target.mSpinnerCoverColor = Utils.findRequiredViewAsType(source, R.id.spinner_cover_color, "field 'mSpinnerCoverColor'", Spinner.class);
        // Both radio buttons and their group are bound separately, so the fragment can read either
        // the group's checked id or each button's own state.
        target.mRadioButtonBackgroundColorWhite = Utils.findRequiredViewAsType(source, R.id.radioButton_background_color_white, "field 'mRadioButtonBackgroundColorWhite'", RadioButton.class);
        target.mRadioButtonBackgroundColorClear = Utils.findRequiredViewAsType(source, R.id.radioButton_background_color_clear, "field 'mRadioButtonBackgroundColorClear'", RadioButton.class);
        target.mRadioGroupBackgroundColor = Utils.findRequiredViewAsType(source, R.id.radioGroup_background_color, "field 'mRadioGroupBackgroundColor'", RadioGroup.class);
        target.mSpinnerPrintBookbind = Utils.findRequiredViewAsType(source, R.id.spinner_print_bookbind, "field 'mSpinnerPrintBookbind'", Spinner.class);
        target.mSpinnerPrintCoverType = Utils.findRequiredViewAsType(source, R.id.spinner_print_cover_type, "field 'mSpinnerPrintCoverType'", Spinner.class);
        target.mTextUnit = Utils.findRequiredViewAsType(source, R.id.textUnit, "field 'mTextUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the reference to a local first so the field can be nulled before clearing, which
        // makes a second call hit the check below.
        ProjectInfoDialogFragment target = this.target;
        // A repeated call throws IllegalStateException instead of silently succeeding, which
        // exposes double-release mistakes in the caller's lifecycle handling.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no view
        // references after unbinding. A field added to one list must also be added to the other,
        // or it either stays unset or keeps its view alive.
        target.mTextTeamName = null;
        target.mEdittextTitle = null;
        target.mSpinnerPageFeedDirection = null;
        target.mSpinnerRenditionSpread = null;
        target.mSpinnerDefaultRenditionFirstPageSpread = null;
        target.mSpinnerPageDirection = null;
        target.mEdittextPageWidth = null;
        target.mEdittextPageHeight = null;
        target.mEdittextPageResolution = null;
        target.mSpinnerPageColor = null;
        target.mEdittextDescription = null;
        target.mButtonNetworkError = null;
        target.mViewanimator = null;
        target.mTextWidth = null;
        target.mTextHeight = null;
        target.mEdittextCoverResolution = null;
        target.mEdittextOutsideSizeWidth = null;
        target.mEdittextOutsideSizeHeight = null;
        target.mEdittextInsideSizeWidth = null;
        target.mEdittextInsideSizeHeight = null;
        target.mEdittextBleed = null;
        target.mEdittextSpineWidth = null;
        target.mSpinnerCoverColor = null;
        target.mRadioButtonBackgroundColorWhite = null;
        target.mRadioButtonBackgroundColorClear = null;
        target.mRadioGroupBackgroundColor = null;
        target.mSpinnerPrintBookbind = null;
        target.mSpinnerPrintCoverType = null;
        target.mTextUnit = null;
    }
}
