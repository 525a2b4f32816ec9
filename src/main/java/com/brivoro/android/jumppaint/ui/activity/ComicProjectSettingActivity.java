/*
 * Lets the user edit a comic project's settings in a step-by-step form and send them back through
 * ComicRepository. onCreate binds the views, registers every listener and then asks the repository
 * to load the project's detail. When loading completes, the repository callback fills each field
 * from the response and copies it into updateBody, the request that each step's button then
 * amends. A ViewAnimator holds the steps as children 0 to 5; most buttons move one child forward
 * and goBack moves one back. Sizes stay in the fields in the chosen unit and go into the request
 * as whole numbers, scaled by 10 for the MM and MIN units, until the last step shows the loading
 * child and calls updateComic, whose callbacks close the screen or return to the confirm child.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ComicRepository;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.comics.update.request.ComicsUpdateRequestBody;
import com.brivoro.drive.api.json.resources.enums.BookbindingType;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.CoverSourceType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * Holds one editing session for a single artworkId; between steps the state lives in updateBody
 * plus three index fields that remember the unit and the print choices.
 */
public class ComicProjectSettingActivity extends BaseActivity {

    /**
     * Indices of the ViewAnimator children, in the order the steps appear; goBack and every step
     * button rely on them matching the layout. From this detail child, goBack closes the activity.
     */
    private final int stateDetail = 0;

    private final int stateBase = 1;

    private final int stateSize = 2;

    private final int stateColor = 3;

    private final int stateConfirm = 4;

    /**
     * Child shown while the detail loads and while an update is in flight; goBack has no case for
     * it, so back presses do nothing until a repository callback changes the child.
     */
    private final int stateLoading = 5;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.text_width)
    TextView mTextWidth;

    @BindView(R.id.text_height)
    TextView mTextHeight;

    @BindView(R.id.edittext_page_width)
    EditText mEdittextPageWidth;

    @BindView(R.id.edittext_page_height)
    EditText mEdittextPageHeight;

    @BindView(R.id.edittext_page_resolution)
    EditText mEdittextPageResolution;

    @BindView(R.id.edittext_cover_resolution)
    EditText mEdittextCoverResolution;

    @BindView(R.id.edittext_bleed)
    EditText mEdittextBleed;

    @BindView(R.id.edittext_spine_width)
    EditText mEdittextSpineWidth;

    @BindView(R.id.edittext_outside_size_width)
    EditText mEdittextOutsideSizeWidth;

    @BindView(R.id.edittext_outside_size_height)
    EditText mEdittextOutsideSizeHeight;

    @BindView(R.id.edittext_inside_size_width)
    EditText mEdittextInsideSizeWidth;

    @BindView(R.id.edittext_inside_size_height)
    EditText mEdittextInsideSizeHeight;

    @BindView(R.id.radioButton_size_px)
    RadioButton mRadioButtonSizePx;

    @BindView(R.id.radioButton_size_cm)
    RadioButton mRadioButtonSizeCm;

    @BindView(R.id.radioButton_size_inch)
    RadioButton mRadioButtonSizeInch;

    @BindView(R.id.radioGroup_size_unit)
    RadioGroup mRadioGroupSizeUnit;

    @BindView(R.id.spinner_page_feed_direction)
    Spinner mSpinnerPageFeedDirection;

    @BindView(R.id.spinner_page_direction)
    Spinner mSpinnerPageDirection;

    @BindView(R.id.spinner_page_color)
    Spinner mSpinnerPageColor;

    @BindView(R.id.spinner_cover_color)
    Spinner mSpinnerCoverColor;

    @BindView(R.id.spinner_print_bookbind)
    Spinner mSpinnerPrintBookbind;

    @BindView(R.id.spinner_print_cover_type)
    Spinner mSpinnerPrintCoverType;

    @BindView(R.id.spinner_renditionSpread)
    Spinner mSpinnerRenditionSpread;

    @BindView(R.id.spinner_defaultRenditionFirstPageSpread)
    Spinner mSpinnerDefaultRenditionFirstPageSpread;

    @BindView(R.id.text_team_name)
    TextView mTextTeamName;

    @BindView(R.id.checkboxEnableComicGuide)
    CheckBox mCheckboxEnableComicGuide;

    @BindView(R.id.linearLayout_size_base)
    LinearLayout mLinearLayoutSizeBase;

    @BindView(R.id.linearLayout_size_default)
    LinearLayout mLinearLayoutSizeDefault;

    @BindView(R.id.linearLayout_size_comic_guide)
    LinearLayout mLinearLayoutSizeComicGuide;

    @BindView(R.id.buttonBaseComplete)
    Button mButtonBaseComplete;

    @BindView(R.id.buttonSizeComplete)
    Button mButtonSizeComplete;

    @BindView(R.id.buttonColorComplete)
    Button mButtonColorComplete;

    @BindView(R.id.buttonPageComplete)
    Button mButtonPageComplete;

    @BindView(R.id.buttonPrintComplete)
    Button mButtonPrintComplete;

    @BindView(R.id.edittext_title)
    EditText mEdittextTitle;

    @BindView(R.id.edittext_description)
    EditText mEdittextDescription;

    @BindView(R.id.radioGroup_background_color)
    RadioGroup mRadioGroupBackgroundColor;

    @BindView(R.id.radioButton_background_color_clear)
    RadioButton mRadioButtonBackgroundColorClear;

    @BindView(R.id.radioButton_background_color_white)
    RadioButton mRadioButtonBackgroundColorWhite;

    /**
     * Request sent to updateComic. It stays null until onLoadCompleted calls copyDetailToRequest,
     * and each step button then overwrites only the fields it owns, so untouched settings go back
     * as loaded.
     */
    private ComicsUpdateRequestBody updateBody;

    private Unbinder unbinder;

    private ComicRepository comicModel;

    /**
     * Unit the size fields are currently written in: 0 for the px radio button, 1 for the cm one,
     * 2 for the inch one. validateInputs turns 1 into DefaultUnit.MM and 2 into DefaultUnit.MIN,
     * and convertSizeUnit reads it as the source unit before replacing it.
     */
    private int sizeUnitIndex;

    /**
     * Last position chosen in the cover-type spinner, recorded by its listener; the print button
     * maps positions 1 to 6 onto CoverSourceType values and anything else to __EMPTY__.
     */
    private int printCoverIndex;

    /**
     * Last position chosen in the bookbinding spinner; the print button maps 1 to
     * SADDLE_STITCHING, 2 to PERFECT_BIND and anything else to __EMPTY__.
     */
    private int printBindingIndex;

    /**
     * Project id taken from the launching intent; getLongExtra returns a primitive that falls back
     * to 1, so after onCreate this is never null.
     */
    private Long artworkId;

    /**
     * Any result from an activity started by this one, whatever its request or result code, ends
     * this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_project_setting);
        // Views must be bound before initView and setupListeners touch them.
        unbinder = ButterKnife.bind(this);
        // One repository per activity; its callback listener is attached in setupListeners.
        comicModel = new ComicRepository();

        // Listeners, including the repository callback, are registered before loadDetail so the
        // completion callback has a receiver when it fires.
        initView(savedInstanceState);
        setupListeners();
        // The key must match createIntent; a missing extra yields 1.
        artworkId = getIntent().getLongExtra("artwork_id", 1L);
        comicModel.loadDetail(getApplicationContext(),artworkId);

        // System back goes through the same one-step-back logic as the toolbar arrow instead of
        // closing the screen at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

    }

    /**
     * Releases the ButterKnife bindings made in onCreate once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Moves one step back through the children: confirm to color, color to size, size to base,
     * base to detail, and detail closes the activity. The loading child falls into default and is
     * ignored, so back cannot interrupt a load or an update.
     */
    private void goBack() {
        switch (mViewAnimator.getDisplayedChild()) {
            case stateDetail:
                finish();
                break;
            case stateBase:
                mViewAnimator.setDisplayedChild(stateDetail);
                break;
            case stateSize:
                mViewAnimator.setDisplayedChild(stateBase);
                break;
            case stateColor:
                mViewAnimator.setDisplayedChild(stateSize);
                break;
            case stateConfirm:
                mViewAnimator.setDisplayedChild(stateColor);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the launch intent; the id travels under the same key onCreate reads, so the two
     * strings must stay in sync.
     */
    public static Intent createIntent(Context context, Long artworkId) {
        Intent intent = new Intent(context, ComicProjectSettingActivity.class);
        intent.putExtra("artwork_id", artworkId);
        return intent;
    }

    /**
     * Starts a fresh request from the loaded detail so every setting the steps do not change is
     * sent back with its loaded value. Until this runs, updateBody is null, and the two submitting
     * handlers return early in that case.
     */
    private void copyDetailToRequest(ComicsDetailResponseBody detail){
        updateBody = new ComicsUpdateRequestBody();
        updateBody.setTitle(detail.getTitle());
        updateBody.setBookbindingType(detail.getBookbindingType());
        updateBody.setCoverSourceType(detail.getCoverSourceType());
        updateBody.setDefaultBackgroundColor(detail.getDefaultBackgroundColor());
        updateBody.setDefaultBleedWidth(detail.getDefaultBleedWidth());
        updateBody.setDefaultColorMode(detail.getDefaultColorMode());
        updateBody.setDefaultColorModeCover(detail.getDefaultColorModeCover());
        updateBody.setDefaultDPI(detail.getDefaultDPI());
        updateBody.setDefaultDPICover(detail.getDefaultDPICover());
        updateBody.setDefaultHeight(detail.getDefaultHeight());
        updateBody.setDefaultInnerFrameHeight(detail.getDefaultInnerFrameHeight());
        updateBody.setDefaultInnerFrameWidth(detail.getDefaultInnerFrameWidth());
        updateBody.setDefaultOuterFrameHeight(detail.getDefaultOuterFrameHeight());
        updateBody.setDefaultOuterFrameWidth(detail.getDefaultOuterFrameWidth());
        updateBody.setDefaultRenditionFirstPageSpread(detail.getDefaultRenditionFirstPageSpread());
        updateBody.setDefaultBleedWidth(detail.getDefaultBleedWidth());
        updateBody.setDefaultSpineWidth(detail.getDefaultSpineWidth());
        updateBody.setDefaultUnit(detail.getDefaultUnit());
        updateBody.setDefaultWidth(detail.getDefaultWidth());
        updateBody.setDescription(detail.getDescription());
        updateBody.setPageProgressionDirection(detail.getPageProgressionDirection());
        updateBody.setRenditionLayout(detail.getRenditionLayout());
        updateBody.setRenditionOrientation(detail.getRenditionOrientation());
        updateBody.setRenditionSpread(detail.getRenditionSpread());
    }

    /**
     * Re-expresses every size field in the unit of the newly checked radio button, so switching
     * units keeps the same size in a new unit. It converts from sizeUnitIndex, using the page DPI
     * field as resolution, then stores the target index for the next switch. Empty fields count as
     * 0 and come back as 0.0; text that does not parse as a number throws NumberFormatException
     * out of the radio listener. The cover DPI field is left untouched.
     */
    private void convertSizeUnit(int checkedId) {
        int fromUnit = sizeUnitIndex;
        int toUnit = 0;

        // Maps the checked radio id onto the same 0, 1, 2 scheme as sizeUnitIndex; the px button
        // or any other id gives 0.
        switch (checkedId) {
            case R.id.radioButton_size_cm:
                toUnit = 1;
                break;

            case R.id.radioButton_size_inch:
                toUnit = 2;
                break;

            default:
                toUnit = 0;
                break;
        }

        // The page resolution drives every conversion below; an empty field gives 0.
        int resolution = 0;
        if (!StringUtils.isEmpty(mEdittextPageResolution.getText().toString())) {
            resolution = new Integer(mEdittextPageResolution.getText().toString());
        }

        double pageWidth = 0;
        if (!StringUtils.isEmpty(mEdittextPageWidth.getText().toString())) {
            pageWidth = new Double(mEdittextPageWidth.getText().toString());
        }

        double pageHeight = 0;
        if (!StringUtils.isEmpty(mEdittextPageHeight.getText().toString())) {
            pageHeight = new Double(mEdittextPageHeight.getText().toString());
        }

        double outsideWidth = 0;
        if (!StringUtils.isEmpty(mEdittextOutsideSizeWidth.getText().toString())) {
            outsideWidth = new Double(mEdittextOutsideSizeWidth.getText().toString());
        }

        double outsideHeight = 0;
        if (!StringUtils.isEmpty(mEdittextOutsideSizeHeight.getText().toString())) {
            outsideHeight = new Double(mEdittextOutsideSizeHeight.getText().toString());
        }

        double insideWidth = 0;
        if (!StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())) {
            insideWidth = new Double(mEdittextInsideSizeWidth.getText().toString());
        }

        double insideHeight = 0;
        if (!StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString())) {
            insideHeight = new Double(mEdittextInsideSizeHeight.getText().toString());
        }

        double bleed = 0;
        if (!StringUtils.isEmpty(mEdittextBleed.getText().toString())) {
            bleed = new Double(mEdittextBleed.getText().toString());
        }

        double spineWidth = 0;
        if (!StringUtils.isEmpty(mEdittextSpineWidth.getText().toString())) {
            spineWidth = new Double(mEdittextSpineWidth.getText().toString());
        }

        // BrushUtils.convertUnit takes the value, the DPI, the source index and the target index,
        // in that order, the same call shape validateInputs uses with target 0 for px.
        pageWidth = BrushUtils.convertUnit(pageWidth, resolution, fromUnit, toUnit);
        pageHeight = BrushUtils.convertUnit(pageHeight, resolution, fromUnit, toUnit);
        outsideWidth = BrushUtils.convertUnit(outsideWidth, resolution, fromUnit, toUnit);
        outsideHeight = BrushUtils.convertUnit(outsideHeight, resolution, fromUnit, toUnit);
        insideWidth = BrushUtils.convertUnit(insideWidth, resolution, fromUnit, toUnit);
        insideHeight = BrushUtils.convertUnit(insideHeight, resolution, fromUnit, toUnit);
        bleed = BrushUtils.convertUnit(bleed, resolution, fromUnit, toUnit);
        spineWidth = BrushUtils.convertUnit(spineWidth, resolution, fromUnit, toUnit);

        // String.valueOf(double) writes values such as 210.0, so even px fields show a decimal
        // point after a switch.
        mEdittextPageWidth.setText(String.valueOf(pageWidth));
        mEdittextPageHeight.setText(String.valueOf(pageHeight));
        mEdittextOutsideSizeWidth.setText(String.valueOf(outsideWidth));
        mEdittextOutsideSizeHeight.setText(String.valueOf(outsideHeight));
        mEdittextInsideSizeWidth.setText(String.valueOf(insideWidth));
        mEdittextInsideSizeHeight.setText(String.valueOf(insideHeight));
        mEdittextBleed.setText(String.valueOf(bleed));
        mEdittextSpineWidth.setText(String.valueOf(spineWidth));

        // Updated last so that the next switch converts from the unit the fields now hold.
        sizeUnitIndex = toUnit;
    }

    /**
     * Entry point for the system back callback registered in onCreate; it does exactly what the
     * toolbar arrow does.
     */
    private void handleBackPress() {
        goBack();
    }

    /**
     * Wires the step buttons, the guide checkbox, the print spinners, the unit radio group and the
     * repository callbacks. Each button writes its step's inputs into updateBody before moving the
     * ViewAnimator, so the request has gathered every visited step by the time it is sent.
     */
    private void setupListeners() {

        /**
         * Toolbar Navigation Clickｲﾍﾞﾝﾄ
         */
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        /**
         * 次へ Clickｲﾍﾞﾝﾄ
         */
        mButtonBaseComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Title and description are copied as typed, empty strings included; nothing is
                // validated on this step before moving to child 1.
                updateBody.setTitle(mEdittextTitle.getText().toString());
                updateBody.setDescription(mEdittextDescription.getText().toString());
                mViewAnimator.setDisplayedChild(stateBase);

            }
        });

        /**
         * 次へ Clickｲﾍﾞﾝﾄ
         */
        mButtonSizeComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validateInputs both checks the size step and sets updateBody's unit. Its
                // BigDecimal parsing throws NumberFormatException on text that is not a number,
                // which is treated here as invalid without a message of its own.
                boolean isValid;
                try {
                    isValid = validateInputs();
                } catch (NumberFormatException e) {
                    isValid = false;
                }
                if (!isValid) {
                    return;
                }

                // toUnit is derived from the unit validateInputs just stored, using the same 0, 1,
                // 2 scheme; the page-size branch below converts from sizeUnitIndex only when the
                // two differ.
                int fromUnit = sizeUnitIndex;
                int toUnit = 0;
                if (DefaultUnit.MM.equals(updateBody.getDefaultUnit())) {
                    toUnit = 1;
                } else if (DefaultUnit.MIN.equals(updateBody.getDefaultUnit())) {
                    toUnit = 2;
                }

                // Both DPI fields are known to be filled and numeric here, having passed
                // validateInputs.
                BigDecimal pageResolution = new BigDecimal(mEdittextPageResolution.getText().toString());
                BigDecimal coverResolution = new BigDecimal(mEdittextCoverResolution.getText().toString());

                //dpi
                updateBody.setDefaultDPI(pageResolution.longValue());
                // longValue drops any fraction, so a DPI typed as 350.9 is stored as 350.
                updateBody.setDefaultDPICover(coverResolution.longValue());

                // Stays null when the comic guide is off, which clears the spine width in the
                // request.
                Long spineWidth = null;
                //comic guide
                if (mCheckboxEnableComicGuide.isChecked()) {
                    // Outside sizes, bleed and spine are all non-empty here: validateInputs
                    // rejects empty outside sizes and writes 0 into empty bleed and spine fields.
                    // Inside sizes may both be empty and then count as 0.
                    BigDecimal outsideWidth = new BigDecimal(mEdittextOutsideSizeWidth.getText().toString());
                    BigDecimal outsideHeight = new BigDecimal(mEdittextOutsideSizeHeight.getText().toString());
                    BigDecimal insideWidth = new BigDecimal(0);
                    if (!StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())) {
                        insideWidth = new BigDecimal(mEdittextInsideSizeWidth.getText().toString());
                    }
                    BigDecimal insideHeight = new BigDecimal(0);
                    if (!StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString())) {
                        insideHeight = new BigDecimal(mEdittextInsideSizeHeight.getText().toString());
                    }

                    BigDecimal bleed = new BigDecimal(mEdittextBleed.getText().toString());

                    BigDecimal spine = new BigDecimal(mEdittextSpineWidth.getText().toString());

                    // The full canvas is the outer frame plus bleed on both sides, e.g. outside
                    // width 18.2 with bleed 0.3 gives 18.8.
                    BigDecimal width = outsideWidth.add(bleed.multiply(new BigDecimal(2)));
                    BigDecimal height = outsideHeight.add(bleed.multiply(new BigDecimal(2)));
                    // MM and MIN values are stored as tenths, so the example 18.8 becomes 188;
                    // longValue truncates, so 18.25 becomes 182. PX values are stored as whole
                    // numbers without scaling.
                    if (DefaultUnit.MM.equals(updateBody.getDefaultUnit())) {

                        updateBody.setDefaultWidth(width.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultHeight(height.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultOuterFrameWidth(outsideWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultOuterFrameHeight(outsideHeight.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultInnerFrameWidth(insideWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultInnerFrameHeight(insideHeight.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultBleedWidth(bleed.multiply(new BigDecimal(10)).longValue());

                        spineWidth = spine.multiply(new BigDecimal(10)).longValue();
                    } else if (DefaultUnit.MIN.equals(updateBody.getDefaultUnit())) {

                        // Same tenths scaling as the MM branch, applied to each frame, bleed and
                        // spine value.
                        updateBody.setDefaultWidth(width.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultHeight(height.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultOuterFrameWidth(outsideWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultOuterFrameHeight(outsideHeight.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultInnerFrameWidth(insideWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultInnerFrameHeight(insideHeight.multiply(new BigDecimal(10)).longValue());

                        updateBody.setDefaultBleedWidth(bleed.multiply(new BigDecimal(10)).longValue());

                        spineWidth = spine.multiply(new BigDecimal(10)).longValue();

                    } else {

                        // PX branch: fractions are dropped without rounding, e.g. 1040.7 becomes
                        // 1040.
                        updateBody.setDefaultWidth(width.longValue());
                        updateBody.setDefaultHeight(height.longValue());

                        updateBody.setDefaultOuterFrameWidth(outsideWidth.longValue());
                        updateBody.setDefaultOuterFrameHeight(outsideHeight.longValue());

                        updateBody.setDefaultInnerFrameWidth(insideWidth.longValue());
                        updateBody.setDefaultInnerFrameHeight(insideHeight.longValue());

                        updateBody.setDefaultBleedWidth(bleed.longValue());

                        spineWidth = spine.longValue();
                    }
                } else {

                    // Without the guide, only page width and height are taken; validateInputs has
                    // made sure both are filled and numeric.
                    BigDecimal width = new BigDecimal(mEdittextPageWidth.getText().toString());
                    BigDecimal height = new BigDecimal(mEdittextPageHeight.getText().toString());


                    // Conversion to toUnit happens only when it differs from the unit the fields
                    // are in; otherwise the typed value is used as is.
                    BigDecimal defaultWidth = fromUnit == toUnit ? width : new BigDecimal(
                            BrushUtils.convertUnit(width.doubleValue(), pageResolution.intValue(), fromUnit, toUnit));
                    BigDecimal defaultHeight = fromUnit == toUnit ? height : new BigDecimal(
                            BrushUtils.convertUnit(height.doubleValue(), pageResolution.intValue(), fromUnit, toUnit));

                    // Same storage rule as the guide branch: MM and MIN times 10, PX as whole
                    // units, e.g. 21.0 in MM gives 210.
                    if (DefaultUnit.MM.equals(updateBody.getDefaultUnit())) {
                        updateBody.setDefaultWidth(defaultWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultHeight(defaultHeight.multiply(new BigDecimal(10)).longValue());
                    } else if (DefaultUnit.MIN.equals(updateBody.getDefaultUnit())) {
                        updateBody.setDefaultWidth(defaultWidth.multiply(new BigDecimal(10)).longValue());
                        updateBody.setDefaultHeight(defaultHeight.multiply(new BigDecimal(10)).longValue());
                    } else {
                        updateBody.setDefaultWidth(defaultWidth.longValue());
                        updateBody.setDefaultHeight(defaultHeight.longValue());
                    }

                    // Frame and bleed values are cleared so the saved project carries no guide
                    // settings; onLoadCompleted later turns the guide off when any frame value is
                    // null.
                    updateBody.setDefaultOuterFrameWidth(null);
                    updateBody.setDefaultOuterFrameHeight(null);
                    updateBody.setDefaultInnerFrameWidth(null);
                    updateBody.setDefaultInnerFrameHeight(null);
                    updateBody.setDefaultBleedWidth(null);
                }

                // Set after both branches: a whole number from the guide branch, or null without
                // the guide.
                updateBody.setDefaultSpineWidth( spineWidth );

                // Moves on to child 2 only after every size value was written.
                mViewAnimator.setDisplayedChild(stateSize);
            }
        });

        /**
         * 次へ Clickｲﾍﾞﾝﾄ
         */
        mButtonColorComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //color
                int selectedPageColorIndex = mSpinnerPageColor.getSelectedItemPosition();

                // Spinner positions 0 to 2 must match the order onLoadCompleted uses when
                // selecting; any other position leaves the loaded color mode unchanged.
                switch (selectedPageColorIndex) {
                    case 0:
                        updateBody.setDefaultColorMode(DefaultColorMode.RGBA_32);
                        break;
                    case 1:
                        updateBody.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8);
                        break;
                    case 2:
                        updateBody.setDefaultColorMode(DefaultColorMode.MONOCHROME_1);
                        break;
                }

                // The cover uses ColorMode rather than DefaultColorMode, but the same 0 to 2
                // order.
                int selectedCoverColorIndex = mSpinnerCoverColor.getSelectedItemPosition();

                switch (selectedCoverColorIndex) {
                    case 0:
                        updateBody.setDefaultColorModeCover(ColorMode.RGBA_32);
                        break;
                    case 1:
                        updateBody.setDefaultColorModeCover(ColorMode.GRAYSCALE_8);
                        break;
                    case 2:
                        updateBody.setDefaultColorModeCover(ColorMode.MONOCHROME_1);
                        break;
                }

                // White is sent as the string #ffffff and clear as null, mirroring how
                // onLoadCompleted picks the button; if no button is checked, the loaded value
                // stays.
                int selectedBackgroundColorIndex = mRadioGroupBackgroundColor.getCheckedRadioButtonId();

                switch (selectedBackgroundColorIndex) {
                    case R.id.radioButton_background_color_clear:
                        updateBody.setDefaultBackgroundColor(null);
                        break;
                    case R.id.radioButton_background_color_white:
                        updateBody.setDefaultBackgroundColor("#ffffff");
                        break;
                }


                // The next step's button label tells whether it continues to print settings with
                // the guide on, or submits at once with the guide off, matching the branch in its
                // click handler.
                if ( mCheckboxEnableComicGuide.isChecked() ) {
                    mButtonPageComplete.setText( getString(R.string.next) );
                }else {
                    mButtonPageComplete.setText( getString(R.string.fix) );
                }

                mViewAnimator.setDisplayedChild(stateColor);
            }

        });

        /**
         * 次へ Clickｲﾍﾞﾝﾄ
         */
        mButtonPageComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //progression direction
                int selectedFeedIndex = mSpinnerPageFeedDirection.getSelectedItemPosition();
                // Positions 0 to 2 map to RTL, LTR and TTB, the order onLoadCompleted selects in;
                // other positions keep the loaded value.
                switch (selectedFeedIndex) {
                    case 0:
                        updateBody.setPageProgressionDirection(PageProgressionDirection.RTL);
                        break;
                    case 1:
                        updateBody.setPageProgressionDirection(PageProgressionDirection.LTR);
                        break;
                    case 2:
                        updateBody.setPageProgressionDirection(PageProgressionDirection.TTB);
                        break;
                }

                //Orientation
                int selectedRenditionOrientationIndex = mSpinnerPageDirection.getSelectedItemPosition();

                // Positions 0 to 2 map to AUTO, LANDSCAPE and PORTRAIT, again in the order used
                // when loading.
                switch (selectedRenditionOrientationIndex) {
                    case 0:
                        updateBody.setRenditionOrientation(RenditionOrientation.AUTO);
                        break;
                    case 1:
                        updateBody.setRenditionOrientation(RenditionOrientation.LANDSCAPE);
                        break;
                    case 2:
                        updateBody.setRenditionOrientation(RenditionOrientation.PORTRAIT);
                        break;
                }

                //rendition spread
                int selectedRenditionSpreadIndex = mSpinnerRenditionSpread.getSelectedItemPosition();
                // Five positions in the order AUTO, BOTH, LANDSCAPE, NONE, PORTRAIT, matching
                // onLoadCompleted.
                switch (selectedRenditionSpreadIndex) {
                    case 0:
                        updateBody.setRenditionSpread(RenditionSpread.AUTO);
                        break;
                    case 1:
                        updateBody.setRenditionSpread(RenditionSpread.BOTH);
                        break;
                    case 2:
                        updateBody.setRenditionSpread(RenditionSpread.LANDSCAPE);
                        break;
                    case 3:
                        updateBody.setRenditionSpread(RenditionSpread.NONE);
                        break;
                    case 4:
                        updateBody.setRenditionSpread(RenditionSpread.PORTRAIT);
                        break;
                }

                //default rendition first page spread
                int selectedFirstPageSpreadIndex = mSpinnerDefaultRenditionFirstPageSpread.getSelectedItemPosition();
                // Four positions in the order AUTO, CENTER, LEFT, RIGHT, matching onLoadCompleted.
                switch (selectedFirstPageSpreadIndex) {
                    case 0:
                        updateBody.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.AUTO);
                        break;
                    case 1:
                        updateBody.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.CENTER);
                        break;
                    case 2:
                        updateBody.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                        break;
                    case 3:
                        updateBody.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.RIGHT);
                        break;

                }

                // With the comic guide on, print options follow on the confirm child; without it,
                // the request is sent from here.
                if (mCheckboxEnableComicGuide.isChecked()) {
                    mViewAnimator.setDisplayedChild(stateConfirm);
                } else {
                    // Guards against a press before the detail has loaded, when updateBody is
                    // still null.
                    if (artworkId == null || updateBody == null) {
                        return;
                    }
                    // Without the guide there is no print step, so binding and cover types are
                    // sent as __EMPTY__ whatever was loaded.
                    updateBody.setBookbindingType(BookbindingType.__EMPTY__);
                    updateBody.setCoverSourceType(CoverSourceType.__EMPTY__);
                    // The loading child is shown before the request goes out; onUpdated closes the
                    // activity and onUpdateFailed returns to the confirm child.
                    mViewAnimator.setDisplayedChild(stateLoading);
                    comicModel.updateComic(getApplicationContext(), artworkId, updateBody);
                }
            }

        });

        /**
         * 決定 Clickｲﾍﾞﾝﾄ
         */
        mButtonPrintComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same guard as the page step: nothing is sent before the detail has loaded.
                if (artworkId == null || updateBody == null) {
                    return;
                }

                // The indices come from the spinner listeners, not from the spinners at click
                // time; position 0 and any unlisted position mean __EMPTY__.
                switch (printBindingIndex) {
                    case 1:
                        updateBody.setBookbindingType(BookbindingType.SADDLE_STITCHING);
                        break;
                    case 2:
                        updateBody.setBookbindingType(BookbindingType.PERFECT_BIND);
                        break;
                    default:
                        updateBody.setBookbindingType(BookbindingType.__EMPTY__);
                        break;
                }

                // Positions 1 to 6 map in the same order onLoadCompleted uses for selection.
                switch (printCoverIndex) {
                    case 1:
                        updateBody.setCoverSourceType(CoverSourceType.SINGLE_1);
                        break;
                    case 2:
                        updateBody.setCoverSourceType(CoverSourceType.SINGLE_2);
                        break;
                    case 3:
                        updateBody.setCoverSourceType(CoverSourceType.SINGLE_4);
                        break;
                    case 4:
                        updateBody.setCoverSourceType(CoverSourceType.SINGLE_4_SPINE);
                        break;
                    case 5:
                        updateBody.setCoverSourceType(CoverSourceType.SPREAD_1);
                        break;
                    case 6:
                        updateBody.setCoverSourceType(CoverSourceType.SPREAD_2);
                        break;
                    default:
                        updateBody.setCoverSourceType(CoverSourceType.__EMPTY__);
                        break;
                }

                if (artworkId == null || updateBody == null) {
                    return;
                }

                mViewAnimator.setDisplayedChild(stateLoading);
                comicModel.updateComic(getApplicationContext(), artworkId, updateBody);
            }
        });

        /**
         * checkbox comic checked
         */
        mCheckboxEnableComicGuide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only swaps which size panel is visible; the values in both panels are kept, and
                // validateInputs and the size button read the panel that matches the checkbox.
                if (isChecked) {
                    mLinearLayoutSizeDefault.setVisibility(View.GONE);
                    mLinearLayoutSizeComicGuide.setVisibility(View.VISIBLE);

                } else {
                    mLinearLayoutSizeDefault.setVisibility(View.VISIBLE);
                    mLinearLayoutSizeComicGuide.setVisibility(View.GONE);

                }
            }
        });

        /**
         * spinner print bookbind selected
         */
        mSpinnerPrintBookbind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the position for the print button; selections made in onLoadCompleted
                // reach here as well.
                printBindingIndex = position;
                mSpinnerPrintBookbind.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        /**
         * spinner print cover type selected
         */
        mSpinnerPrintCoverType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the cover position for the print button, the same way as the
                // bookbinding spinner.
                printCoverIndex = position;
                mSpinnerPrintCoverType.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * size unit radio group checked
         */
        mRadioGroupSizeUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change of the checked unit converts the current field values; this also
                // runs when onLoadCompleted checks a different button.
                convertSizeUnit(checkedId);
            }
        });

        // Repository callbacks drive the screen after loads and updates; onItemsCreated and
        // onCreated have nothing to do on this screen.
        comicModel.setListener(new ComicRepository.ComicListener() {

            @Override
            public void onLoadCompleted() {
                // The loaded detail is read back from the repository rather than passed to the
                // callback.
                ComicsDetailResponseBody responseBody = comicModel.getDetailBody();
                mTextTeamName.setText(responseBody.getRelatedTeam().getName());
                mEdittextTitle.setText(responseBody.getTitle());
                mEdittextPageResolution.setText(responseBody.getDefaultDPI().toString());
                // A missing cover DPI is shown as 0, which validateInputs then passes to
                // isValidResolution like any other value.
                if ( responseBody.getDefaultDPICover() == null ) {
                    mEdittextCoverResolution.setText("0");
                } else {
                    mEdittextCoverResolution.setText(responseBody.getDefaultDPICover().toString());
                }
                mEdittextDescription.setText(responseBody.getDescription());

                // The guide is switched on only when all four frame values exist; the size step
                // clears them to null when saving without the guide. Visibility is also set
                // directly, covering the case where the checkbox already had that state and its
                // listener does not run.
                if (responseBody.getDefaultOuterFrameWidth() != null
                        && responseBody.getDefaultOuterFrameHeight() != null
                        && responseBody.getDefaultInnerFrameWidth() != null
                        && responseBody.getDefaultInnerFrameHeight() != null
                ) {
                    mCheckboxEnableComicGuide.setChecked(true);
                    mLinearLayoutSizeDefault.setVisibility(View.GONE);
                    mLinearLayoutSizeComicGuide.setVisibility(View.VISIBLE);
                } else {
                    mCheckboxEnableComicGuide.setChecked(false);
                    mLinearLayoutSizeDefault.setVisibility(View.VISIBLE);
                    mLinearLayoutSizeComicGuide.setVisibility(View.GONE);
                }

                // Reset to px before checking the stored unit's button. If the checked button
                // changes, the unit listener runs convertSizeUnit from 0 to that unit and leaves
                // sizeUnitIndex matching it; the fields it converts are overwritten with loaded
                // values just below, so the check must come before the fields are filled.
                sizeUnitIndex = 0;
                // Consistent with validateInputs: a stored MM selects the cm button, index 1, and
                // MIN the inch button, index 2; anything else, null included, selects px.
                if (DefaultUnit.MM.equals(responseBody.getDefaultUnit())) {
                    mRadioGroupSizeUnit.check(R.id.radioButton_size_cm);
                }else if (DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                    mRadioGroupSizeUnit.check(R.id.radioButton_size_inch);
                }else {
                    mRadioGroupSizeUnit.check(R.id.radioButton_size_px);
                }

                // Stored sizes are whole numbers; for MM and MIN they are tenths, so 2100 shows as
                // 210.0, while PX shows the integer, 2100.
                double width = new Double(responseBody.getDefaultWidth().toString());
                double height = new Double(responseBody.getDefaultHeight().toString());

                if (DefaultUnit.MM.equals(responseBody.getDefaultUnit())  || DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                    mEdittextPageWidth.setText(String.valueOf(width / 10));
                    mEdittextPageHeight.setText(String.valueOf(height / 10));
                } else {
                    mEdittextPageWidth.setText(String.valueOf((int)width));
                    mEdittextPageHeight.setText(String.valueOf((int)height));
                }

                //outside frame width and height
                if (responseBody.getDefaultOuterFrameWidth() != null) {
                    // Each optional size below is filled only when present, with the same
                    // divide-by-10 rule; an absent value leaves the field as it was, which
                    // validateInputs later fills with 0 or rejects.
                    Double defaultOuterFrameWidth = new Double(responseBody.getDefaultOuterFrameWidth().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit()) || DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        double size = defaultOuterFrameWidth / 10;
                        mEdittextOutsideSizeWidth.setText(String.valueOf(size));
                    } else {
                        mEdittextOutsideSizeWidth.setText(String.valueOf(defaultOuterFrameWidth.intValue()));
                    }
                }

                if (responseBody.getDefaultOuterFrameHeight() != null) {
                    Double defaultOuterFrameHeight = new Double(responseBody.getDefaultOuterFrameHeight().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit()) || DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        Double size = defaultOuterFrameHeight / 10;
                        mEdittextOutsideSizeHeight.setText(String.valueOf(size));
                    } else {
                        mEdittextOutsideSizeHeight.setText(String.valueOf(defaultOuterFrameHeight.intValue()));
                    }
                }

                //inside frame width and height
                if (responseBody.getDefaultInnerFrameWidth() != null) {
                    Double defaultInnerFrameWidth = new Double(responseBody.getDefaultInnerFrameWidth().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit())|| DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        double size = defaultInnerFrameWidth / 10;
                        mEdittextInsideSizeWidth.setText(String.valueOf(size));
                    } else {
                        mEdittextInsideSizeWidth.setText(String.valueOf(defaultInnerFrameWidth.intValue()));
                    }
                }

                if (responseBody.getDefaultInnerFrameHeight() != null) {
                    Double defaultInnerFrameHeight = new Double(responseBody.getDefaultInnerFrameHeight().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit()) || DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        double size = defaultInnerFrameHeight / 10;
                        mEdittextInsideSizeHeight.setText(String.valueOf(size));
                    } else {
                        mEdittextInsideSizeHeight.setText(String.valueOf(defaultInnerFrameHeight.intValue()));
                    }
                }

                //bleed
                if (responseBody.getDefaultBleedWidth() != null) {
                    Double bleed = new Double(responseBody.getDefaultBleedWidth().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit())|| DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        double size = bleed / 10;
                        mEdittextBleed.setText(String.valueOf(size));
                    } else {
                        mEdittextBleed.setText(String.valueOf(bleed.intValue()));
                    }
                }

                //Spine
                if (responseBody.getDefaultSpineWidth() != null) {
                    Double spine = new Double(responseBody.getDefaultSpineWidth().toString());
                    if (DefaultUnit.MM.equals(responseBody.getDefaultUnit())|| DefaultUnit.MIN.equals(responseBody.getDefaultUnit()) ) {
                        double size = spine / 10;
                        mEdittextSpineWidth.setText(String.valueOf(size));
                    } else {
                        mEdittextSpineWidth.setText(String.valueOf(spine.intValue()));
                    }
                }


                //progression direction
                if (PageProgressionDirection.RTL.equals(responseBody.getPageProgressionDirection())) {
                    // These selections use the same position orders the step buttons read back; an
                    // unknown or null value leaves the spinner where it was.
                    mSpinnerPageFeedDirection.setSelection(0);
                } else if (PageProgressionDirection.LTR.equals(responseBody.getPageProgressionDirection())) {
                    mSpinnerPageFeedDirection.setSelection(1);
                } else if (PageProgressionDirection.TTB.equals(responseBody.getPageProgressionDirection())) {
                    mSpinnerPageFeedDirection.setSelection(2);
                }

                //orientation
                if (RenditionOrientation.AUTO.equals(responseBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(0);
                } else if (RenditionOrientation.LANDSCAPE.equals(responseBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(1);
                } else if (RenditionOrientation.PORTRAIT.equals(responseBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(2);
                }

                //page color
                if (DefaultColorMode.RGBA_32.equals(responseBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(0);
                } else if (DefaultColorMode.GRAYSCALE_8.equals(responseBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(1);
                } else if (DefaultColorMode.MONOCHROME_1.equals(responseBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(2);
                }

                //cover color
                if (ColorMode.RGBA_32.equals(responseBody.getDefaultColorModeCover())) {
                    mSpinnerCoverColor.setSelection(0);
                } else if (ColorMode.GRAYSCALE_8.equals(responseBody.getDefaultColorModeCover())) {
                    mSpinnerCoverColor.setSelection(1);
                } else if (ColorMode.MONOCHROME_1.equals(responseBody.getDefaultColorModeCover())) {
                    mSpinnerCoverColor.setSelection(2);
                }

                // Only the exact string #ffffff selects white; null or any other color selects
                // clear, and pressing the color step's button with clear checked then sends null.
                if ( "#ffffff".equals(responseBody.getDefaultBackgroundColor()) ) {
                    mRadioGroupBackgroundColor.check(R.id.radioButton_background_color_white);
                } else {
                    mRadioGroupBackgroundColor.check(R.id.radioButton_background_color_clear);
                }

                //rendition spread
                if (RenditionSpread.AUTO.equals(responseBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(0);
                } else if (RenditionSpread.BOTH.equals(responseBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(1);
                } else if (RenditionSpread.LANDSCAPE.equals(responseBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(2);
                } else if (RenditionSpread.NONE.equals(responseBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(3);
                } else if (RenditionSpread.PORTRAIT.equals(responseBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(4);
                }

                //default rendition first page spread
                if (DefaultRenditionFirstPageSpread.AUTO.equals(responseBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(0);
                } else if (DefaultRenditionFirstPageSpread.CENTER.equals(responseBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(1);
                } else if (DefaultRenditionFirstPageSpread.LEFT.equals(responseBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(2);
                } else if (DefaultRenditionFirstPageSpread.RIGHT.equals(responseBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(3);
                }

                // Unknown or empty binding and cover types select position 0, which the print
                // button turns back into __EMPTY__.
                if (BookbindingType.SADDLE_STITCHING.equals(responseBody.getBookbindingType())) {
                    mSpinnerPrintBookbind.setSelection(1);
                } else if (BookbindingType.PERFECT_BIND.equals(responseBody.getBookbindingType())) {
                    mSpinnerPrintBookbind.setSelection(2);
                } else {
                    mSpinnerPrintBookbind.setSelection(0);
                }

                if (CoverSourceType.SINGLE_1.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(1);
                } else if (CoverSourceType.SINGLE_2.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(2);
                } else if (CoverSourceType.SINGLE_4.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(3);
                } else if (CoverSourceType.SINGLE_4_SPINE.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(4);
                } else if (CoverSourceType.SPREAD_1.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(5);
                } else if (CoverSourceType.SPREAD_2.equals(responseBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(6);
                } else {
                    mSpinnerPrintCoverType.setSelection(0);
                }

                // The request is built after the fields are filled, and the detail child is shown
                // last, so the user does not see the form half-filled.
                copyDetailToRequest(responseBody);
                mViewAnimator.setDisplayedChild(stateDetail);

            }

            @Override
            public void onItemsCreated() {
                //Nothing to do.
            }

            @Override
            public void onCreated(Long id, Long ownerId) {
                //Nothing to do.
            }

            @Override
            public void onFailure(String errorMessage) {
                // A load failure shows the confirm child rather than the detail one, with the
                // error text as a long toast.
                mViewAnimator.setDisplayedChild(stateConfirm);
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUpdated() {
                // Success shows a short toast and closes the screen; no result is set for the
                // caller.
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.message_finished_processing),
                        Toast.LENGTH_SHORT
                ).show();
                finish();
            }

            @Override
            public void onUpdateFailed(String message) {
                // Back on the confirm child the print button can be pressed again; updateBody
                // keeps every value already entered.
                mViewAnimator.setDisplayedChild(stateConfirm);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Starts on the loading child so the form stays hidden until onLoadCompleted; later changes
     * between children fade in and out.
     */
    private void initView(Bundle savedInstanceState) {
        mToolbar.setTitle(getString(R.string.edit_project));

        mViewAnimator.setDisplayedChild( stateLoading );
        mViewAnimator.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
        mViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));

        // Phones are held in portrait; other devices lock to whatever orientation they have at
        // this point.
        setRequestedOrientation(WindowUtils.isPhone(getApplicationContext()) ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Checks the size step and returns true only when the entries are complete and pass the
     * BrushUtils checks, showing a toast for the first problem found. It sets updateBody's unit
     * from sizeUnitIndex, and with the guide on it writes 0 into empty bleed and spine fields.
     * Non-numeric text makes a BigDecimal constructor throw NumberFormatException, which the
     * caller catches.
     */
    private boolean validateInputs() {
        String message;
        Toast toast;

        // Both DPI fields are required in either mode, since cm and inch sizes are converted to px
        // with the page DPI.
        if (StringUtils.isEmpty(mEdittextPageResolution.getText().toString())
                || StringUtils.isEmpty(mEdittextCoverResolution.getText().toString())) {
            message = getResources().getString(R.string.message_input_width_height_dpi);
            toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }

        BigDecimal pageResolution = new BigDecimal(mEdittextPageResolution.getText().toString());

        // A fractional DPI is truncated before BrushUtils.isValidResolution sees it, so 300.7 is
        // judged as 300.
        if ( !BrushUtils.isValidResolution(pageResolution.intValue())
                ||  !BrushUtils.isValidResolution(new BigDecimal(mEdittextCoverResolution.getText().toString()).intValue()) ) {
            message = getResources().getString(R.string.message_over_dpi_cloud);
            toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return false;
        }

        // The unit is stored before the guide checks and stays set even if validation fails below.
        if (1 == sizeUnitIndex) {
            updateBody.setDefaultUnit(DefaultUnit.MM);
        } else if (2 == sizeUnitIndex) {
            updateBody.setDefaultUnit(DefaultUnit.MIN);
        } else {
            updateBody.setDefaultUnit(DefaultUnit.PX);
        }

        //comic guide
        if (mCheckboxEnableComicGuide.isChecked()) {
            // Outer frame width and height are required; bleed and spine are optional and default
            // to 0.
            if (StringUtils.isEmpty(mEdittextOutsideSizeWidth.getText().toString())
                    || StringUtils.isEmpty(mEdittextOutsideSizeHeight.getText().toString())) {
                message = getResources().getString(R.string.message_input_width_height_dpi);
                toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.show();
                return false;
            } else {
                if (StringUtils.isEmpty(mEdittextBleed.getText().toString())) {
                    mEdittextBleed.setText("0");
                }

                if (StringUtils.isEmpty(mEdittextSpineWidth.getText().toString())) {
                    mEdittextSpineWidth.setText("0");
                }

                BigDecimal outsideWidth = new BigDecimal(mEdittextOutsideSizeWidth.getText().toString());
                BigDecimal outsideHeight = new BigDecimal(mEdittextOutsideSizeHeight.getText().toString());

                BigDecimal insideWidth = null;
                BigDecimal insideHeight = null;

                BigDecimal bleed = new BigDecimal(mEdittextBleed.getText().toString());

                // Each raw entry must pass BrushUtils.isWithinIntRange in the typed unit, before
                // any conversion.
                if (!BrushUtils.isWithinIntRange(getApplicationContext(), outsideWidth)
                        || !BrushUtils.isWithinIntRange(getApplicationContext(), outsideHeight)
                        || !BrushUtils.isWithinIntRange(getApplicationContext(), bleed)
                        ) {
                    message = getResources().getString(R.string.message_over_width_height_cloud);
                    toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    return false;
                }

                // Inside sizes are optional but must come as a pair: both empty is accepted, both
                // filled is range-checked, and the else branch below catches exactly one filled.
                boolean isInsertWarn = StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())
                        || StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString());

                if (!isInsertWarn) {
                    insideWidth = new BigDecimal(mEdittextInsideSizeWidth.getText().toString());
                    insideHeight = new BigDecimal(mEdittextInsideSizeHeight.getText().toString());
                    if (!BrushUtils.isWithinIntRange(getApplicationContext(), insideWidth)
                            || !BrushUtils.isWithinIntRange(getApplicationContext(), insideHeight)) {
                        message = getResources().getString(R.string.message_over_width_height_cloud);
                        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.show();
                        return false;
                    }

                } else if (!StringUtils.isEmpty(mEdittextInsideSizeWidth.getText().toString())
                        || !StringUtils.isEmpty(mEdittextInsideSizeHeight.getText().toString())) {
                    // only one of the inside sizes was entered
                    message = getResources().getString(R.string.message_confirm_input);
                    toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    return false;
                }

                // The limit check runs in px: PX entries are used directly, while MM and MIN
                // entries are converted with source index 1 or 2 and target 0.
                double widthDouble = outsideWidth.doubleValue();
                double heightDouble = outsideHeight.doubleValue();

                // Bleed is truncated to an int before it is doubled, e.g. 20.6 px becomes 20 and
                // adds 40 to each dimension.
                int bleedIntValue = bleed.intValue();
                if (DefaultUnit.MM.equals(updateBody.getDefaultUnit())) {
                    widthDouble = BrushUtils.convertUnit(outsideWidth.doubleValue(), pageResolution.intValue(), 1, 0);
                    heightDouble = BrushUtils.convertUnit(outsideHeight.doubleValue(), pageResolution.intValue(), 1, 0);
                    bleedIntValue = (int) BrushUtils.convertUnit(bleed.doubleValue(), pageResolution.intValue(), 1, 0);
                } else if (DefaultUnit.MIN.equals(updateBody.getDefaultUnit())) {
                    widthDouble = BrushUtils.convertUnit(outsideWidth.doubleValue(), pageResolution.intValue(), 2, 0);
                    heightDouble = BrushUtils.convertUnit(outsideHeight.doubleValue(), pageResolution.intValue(), 2, 0);
                    bleedIntValue = (int) BrushUtils.convertUnit(bleed.doubleValue(), pageResolution.intValue(), 2, 0);
                }

                // Passes the full canvas, outer frame plus twice the bleed, e.g. 1000 by 1400 with
                // bleed 20 gives 1040 by 1440. The inside frame takes no part in this check.
                Boolean isSizeWithinLimit = BrushUtils.isSizeWithinLimit(
                        (int) (widthDouble + (bleedIntValue * 2)),
                        (int) (heightDouble + (bleedIntValue * 2)),
                        pageResolution.intValue(),
                        DefaultUnit.PX
                );

                if (isSizeWithinLimit) {
                    return true;
                } else {
                    message = getResources().getString(R.string.message_over_width_height_cloud);
                    toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    return false;
                }

            }
        } else {
            // Without the guide, page width and height are required and the guide fields are
            // ignored.
            if (StringUtils.isEmpty(mEdittextPageWidth.getText().toString())
                    || StringUtils.isEmpty(mEdittextPageHeight.getText().toString())) {

                message = getResources().getString(R.string.message_input_width_height_dpi);
                toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.show();
                return false;
            } else {
                BigDecimal width = new BigDecimal(mEdittextPageWidth.getText().toString());
                BigDecimal height = new BigDecimal(mEdittextPageHeight.getText().toString());

                // Range is checked on the typed numbers first, in the chosen unit.
                if (!BrushUtils.isWithinIntRange(getApplicationContext(), width)
                        || !BrushUtils.isWithinIntRange(getApplicationContext(), height)) {
                    message = getResources().getString(R.string.message_over_width_height_cloud);
                    toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    return false;
                }

                // Converted to px as in the guide branch; PX entries are truncated first, so
                // 1000.9 is checked as 1000.
                double widthDouble;
                double heightDouble;
                if (DefaultUnit.MM.equals(updateBody.getDefaultUnit())) {
                    widthDouble = BrushUtils.convertUnit(width.doubleValue(), pageResolution.intValue(), 1, 0);
                    heightDouble = BrushUtils.convertUnit(height.doubleValue(), pageResolution.intValue(), 1, 0);
                } else if (DefaultUnit.MIN.equals(updateBody.getDefaultUnit())) {
                    widthDouble = BrushUtils.convertUnit(width.doubleValue(), pageResolution.intValue(), 2, 0);
                    heightDouble = BrushUtils.convertUnit(height.doubleValue(), pageResolution.intValue(), 2, 0);
                } else {
                    widthDouble = width.intValue();
                    heightDouble = height.intValue();
                }

                // No bleed is added in this mode: the page size itself is the canvas passed to the
                // limit check.
                boolean isSizeWithinLimit
                        = BrushUtils.isSizeWithinLimit(
                                (int) widthDouble,
                                (int) heightDouble,
                                pageResolution.intValue() ,
                                DefaultUnit.PX
                );

                if (isSizeWithinLimit) {
                    return true;
                } else {
                    message = getResources().getString(R.string.message_over_width_height_cloud);
                    toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                    toast.show();
                    return false;

                }

            }
        }
    }
}
