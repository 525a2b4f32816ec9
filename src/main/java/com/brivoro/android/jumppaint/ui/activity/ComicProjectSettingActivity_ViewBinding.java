/*
 * Binds the views of the comic project settings screen to the activity's fields, and releases them
 * again. The constructor looks up each resource id in a source view, checks the found view against
 * the expected widget class, writes it into the matching field of the target activity, and keeps
 * the activity for later. unbind reverses this: it reads and clears the stored activity, then sets
 * every bound field back to null. Construction must come before unbind, and unbind works once per
 * instance. After unbind the activity must not use these fields, since they are null then.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivoro.android.jumppaint.R;

public class ComicProjectSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind copies it into a local first, so clearing
     * this field does not lose the reference it still needs to null the activity's fields.
     */
    private ComicProjectSettingActivity target;

    /**
     * Every lookup is required: findRequiredViewAsType throws IllegalStateException when an id is
     * missing from source or the view cannot be cast to the given class, and the quoted field name
     * goes into that message. Because the assignments run top to bottom, a failure partway leaves
     * the earlier fields set and the later ones untouched. The constructor then throws, so no
     * binding instance exists to unbind them.
     */
    public ComicProjectSettingActivity_ViewBinding(ComicProjectSettingActivity target, View source) {
        this.target = target;

        // The activity's fields are written directly, so each must be visible from this package
        // and not private. Renaming one needs the matching change both here and in unbind.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextTeamName = Utils.findRequiredViewAsType(source, R.id.text_team_name, "field 'mTextTeamName'", TextView.class);
        target.mEdittextTitle = Utils.findRequiredViewAsType(source, R.id.edittext_title, "field 'mEdittextTitle'", EditText.class);
        target.mEdittextDescription = Utils.findRequiredViewAsType(source, R.id.edittext_description, "field 'mEdittextDescription'", EditText.class);
        target.mButtonBaseComplete = Utils.findRequiredViewAsType(source, R.id.buttonBaseComplete, "field 'mButtonBaseComplete'", Button.class);
        target.mCheckboxEnableComicGuide = Utils.findRequiredViewAsType(source, R.id.checkboxEnableComicGuide, "field 'mCheckboxEnableComicGuide'", CheckBox.class);
        target.mEdittextPageResolution = Utils.findRequiredViewAsType(source, R.id.edittext_page_resolution, "field 'mEdittextPageResolution'", EditText.class);
        target.mEdittextCoverResolution = Utils.findRequiredViewAsType(source, R.id.edittext_cover_resolution, "field 'mEdittextCoverResolution'", EditText.class);
        // LinearLayout fields are bound like any other view; only the class passed to the lookup
        // decides the cast. Changing one of these containers to another type in the layout makes
        // its line throw.
        target.mLinearLayoutSizeBase = Utils.findRequiredViewAsType(source, R.id.linearLayout_size_base, "field 'mLinearLayoutSizeBase'", LinearLayout.class);
        target.mTextWidth = Utils.findRequiredViewAsType(source, R.id.text_width, "field 'mTextWidth'", TextView.class);
        target.mEdittextPageWidth = Utils.findRequiredViewAsType(source, R.id.edittext_page_width, "field 'mEdittextPageWidth'", EditText.class);
        target.mTextHeight = Utils.findRequiredViewAsType(source, R.id.text_height, "field 'mTextHeight'", TextView.class);
        target.mEdittextPageHeight = Utils.findRequiredViewAsType(source, R.id.edittext_page_height, "field 'mEdittextPageHeight'", EditText.class);
        target.mLinearLayoutSizeDefault = Utils.findRequiredViewAsType(source, R.id.linearLayout_size_default, "field 'mLinearLayoutSizeDefault'", LinearLayout.class);
        target.mEdittextOutsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_width, "field 'mEdittextOutsideSizeWidth'", EditText.class);
        target.mEdittextOutsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_outside_size_height, "field 'mEdittextOutsideSizeHeight'", EditText.class);
        target.mEdittextInsideSizeWidth = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_width, "field 'mEdittextInsideSizeWidth'", EditText.class);
        target.mEdittextInsideSizeHeight = Utils.findRequiredViewAsType(source, R.id.edittext_inside_size_height, "field 'mEdittextInsideSizeHeight'", EditText.class);
        target.mEdittextBleed = Utils.findRequiredViewAsType(source, R.id.edittext_bleed, "field 'mEdittextBleed'", EditText.class);
        target.mEdittextSpineWidth = Utils.findRequiredViewAsType(source, R.id.edittext_spine_width, "field 'mEdittextSpineWidth'", EditText.class);
        target.mLinearLayoutSizeComicGuide = Utils.findRequiredViewAsType(source, R.id.linearLayout_size_comic_guide, "field 'mLinearLayoutSizeComicGuide'", LinearLayout.class);
        target.mButtonSizeComplete = Utils.findRequiredViewAsType(source, R.id.buttonSizeComplete, "field 'mButtonSizeComplete'", Button.class);
        target.mSpinnerPageColor = Utils.findRequiredViewAsType(source, R.id.spinner_page_color, "field 'mSpinnerPageColor'", Spinner.class);
        target.mSpinnerCoverColor = Utils.findRequiredViewAsType(source, R.id.spinner_cover_color, "field 'mSpinnerCoverColor'", Spinner.class);
        // The two radio buttons and their group are bound as separate fields, so the activity can
        // query the group's checked state and also address each button on its own.
        target.mRadioButtonBackgroundColorWhite = Utils.findRequiredViewAsType(source, R.id.radioButton_background_color_white, "field 'mRadioButtonBackgroundColorWhite'", RadioButton.class);
        target.mRadioButtonBackgroundColorClear = Utils.findRequiredViewAsType(source, R.id.radioButton_background_color_clear, "field 'mRadioButtonBackgroundColorClear'", RadioButton.class);
        target.mRadioGroupBackgroundColor = Utils.findRequiredViewAsType(source, R.id.radioGroup_background_color, "field 'mRadioGroupBackgroundColor'", RadioGroup.class);
        target.mButtonColorComplete = Utils.findRequiredViewAsType(source, R.id.buttonColorComplete, "field 'mButtonColorComplete'", Button.class);
        target.mSpinnerPageFeedDirection = Utils.findRequiredViewAsType(source, R.id.spinner_page_feed_direction, "field 'mSpinnerPageFeedDirection'", Spinner.class);
        target.mSpinnerPageDirection = Utils.findRequiredViewAsType(source, R.id.spinner_page_direction, "field 'mSpinnerPageDirection'", Spinner.class);
        target.mSpinnerRenditionSpread = Utils.findRequiredViewAsType(source, R.id.spinner_renditionSpread, "field 'mSpinnerRenditionSpread'", Spinner.class);
        target.mSpinnerDefaultRenditionFirstPageSpread = Utils.findRequiredViewAsType(source, R.id.spinner_defaultRenditionFirstPageSpread, "field 'mSpinnerDefaultRenditionFirstPageSpread'", Spinner.class);
        target.mButtonPageComplete = Utils.findRequiredViewAsType(source, R.id.buttonPageComplete, "field 'mButtonPageComplete'", Button.class);
        target.mSpinnerPrintBookbind = Utils.findRequiredViewAsType(source, R.id.spinner_print_bookbind, "field 'mSpinnerPrintBookbind'", Spinner.class);
        target.mSpinnerPrintCoverType = Utils.findRequiredViewAsType(source, R.id.spinner_print_cover_type, "field 'mSpinnerPrintCoverType'", Spinner.class);
        target.mButtonPrintComplete = Utils.findRequiredViewAsType(source, R.id.buttonPrintComplete, "field 'mButtonPrintComplete'", Button.class);
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mViewAnimator'", ViewAnimator.class);
        // These are bound before their group; that order is harmless because each lookup only
        // searches source and does not depend on the others.
        target.mRadioButtonSizePx = Utils.findRequiredViewAsType(source, R.id.radioButton_size_px, "field 'mRadioButtonSizePx'", RadioButton.class);
        target.mRadioButtonSizeCm = Utils.findRequiredViewAsType(source, R.id.radioButton_size_cm, "field 'mRadioButtonSizeCm'", RadioButton.class);
        target.mRadioButtonSizeInch = Utils.findRequiredViewAsType(source, R.id.radioButton_size_inch, "field 'mRadioButtonSizeInch'", RadioButton.class);
        target.mRadioGroupSizeUnit = Utils.findRequiredViewAsType(source, R.id.radioGroup_size_unit, "field 'mRadioGroupSizeUnit'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ComicProjectSettingActivity target = this.target;
        // Reached when unbind is called a second time, because the first call has already set
        // this.target to null; the fields are then left as they are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first so this binding no longer keeps the activity reachable, and so any repeat
        // call trips the guard above.
        this.target = null;

        // Resets exactly the fields the constructor assigned, in the same order. A field added to
        // the constructor but not here would keep pointing at its view after unbind, holding the
        // old view hierarchy in memory.
        target.mToolbar = null;
        target.mTextTeamName = null;
        target.mEdittextTitle = null;
        target.mEdittextDescription = null;
        target.mButtonBaseComplete = null;
        target.mCheckboxEnableComicGuide = null;
        target.mEdittextPageResolution = null;
        target.mEdittextCoverResolution = null;
        target.mLinearLayoutSizeBase = null;
        target.mTextWidth = null;
        target.mEdittextPageWidth = null;
        target.mTextHeight = null;
        target.mEdittextPageHeight = null;
        target.mLinearLayoutSizeDefault = null;
        target.mEdittextOutsideSizeWidth = null;
        target.mEdittextOutsideSizeHeight = null;
        target.mEdittextInsideSizeWidth = null;
        target.mEdittextInsideSizeHeight = null;
        target.mEdittextBleed = null;
        target.mEdittextSpineWidth = null;
        target.mLinearLayoutSizeComicGuide = null;
        target.mButtonSizeComplete = null;
        target.mSpinnerPageColor = null;
        target.mSpinnerCoverColor = null;
        target.mRadioButtonBackgroundColorWhite = null;
        target.mRadioButtonBackgroundColorClear = null;
        target.mRadioGroupBackgroundColor = null;
        target.mButtonColorComplete = null;
        target.mSpinnerPageFeedDirection = null;
        target.mSpinnerPageDirection = null;
        target.mSpinnerRenditionSpread = null;
        target.mSpinnerDefaultRenditionFirstPageSpread = null;
        target.mButtonPageComplete = null;
        target.mSpinnerPrintBookbind = null;
        target.mSpinnerPrintCoverType = null;
        target.mButtonPrintComplete = null;
        target.mViewAnimator = null;
        target.mRadioButtonSizePx = null;
        target.mRadioButtonSizeCm = null;
        target.mRadioButtonSizeInch = null;
        // Last of the cleared fields; after this the activity holds none of the bound views, and
        // any code that still reads them must expect null.
        target.mRadioGroupSizeUnit = null;
    }
}
