/*
 * Lets the user set up a new comic project by choosing an owning team, a paper template, a page
 * count and optional print settings, then sends one create request followed by one request per
 * cover and page item. Startup fetches the profile, and its success loads the team list into the
 * owner spinner. Each template pick rebuilds the shared request body from scratch and re-applies
 * the stored bookbinding and cover choices. The complete button checks the selected team's
 * suspension and storage quota, fills in title and owner, builds the item list and hands both to
 * the comic repository. Repository callbacks chain item creation and finish the screen with an OK
 * or cancelled result.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.Prefs;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.OpenWebUrlGetTask;
import com.brivoro.android.jumppaint.api.ProfileFetchTask;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.model.ComicRepository;
import com.brivoro.android.jumppaint.model.PageSpec;
import com.brivoro.android.jumppaint.model.TeamsSpinnerItem;
import com.brivoro.android.jumppaint.ui.widget.BrivoroSeekBar;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;
import com.brivoro.drive.api.json.comics.create.request.ComicsCreateRequestBody;
import com.brivoro.drive.api.json.comics.items.create.request.ComicItemsCreateRequestBody;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.enums.BookbindingType;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.CoverSourceType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.RenditionLayout;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;
import com.brivoro.drive.api.json.teams.list.response.TeamsListResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Activity that creates a comic project
 */
public class ComicProjectCreateActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; unbinding clears the
     * bound view fields, which is why the team callback checks the owner spinner for null before
     * touching it.
     */
    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Child 0 is the editing view; the complete button switches to child 1 before sending requests
     * and back to 0 only when title and owner cannot be applied.
     */
    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.edittext_name_title)
    EditText mEdittextNameTitle;
    @BindView(R.id.spinner_name_list)
    Spinner mSpinnerNameList;
    /**
     * Holds the nine PageSpec entries built in onCreate; its position is the index
     * applyPaperSizeSettings switches on, so entry order and case order must stay aligned.
     */
    @BindView(R.id.spinner_comic_paper_size)
    Spinner mSpinnerTemplate;
    /**
     * Its progress is the number of PAGE items requested; a progress of 0 means only cover items
     * are created.
     */
    @BindView(R.id.seekBar_page_count)
    BrivoroSeekBar mSeekBarPageCount;
    /**
     * These three labels are set by applyPaperSizeSettings from fixed strings per template, with
     * the px or cm unit appended to width and height but no unit on the DPI value.
     */
    @BindView(R.id.textCanvasWidth)
    TextView mTextCanvasWidth;
    @BindView(R.id.textCanvasHeight)
    TextView mTextCanvasHeight;
    @BindView(R.id.textCanvasDpi)
    TextView mTextCanvasDpi;
    @BindView(R.id.buttonPrintSetting)
    Button mButtonPrintSetting;
    @BindView(R.id.linearLayoutPrintSetting)
    LinearLayout mLinearLayoutPrintSetting;
    /**
     * Position maps to a bookbinding type in updateBookbindingType: 1 and 2 pick a binding,
     * anything else leaves it empty.
     */
    @BindView(R.id.spinner_print_bookbind)
    Spinner mSpinnerPrintBookbind;
    /**
     * Position maps to a cover source type in updateCoverSourceType: 1 to 6 pick a layout, 0 and
     * anything else give __EMPTY__.
     */
    @BindView(R.id.spinner_print_cover_type)
    Spinner mSpinnerPrintCoverType;
    @BindView(R.id.buttonBaseComplete)
    Button mButtonBaseComplete;

    /**
     * Holds the profile fetch started from createPaperSizeAdapter; its success callback is what
     * triggers loadTeams.
     */
    private ProfileFetchTask profileTask;
    /**
     * Filled from the profile response before the team list request is sent.
     */
    private Long primaryTeamId;
    private JsonRequestTask teamsListTask;
    /**
     * Backs the owner spinner; it starts empty and is filled by loadTeams, so a count of 0 means
     * teams have not arrived or none were returned, and both applyTitleAndOwner and the complete
     * button refuse to proceed then.
     */
    private ArrayAdapter teamsAdapter;
    /**
     * Created in initViews, which must run before setupListeners because that method registers the
     * repository listener on this instance.
     */
    private ComicRepository comicCreateTask;
    /**
     * Replaced by a fresh body on every template selection; bookbinding and cover changes then
     * edit this same instance, and the complete button adds title and owner just before sending
     * it.
     */
    private ComicsCreateRequestBody comicsRequest;
    /**
     * Filled with nine templates in onCreate, in the same order as cases 0 to 8 of
     * applyPaperSizeSettings.
     */
    private ArrayList paperSizes;
    /**
     * Spinner position of the chosen template, first read from the saved preference in onCreate
     * and updated on each template pick.
     */
    private int templateIndex;
    /**
     * These two positions outlive the request body, because applyPaperSizeSettings discards the
     * old body and re-applies them through updateBookbindingType and updateCoverSourceType.
     */
    private int bookbindIndex;
    private int coverTypeIndex;
    /**
     * firstIndex is compared against the template index to choose the px or cm unit; secondIndex
     * serves as a constant case label in updateBookbindingType.
     */
    final private int firstIndex = 0;
    final private int secondIndex = 1;

    /**
     * Builds the empty adapter for the owner spinner and, as a side effect, starts the profile
     * fetch whose callback chain fills it. The list is empty on return, so the spinner shows
     * nothing until loadTeams has run.
     */
    private ArrayAdapter createPaperSizeAdapter() {
        List<TeamsSpinnerItem> list = new ArrayList<>();
        // Starting the fetch here means the team request is under way as soon as initViews
        // installs this adapter.
        fetchProfile(getApplicationContext());

        ArrayAdapter<TeamsSpinnerItem> adapter = new ArrayAdapter<>(
                getApplicationContext(), R.layout.layout_simple_spinner_item, list
        );
        adapter.setDropDownViewResource(R.layout.layout_simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Copies the title and the selected team's id into the request, returning false without
     * touching it when no team is loaded.
     */
    private boolean applyTitleAndOwner() {
        if (teamsAdapter.getCount() == 0) {
            return false;
        }

        // StringUtils.isEmpty is true only for null or "", so a cleared field becomes the
        // localized untitled string while a title of spaces is kept as typed.
        if (StringUtils.isEmpty(mEdittextNameTitle.getText().toString())) {
            comicsRequest.setTitle(getString(R.string.untitled));
        } else {
            comicsRequest.setTitle(mEdittextNameTitle.getText().toString());
        }

        // The selected spinner position indexes straight into the adapter, which the count check
        // above has shown to be non-empty.
        TeamsSpinnerItem item = (TeamsSpinnerItem) teamsAdapter.getItem(mSpinnerNameList
                .getSelectedItemPosition());
        Long teamId = item.getTeamId();
        comicsRequest.setOwnerId(teamId);
        return true;
    }

    /**
     * Turns a cover source type into cover item bodies, each RGBA_32 with AUTO page spread, in a
     * fixed order. __EMPTY__ gives one COVER, SINGLE_1 one COVER_1, SINGLE_2 COVER_1 and COVER_4,
     * SINGLE_4 COVER_1 to COVER_4, SINGLE_4_SPINE those four plus SPINE, SPREAD_1 one COVER_14,
     * and SPREAD_2 COVER_14 then COVER_23.
     */
    private List buildCoverItems(CoverSourceType type) {
        List<ComicItemsCreateRequestBody> list = new ArrayList<>();

        // A null type yields an empty list and the comic gets no cover items; a type matching none
        // of the branches below also falls through to the empty list.
        if (type == null) {
            return list;
        }

        ComicItemsCreateRequestBody item;
        // __EMPTY__ still produces one generic COVER item, so cover type position 0 does not mean
        // the comic has no cover.
        if (type.equals(CoverSourceType.__EMPTY__)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SINGLE_1)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_1);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SINGLE_2)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_1);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_4);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SINGLE_4)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_1);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_2);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_3);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_4);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SINGLE_4_SPINE)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_1);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_2);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_3);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_4);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.SPINE);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SPREAD_1)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_14);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        } else if (type.equals(CoverSourceType.SPREAD_2)) {
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_14);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
            item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.COVER_23);
            item.setColorMode(ColorMode.RGBA_32);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        }

        return list;
    }

    /**
     * Makes pageCount identical PAGE bodies with the given color mode and AUTO spread; a count of
     * 0 or less gives an empty list because the loop never runs.
     */
    private List buildPageItems(int pageCount, ColorMode pageColorMode) {
        List<ComicItemsCreateRequestBody> list = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            ComicItemsCreateRequestBody item = new ComicItemsCreateRequestBody();
            item.setComicItemType(ComicItemType.PAGE);
            item.setColorMode(pageColorMode);
            item.setRenditionPageSpread(RenditionPageSpread.AUTO);
            list.add(item);
        }

        return list;
    }

    /**
     * Assembles the list the repository creates item by item, covers first and pages after. For
     * example, cover position 2 (SINGLE_2) with a page count of 10 gives 12 items: COVER_1,
     * COVER_4, then ten PAGE bodies.
     */
    private List buildComicItems(int paperSizeIndex) {
        List<ComicItemsCreateRequestBody> list = new ArrayList<>();
        // Every page body gets this RGBA_32 value; the template's default page color mode travels
        // separately on the request body set by applyPaperSizeSettings.
        ColorMode pageColorMode = ColorMode.RGBA_32;

        // Reads the cover type that updateCoverSourceType last stored, so the print settings
        // spinner decides which covers are built.
        List coverList = buildCoverItems(comicsRequest.getCoverSourceType());
        if (coverList.size() > 0) {
            list.addAll(coverList);
        }

        // A progress of 0 adds no pages, leaving only covers; for example SPREAD_1 with 0 pages
        // sends just one COVER_14 item.
        if (mSeekBarPageCount.getProgress() > 0) {
            list.addAll(buildPageItems(mSeekBarPageCount.getProgress(), pageColorMode));
        }
        return list;
    }

    /**
     * Returns a body preset with the pixel template's size, 1200 x 1677 at 350 DPI, right-to-left
     * progression and pre-paginated layout. Unit, frames, bleed, spine, background, bookbinding
     * and cover source are not set here; applyPaperSizeSettings sets them per template.
     */
    private ComicsCreateRequestBody createDefaultRequest() {
        ComicsCreateRequestBody request = new ComicsCreateRequestBody();
        request.setDescription("Undocumented");
        request.setDefaultWidth(1200L);
        request.setDefaultHeight(1677L);
        request.setDefaultDPI(350L);
        request.setDefaultColorMode(DefaultColorMode.RGBA_32);
        request.setDefaultColorModeCover(ColorMode.RGBA_32);
        request.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.AUTO);
        request.setDefaultDPICover(350L);
        request.setPageProgressionDirection(PageProgressionDirection.RTL);
        request.setRenditionOrientation(RenditionOrientation.AUTO);
        request.setRenditionSpread(RenditionSpread.AUTO);
        request.setRenditionLayout(RenditionLayout.PRE_PAGINATED);
        return request;
    }

    /**
     * Rebuilds comicsRequest for the template at index and updates the three canvas labels. Index
     * 0 and the odd indexes are colour variants at 350 DPI with RGBA_32 pages, the even indexes
     * above 0 are GRAYSCALE_8 variants at 600 DPI, and the cover stays RGBA_32 at 350 DPI in every
     * case.
     */
    private void applyPaperSizeSettings(int index) {
        // A new body discards the previous template's values together with any bookbinding or
        // cover settings; both are restored from their stored indexes further down.
        comicsRequest = createDefaultRequest();

        // only the first template is measured in pixels, the others in centimetres
        String unit = getString(R.string.px);
        if (index > firstIndex) {
            unit = getString(R.string.cm);
        }

        // An index outside 0 to 8 takes the default branch, leaving the body as
        // createDefaultRequest made it, with no unit, frames or bookbinding set, and the labels
        // unchanged.
        switch (index) {
            case 0:
                comicsRequest.setDefaultWidth(1200L);
                comicsRequest.setDefaultHeight(1677L);
                comicsRequest.setDefaultDPI(350L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.RGBA_32);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.AUTO);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                // Pixel template: unit PX, an outer frame equal to the full 1200 x 1677 canvas,
                // and zero inner frame, bleed and spine.
                comicsRequest.setDefaultUnit(DefaultUnit.PX);
                comicsRequest.setDefaultOuterFrameWidth(1200L);
                comicsRequest.setDefaultOuterFrameHeight(1677L);
                comicsRequest.setDefaultInnerFrameWidth(0L);
                comicsRequest.setDefaultInnerFrameHeight(0L);
                comicsRequest.setDefaultBleedWidth(0L);
                comicsRequest.setDefaultSpineWidth(0L);
                // A white background; every template sets the same value.
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                // Re-applies the stored bookbinding position to the freshly built body.
                updateBookbindingType();
                // This __EMPTY__ is replaced by updateCoverSourceType after the switch, as in
                // every case.
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                // The label strings are typed in per case rather than derived from the request
                // values, so a size change must be made in both places.
                mTextCanvasWidth.setText("1200" + unit);
                mTextCanvasHeight.setText("1677" + unit);
                mTextCanvasDpi.setText("350");
                break;
            case 1:
                comicsRequest.setDefaultWidth(215L);
                comicsRequest.setDefaultHeight(333L);
                comicsRequest.setDefaultDPI(350L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.RGBA_32);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                // Millimetre templates use a LEFT first page spread, where the pixel template uses
                // AUTO.
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                // In each millimetre template the outer frame is the full size minus twice the
                // bleed: here 215 - 2 × 5 = 205 and 333 - 10 = 323.
                comicsRequest.setDefaultOuterFrameWidth(205L);
                comicsRequest.setDefaultOuterFrameHeight(323L);
                comicsRequest.setDefaultInnerFrameWidth(180L);
                comicsRequest.setDefaultInnerFrameHeight(270L);
                comicsRequest.setDefaultBleedWidth(5L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                // Labels show centimetres, the millimetre value divided by ten: 215 becomes 21.5
                // and 333 becomes 33.3.
                mTextCanvasWidth.setText("21.5" + unit);
                mTextCanvasHeight.setText("33.3" + unit);
                mTextCanvasDpi.setText("350");
                break;
            case 2:
                comicsRequest.setDefaultWidth(215L);
                comicsRequest.setDefaultHeight(333L);
                // Grayscale variant of case 1: same sizes and frames, but 600 DPI and GRAYSCALE_8
                // pages, while the cover keeps RGBA_32 at 350 DPI.
                comicsRequest.setDefaultDPI(600L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(205L);
                comicsRequest.setDefaultOuterFrameHeight(323L);
                comicsRequest.setDefaultInnerFrameWidth(180L);
                comicsRequest.setDefaultInnerFrameHeight(270L);
                comicsRequest.setDefaultBleedWidth(5L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("21.5" + unit);
                mTextCanvasHeight.setText("33.3" + unit);
                // The DPI label follows the page DPI, 600 here, not the 350 cover DPI.
                mTextCanvasDpi.setText("600");
                break;
            case 3:
                // Smaller 134 x 188 template with a 3 bleed, so its outer frame is 134 - 6 = 128
                // by 188 - 6 = 182.
                comicsRequest.setDefaultWidth(134L);
                comicsRequest.setDefaultHeight(188L);
                comicsRequest.setDefaultDPI(350L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.RGBA_32);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(128L);
                comicsRequest.setDefaultOuterFrameHeight(182L);
                comicsRequest.setDefaultInnerFrameWidth(103L);
                comicsRequest.setDefaultInnerFrameHeight(155L);
                comicsRequest.setDefaultBleedWidth(3L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("13.4" + unit);
                mTextCanvasHeight.setText("18.8" + unit);
                mTextCanvasDpi.setText("350");
                break;
            case 4:
                // Grayscale variant of case 3 at 600 DPI, with identical frames and bleed.
                comicsRequest.setDefaultWidth(134L);
                comicsRequest.setDefaultHeight(188L);
                comicsRequest.setDefaultDPI(600L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(128L);
                comicsRequest.setDefaultOuterFrameHeight(182L);
                comicsRequest.setDefaultInnerFrameWidth(103L);
                comicsRequest.setDefaultInnerFrameHeight(155L);
                comicsRequest.setDefaultBleedWidth(3L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("13.4" + unit);
                mTextCanvasHeight.setText("18.8" + unit);
                mTextCanvasDpi.setText("600");
                break;
            case 5:
                // 226 x 315 template with a 5 bleed; its inner frame of 180 x 270 matches cases 1
                // and 2.
                comicsRequest.setDefaultWidth(226L);
                comicsRequest.setDefaultHeight(315L);
                comicsRequest.setDefaultDPI(350L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.RGBA_32);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(216L);
                comicsRequest.setDefaultOuterFrameHeight(305L);
                comicsRequest.setDefaultInnerFrameWidth(180L);
                comicsRequest.setDefaultInnerFrameHeight(270L);
                comicsRequest.setDefaultBleedWidth(5L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("22.6" + unit);
                mTextCanvasHeight.setText("31.5" + unit);
                mTextCanvasDpi.setText("350");
                break;
            case 6:
                // Grayscale variant of case 5 at 600 DPI.
                comicsRequest.setDefaultWidth(226L);
                comicsRequest.setDefaultHeight(315L);
                comicsRequest.setDefaultDPI(600L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(216L);
                comicsRequest.setDefaultOuterFrameHeight(305L);
                comicsRequest.setDefaultInnerFrameWidth(180L);
                comicsRequest.setDefaultInnerFrameHeight(270L);
                comicsRequest.setDefaultBleedWidth(5L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("22.6" + unit);
                mTextCanvasHeight.setText("31.5" + unit);
                mTextCanvasDpi.setText("600");
                break;
            case 7:
                // 188 x 263 template with a 3 bleed, giving an outer frame of 182 x 257 and an
                // inner frame of 150 x 220.
                comicsRequest.setDefaultWidth(188L);
                comicsRequest.setDefaultHeight(263L);
                comicsRequest.setDefaultDPI(350L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.RGBA_32);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(182L);
                comicsRequest.setDefaultOuterFrameHeight(257L);
                comicsRequest.setDefaultInnerFrameWidth(150L);
                comicsRequest.setDefaultInnerFrameHeight(220L);
                comicsRequest.setDefaultBleedWidth(3L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("18.8" + unit);
                mTextCanvasHeight.setText("26.3" + unit);
                mTextCanvasDpi.setText("350");
                break;
            case 8:
                // Grayscale variant of case 7 at 600 DPI.
                comicsRequest.setDefaultWidth(188L);
                comicsRequest.setDefaultHeight(263L);
                comicsRequest.setDefaultDPI(600L);
                comicsRequest.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8);
                comicsRequest.setDefaultColorModeCover(ColorMode.RGBA_32);
                comicsRequest.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT);
                comicsRequest.setDefaultDPICover(350L);
                comicsRequest.setPageProgressionDirection(PageProgressionDirection.RTL);
                comicsRequest.setRenditionOrientation(RenditionOrientation.AUTO);
                comicsRequest.setRenditionSpread(RenditionSpread.AUTO);
                comicsRequest.setRenditionLayout(RenditionLayout.PRE_PAGINATED);

                comicsRequest.setDefaultUnit(DefaultUnit.MM);
                comicsRequest.setDefaultOuterFrameWidth(182L);
                comicsRequest.setDefaultOuterFrameHeight(257L);
                comicsRequest.setDefaultInnerFrameWidth(150L);
                comicsRequest.setDefaultInnerFrameHeight(220L);
                comicsRequest.setDefaultBleedWidth(3L);
                comicsRequest.setDefaultSpineWidth(0L);
                comicsRequest.setDefaultBackgroundColor("#ffffff");
                updateBookbindingType();
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);

                mTextCanvasWidth.setText("18.8" + unit);
                mTextCanvasHeight.setText("26.3" + unit);
                mTextCanvasDpi.setText("600");
                break;
            default:
                break;
        }
        // Runs after the switch so the stored cover position replaces the __EMPTY__ each case
        // wrote; for an out-of-range index it is the only cover setting made.
        updateCoverSourceType();
    }

    /**
     * Requests the team list and refills the owner spinner from it, selecting the team named by
     * the default_team intent extra when one is given. It is called only from the profile success
     * callback, so it always runs after the profile fetch finishes.
     */
    private void loadTeams(Context context) {
        this.teamsListTask = new JsonRequestTask(TeamsListResponse.class, new JsonRequestTask.JsonRequestCallback() {
            public void onTeamsLoaded(TeamsListResponse apiResponse) {
                // The reply may arrive after onDestroy has unbound the views; a null spinner means
                // the screen is gone and the result is dropped.
                if (mSpinnerNameList == null) {
                    return;
                }
                List<TeamsSpinnerItem> list = new ArrayList<>();
                // -1 marks a missing extra; team ids are compared only when the extra is 0 or
                // more.
                Long defaultTeamId = getIntent().getLongExtra("default_team", -1L);
                int itemPosition = 0;
                for (RelatedTeam team : apiResponse.getBody().getItems()) {
                    // OWNER and MODERATOR count as managers for the spinner item; every other
                    // permission does not.
                    boolean isManager = team.getRequesterPermission()
                            .equals(Permission.OWNER) ||
                            team.getRequesterPermission().equals(Permission.MODERATOR);
                    list.add(new TeamsSpinnerItem(team, isManager));
                    if (defaultTeamId > -1) {
                        if (team.getId().equals(defaultTeamId)) {
                            // If several ids matched, the last match would win; with no match,
                            // position 0 is kept.
                            itemPosition = list.size() - 1;
                        }
                    }
                }

                // Clearing first keeps a repeated load from duplicating teams in the spinner.
                teamsAdapter.clear();
                teamsAdapter.addAll(list);

                // Without the extra, no selection is set here and the spinner keeps its current
                // position.
                if (defaultTeamId > -1) {
                    mSpinnerNameList.setSelection(itemPosition);
                }

                teamsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(
                        getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG
                ).show();
            }

            @Override
            public void onSuccess(Object result) {
                // Casts the generic result to TeamsListResponse, the class the task was
                // constructed with.
                onTeamsLoaded((TeamsListResponse) result);
            }
        });

        // Sends to the configured API base URL plus /drive-api/v1/teams/ with an empty body; the
        // callback above handles the reply.
        teamsListTask.execute(
                context,
                ApiRequests.apiBaseUrl(
                        context
                ) + "/drive-api/v1/teams/",
                ApiRequests.emptyBody()
        );
    }

    /**
     * Maps bookbindIndex onto the request: 1 gives SADDLE_STITCHING, 2 PERFECT_BIND, and 0 or
     * anything else __EMPTY__. It edits the current comicsRequest, so a template must already have
     * been applied.
     */
    private void updateBookbindingType() {
        switch (bookbindIndex) {
            case secondIndex:
                comicsRequest.setBookbindingType(BookbindingType.SADDLE_STITCHING);
                break;
            case 2:
                comicsRequest.setBookbindingType(BookbindingType.PERFECT_BIND);
                break;
            default:
                comicsRequest.setBookbindingType(BookbindingType.__EMPTY__);
                break;
        }
    }

    /**
     * Maps coverTypeIndex 1 to 6 onto SINGLE_1, SINGLE_2, SINGLE_4, SINGLE_4_SPINE, SPREAD_1 and
     * SPREAD_2, and any other value onto __EMPTY__; buildCoverItems later reads this value to
     * decide which cover items exist.
     */
    private void updateCoverSourceType() {
        switch (coverTypeIndex) {
            case 1:
                comicsRequest.setCoverSourceType(CoverSourceType.SINGLE_1);
                break;
            case 2:
                comicsRequest.setCoverSourceType(CoverSourceType.SINGLE_2);
                break;
            case 3:
                comicsRequest.setCoverSourceType(CoverSourceType.SINGLE_4);
                break;
            case 4:
                comicsRequest.setCoverSourceType(CoverSourceType.SINGLE_4_SPINE);
                break;
            case 5:
                comicsRequest.setCoverSourceType(CoverSourceType.SPREAD_1);
                break;
            case 6:
                comicsRequest.setCoverSourceType(CoverSourceType.SPREAD_2);
                break;
            default:
                comicsRequest.setCoverSourceType(CoverSourceType.__EMPTY__);
                break;
        }
    }

    /**
     * Wires every view and repository callback; it uses comicCreateTask, so initViews has to run
     * first.
     */
    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation ends the screen with RESULT_CANCELED and an empty intent,
                // creating nothing.
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }
        });
        mButtonBaseComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission until the profile and team requests have filled the owner
                // spinner.
                if (teamsAdapter == null || teamsAdapter.getCount() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.message_publish_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                TeamsSpinnerItem item = (TeamsSpinnerItem) teamsAdapter.getItem(mSpinnerNameList.getSelectedItemPosition());
                RelatedTeam relatedTeam = item.getTeam();
                // A suspended permission on the chosen team stops creation; the dialog's OK button
                // opens the account info screen.
                if (relatedTeam != null && relatedTeam.getRequesterPermissionSuspended()) {
                    new AlertDialog.Builder(ComicProjectCreateActivity.this)
                            .setMessage(R.string.message_subs_EM_CO_B_05)
                            .setPositiveButton(R.string.ok, (dialog, which) -> openAccountInfoFromSuspended(dialog, which))
                            .show();
                    return;
                }

                // When the team's storage quota is exceeded, owners are sent to account info,
                // while any other role gets a dialog that opens the owner contact page for this
                // team.
                if (relatedTeam.getIsStorageQuotaExceeded()) {
                    if (relatedTeam.getRequesterPermission().equals(Permission.OWNER)) {
                        new AlertDialog.Builder(ComicProjectCreateActivity.this)
                                .setMessage(R.string.message_subs_EM_CO_A_05)
                                .setPositiveButton(R.string.ok, (dialog, which) -> openAccountInfoFromQuota(dialog, which))
                                .show();
                        return;
                    }
                    new AlertDialog.Builder(ComicProjectCreateActivity.this)
                            .setMessage(getResources().getString(R.string.message_subs_EM_CO_B_04))
                            .setPositiveButton(R.string.ok, (dialog, which) -> openContactPage(relatedTeam, dialog, which))
                            .show();
                    return;
                }

                // Shows the animator's second child before any request runs; the only way back to
                // the first child in this handler is a failed applyTitleAndOwner.
                mViewAnimator.setDisplayedChild(1);

                if (!applyTitleAndOwner()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.message_confirm_input), Toast.LENGTH_SHORT).show();
                    mViewAnimator.setDisplayedChild(0);
                    return;
                }

                // The item list and index are handed to the repository before createComic, because
                // its onCreated callback starts creating items from them.
                List list = buildComicItems(templateIndex);
                comicCreateTask.setItemIndex(0);
                comicCreateTask.setItems(list);
                comicCreateTask.createComic(getApplicationContext(), comicsRequest);
            }

            // Dialog OK handlers: the contact page one passes the team id to OpenWebUrlGetTask,
            // and both account info handlers start the same AccountInfoActivity intent with
            // startActivity.
            private void openContactPage(RelatedTeam relatedTeam, DialogInterface dialog, int which) {
                OpenWebUrlGetTask.show(ComicProjectCreateActivity.this, new OpenWebUrlGetTask.OwnerContactArgument(relatedTeam.getId()));
            }

            private void openAccountInfoFromSuspended(DialogInterface dialog, int which) {
                Intent intent = AccountInfoActivity.createIntent(ComicProjectCreateActivity.this);
                startActivity(intent);
            }

            private void openAccountInfoFromQuota(DialogInterface dialog, int which) {
                Intent intent = AccountInfoActivity.createIntent(ComicProjectCreateActivity.this);
                startActivity(intent);
            }
        });
        mSpinnerTemplate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each pick rebuilds the whole request, which is why the print settings are kept
                // as indexes and re-applied rather than held only in the old body.
                templateIndex = position;
                applyPaperSizeSettings(templateIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mButtonPrintSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and GONE; any other state, such as INVISIBLE, becomes
                // VISIBLE.
                mLinearLayoutPrintSetting.setVisibility(
                        mLinearLayoutPrintSetting.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE
                );
            }
        });
        mSpinnerPrintBookbind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored position is applied to the current request now and again after every
                // later template change.
                bookbindIndex = position;
                mSpinnerPrintBookbind.setSelection(bookbindIndex);
                updateBookbindingType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinnerPrintCoverType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Updates the cover type that buildCoverItems reads when the complete button is
                // pressed.
                coverTypeIndex = position;
                mSpinnerPrintCoverType.setSelection(coverTypeIndex);
                updateCoverSourceType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Only onCreated, onItemsCreated and onFailure act; update and load notifications do
        // nothing on this screen.
        comicCreateTask.setListener(new ComicRepository.ComicListener() {
            @Override
            public void onUpdateFailed(String message) {
            }

            @Override
            public void onUpdated() {
            }

            @Override
            public void onCreated(Long comicId, Long ownerId) {
                // Starts item creation with the new comic's id and owner id; the repository works
                // through the list handed over by the complete button.
                comicCreateTask.createNextItem(getApplicationContext(), comicId, ownerId);
            }

            @Override
            public void onItemsCreated() {
                // After the last item is created, a short toast is shown and the screen closes
                // with RESULT_OK.
                Toast.makeText(getApplicationContext(), getString(R.string.message_finished_processing), Toast.LENGTH_SHORT).show();
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // Any failure shows its message and closes the screen with RESULT_CANCELED.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }

            @Override
            public void onLoadCompleted() {
            }
        });
    }

    /**
     * Sets the toolbar title, the starting view and orientation, and creates the team adapter and
     * the comic repository; creating the adapter also starts the network chain that fills it.
     */
    private void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle(getString(R.string.new_comic_create));

        mViewAnimator.setDisplayedChild(0);
        // The title field starts with the untitled string, the same text applyTitleAndOwner uses
        // for an empty field.
        mEdittextNameTitle.setText(getString(R.string.untitled));
        // Phones are fixed to portrait; other devices are locked to whatever orientation they are
        // in.
        setRequestedOrientation(WindowUtils.isPhone(getApplicationContext()) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        teamsAdapter = createPaperSizeAdapter();
        mSpinnerNameList.setAdapter(teamsAdapter);

        comicCreateTask = new ComicRepository();
    }

    /**
     * Fetches the user's profile and, on success, records the primary team id and then loads
     * teams, so the team request always waits for the profile. When the profile comes back empty
     * nothing further happens, teams are never loaded and the complete button keeps refusing.
     */
    public void fetchProfile(Context context) {
        Context applicationContext = context;
        this.profileTask = new ProfileFetchTask(new ProfileFetchTask.ProfileListener() {
            @Override
            public void onLoaded(ProfileResponse response) {
                primaryTeamId = response.getBody().getPrimaryTeamId();
                loadTeams(getApplicationContext());
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String message) {
                // A failed profile fetch only shows the message; the team list is not requested.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        this.profileTask.execute(applicationContext);
    }

    /**
     * Closes this screen whenever an activity it started for a result returns, whatever the
     * request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_project_create);
        // Binding must follow setContentView so the bound fields find their views, and precede
        // initViews and setupListeners, which use them.
        this.unbinder = ButterKnife.bind(this);

        initViews(savedInstanceState);
        setupListeners();

        // Nine templates whose order must match cases 0 to 8 in applyPaperSizeSettings, since the
        // spinner position is used as the case index.
        this.paperSizes = new ArrayList<>();
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_rookie), 1200, 0, 1677, 0, 350, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_color), 215, 1, 333, 1, 350, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_gray), 215, 1, 333, 1, 600, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_b6_color), 134, 1, 188, 1, 350, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_b6_gray), 134, 1, 188, 1, 600, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_books_color), 226, 1, 315, 1, 350, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_books_gray), 226, 1, 315, 1, 600, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_b5_color), 188, 1, 263, 1, 350, null, false));
        paperSizes.add(new PageSpec(getString(R.string.comic_paper_size_jump_comics_b5_gray), 188, 1, 263, 1, 600, null, false));

        // ArrayAdapter renders each PageSpec with its toString for both the closed spinner and the
        // dropdown.
        ArrayAdapter adapter3 = new ArrayAdapter<>(this, R.layout.multiline_spinner_item, paperSizes);
        adapter3.setDropDownViewResource(R.layout.multiline_spinner_item);
        mSpinnerTemplate.setAdapter(adapter3);

        // The saved template position defaults to 0, the pixel template, when no preference
        // exists.
        templateIndex = Prefs.getIntPref(getApplicationContext(), "pref_create_comic_index", 0);
        mSpinnerTemplate.setSelection(templateIndex);
        // comicsRequest is created here during onCreate; the print spinner callbacks edit that
        // body, and the template listener may rebuild it again, which gives the same body for the
        // same indexes.
        applyPaperSizeSettings(templateIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
