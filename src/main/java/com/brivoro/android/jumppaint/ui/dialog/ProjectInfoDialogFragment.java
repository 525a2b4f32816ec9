/*
 * Shows an AlertDialog that loads a comic's detail through a ComicRepository, fills an edit form
 * from it, and sends edited values back as a ComicInfo2. onCreateDialog binds the layout's views,
 * installs the repository listener in loadInfo, then starts loadDetail for the "artwork_id"
 * argument; onLoadCompleted copies the response into the form. The save handler is attached only
 * once the dialog is shown; it validates input, converts sizes back to stored units and calls
 * updateComicInfo, and onUpdated notifies the target fragment and dismisses. A ViewAnimator
 * switches between the loading view (child 0), the form (1) and a network-error page (2).
 * unitScale is shared between loading and validation.
 */
package com.brivoro.android.jumppaint.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrushUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ComicRepository;
import com.brivoro.android.jumppaint.model.ComicInfo2;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.resources.enums.BookbindingType;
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
 * 作品の情報の編集ダイアログ
 */
public class ProjectInfoDialogFragment extends DialogFragment {

    /**
     * Views bound by ButterKnife from the dialog layout in onCreateDialog. They are valid only
     * between that bind and the unbind in onDestroyView, and the repository callbacks write into
     * them.
     */
    @BindView(R.id.text_team_name)
    TextView mTextTeamName;
    @BindView(R.id.edittext_title)
    EditText mEdittextTitle;
    @BindView(R.id.edittext_description)
    EditText mEdittextDescription;
    @BindView(R.id.edittext_page_resolution)
    EditText mEdittextPageResolution;
    @BindView(R.id.edittext_cover_resolution)
    EditText mEdittextCoverResolution;
    @BindView(R.id.edittext_page_width)
    EditText mEdittextPageWidth;
    @BindView(R.id.edittext_page_height)
    EditText mEdittextPageHeight;
    @BindView(R.id.spinner_page_feed_direction)
    Spinner mSpinnerPageFeedDirection;
    @BindView(R.id.spinner_page_direction)
    Spinner mSpinnerPageDirection;
    @BindView(R.id.spinner_page_color)
    Spinner mSpinnerPageColor;
    @BindView(R.id.spinner_renditionSpread)
    Spinner mSpinnerRenditionSpread;
    @BindView(R.id.spinner_defaultRenditionFirstPageSpread)
    Spinner mSpinnerDefaultRenditionFirstPageSpread;
    @BindView(R.id.spinner_cover_color)
    Spinner mSpinnerCoverColor;
    /**
     * Label views. mTextUnit's text is chosen in onLoadCompleted to match the stored default unit.
     */
    @BindView(R.id.text_width)
    TextView mTextWidth;
    @BindView(R.id.text_height)
    TextView mTextHeight;
    @BindView(R.id.textUnit)
    TextView mTextUnit;
    @BindView(R.id.spinner_print_bookbind)
    Spinner mSpinnerPrintBookbind;
    @BindView(R.id.spinner_print_cover_type)
    Spinner mSpinnerPrintCoverType;
    @BindView(R.id.edittext_spine_width)
    EditText mEdittextSpineWidth;
    @BindView(R.id.edittext_bleed)
    EditText mEdittextBleed;
    @BindView(R.id.edittext_outside_size_width)
    EditText mEdittextOutsideSizeWidth;
    @BindView(R.id.edittext_outside_size_height)
    EditText mEdittextOutsideSizeHeight;
    @BindView(R.id.edittext_inside_size_width)
    EditText mEdittextInsideSizeWidth;
    @BindView(R.id.edittext_inside_size_height)
    EditText mEdittextInsideSizeHeight;
    /**
     * onLoadCompleted checks one of these two buttons on every successful load, so the group is
     * never left unchecked after a load.
     */
    @BindView(R.id.radioGroup_background_color)
    RadioGroup mRadioGroupBackgroundColor;
    @BindView(R.id.radioButton_background_color_white)
    RadioButton mRadioButtonBackgroundColorWhite;
    @BindView(R.id.radioButton_background_color_clear)
    RadioButton mRadioButtonBackgroundColorClear;

    /**
     * Child 0 is the loading view, child 1 the form and child 2 the network error page holding
     * mButtonNetworkError, as the callbacks below switch them.
     */
    @BindView(R.id.viewanimator)
    ViewAnimator mViewanimator;
    @BindView(R.id.button_network_error)
    Button mButtonNetworkError;

    /**
     * Returned by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created per dialog in onCreateDialog. Holds the loaded detail body that saving and
     * validation read again, so both need a completed load first.
     */
    private ComicRepository model;
    /**
     * Divisor between stored size values and the numbers shown in the width and height fields: 1
     * for pixels, 10 for MM, 1000 for MIN. It is set in onLoadCompleted and read by validateInput.
     */
    private BigDecimal unitScale = BigDecimal.ONE;

    /**
     * 作品情報の編集内容を呼び出し元画面に通知するためのインタフェース
     */
    public interface OnInfoChangedListener {
        /**
         * Called by onUpdated after the update succeeded, just before the dialog dismisses itself.
         */
        void onInfoChanged();
    }

    private void initViews(View view) {
    }

    /**
     * ComicRepositoryのリスナーを設定する
     */
    private void loadInfo() {
        // This listener must be set before loadDetail is called in onCreateDialog, so that the
        // load result reaches these callbacks.
        model.setListener(new ComicRepository.ComicListener() {
            @Override
            public void onLoadCompleted() {
                // Runs when loadDetail finishes. It fills every field from the response and only
                // then reveals the form.
                ComicsDetailResponseBody detailBody = model.getDetailBody();

                mTextTeamName.setText(detailBody.getRelatedTeam().getName());
                mEdittextTitle.setText(detailBody.getTitle());
                // Both DPI values must be present in the response, since toString is called on
                // them directly, while the frame, bleed and spine values below are null-checked.
                mEdittextPageResolution.setText(detailBody.getDefaultDPI().toString());
                mEdittextCoverResolution.setText(detailBody.getDefaultDPICover().toString());
                mEdittextDescription.setText(detailBody.getDescription());
                // Reset before the unit check so that a reload with a different unit does not keep
                // the previous scale.
                unitScale = BigDecimal.ONE;
                // Stored sizes are divided for display. With MM a stored width of 2100 shows as
                // 210, with MIN a stored 8500 shows as 8.5, and any other unit shows the raw
                // value.
                if (DefaultUnit.MM.equals(detailBody.getDefaultUnit())) {
                    mTextUnit.setText(R.string.cm);
                    unitScale = new BigDecimal(10);
                } else if (DefaultUnit.MIN.equals(detailBody.getDefaultUnit())) {
                    mTextUnit.setText(R.string.inch);
                    unitScale = new BigDecimal(1000);
                } else {
                    mTextUnit.setText(R.string.px);
                }
                // Going through toString keeps the exact decimal. Division by 10 or 1000 always
                // terminates, so divide without a MathContext cannot throw, and toPlainString
                // keeps the text free of exponent notation.
                mEdittextPageWidth.setText(new BigDecimal(detailBody.getDefaultWidth().toString()).divide(unitScale).toPlainString());
                mEdittextPageHeight.setText(new BigDecimal(detailBody.getDefaultHeight().toString()).divide(unitScale).toPlainString());

                // These positions must stay in the same order as the matching switch statements in
                // setUpSaveListener. A value that matches no branch leaves the spinner at its
                // current selection.
                if (PageProgressionDirection.RTL.equals(detailBody.getPageProgressionDirection())) {
                    mSpinnerPageFeedDirection.setSelection(0);
                } else if (PageProgressionDirection.LTR.equals(detailBody.getPageProgressionDirection())) {
                    mSpinnerPageFeedDirection.setSelection(1);
                } else if (PageProgressionDirection.TTB.equals(detailBody.getPageProgressionDirection())) {
                    mSpinnerPageFeedDirection.setSelection(2);
                }

                if (RenditionOrientation.AUTO.equals(detailBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(0);
                } else if (RenditionOrientation.LANDSCAPE.equals(detailBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(1);
                } else if (RenditionOrientation.PORTRAIT.equals(detailBody.getRenditionOrientation())) {
                    mSpinnerPageDirection.setSelection(2);
                }

                if (DefaultColorMode.RGBA_32.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(0);
                } else if (DefaultColorMode.GRAYSCALE_8.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(1);
                } else if (DefaultColorMode.MONOCHROME_1.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerPageColor.setSelection(2);
                }

                // Five spread values map to positions 0 to 4, mirrored by the save switch.
                if (RenditionSpread.AUTO.equals(detailBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(0);
                } else if (RenditionSpread.BOTH.equals(detailBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(1);
                } else if (RenditionSpread.LANDSCAPE.equals(detailBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(2);
                } else if (RenditionSpread.NONE.equals(detailBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(3);
                } else if (RenditionSpread.PORTRAIT.equals(detailBody.getRenditionSpread())) {
                    mSpinnerRenditionSpread.setSelection(4);
                }

                if (DefaultRenditionFirstPageSpread.AUTO.equals(detailBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(0);
                } else if (DefaultRenditionFirstPageSpread.CENTER.equals(detailBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(1);
                } else if (DefaultRenditionFirstPageSpread.LEFT.equals(detailBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(2);
                } else if (DefaultRenditionFirstPageSpread.RIGHT.equals(detailBody.getDefaultRenditionFirstPageSpread())) {
                    mSpinnerDefaultRenditionFirstPageSpread.setSelection(3);
                }

                if (DefaultColorMode.RGBA_32.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerCoverColor.setSelection(0);
                } else if (DefaultColorMode.GRAYSCALE_8.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerCoverColor.setSelection(1);
                } else if (DefaultColorMode.MONOCHROME_1.equals(detailBody.getDefaultColorMode())) {
                    mSpinnerCoverColor.setSelection(2);
                }

                // The frame, bleed and spine values are optional in the response. When one is
                // null, its field keeps whatever text it already had.
                if (detailBody.getDefaultOuterFrameWidth() != null) {
                    mEdittextOutsideSizeWidth.setText(detailBody.getDefaultOuterFrameWidth().toString());
                }
                if (detailBody.getDefaultOuterFrameHeight() != null) {
                    mEdittextOutsideSizeHeight.setText(detailBody.getDefaultOuterFrameHeight().toString());
                }
                if (detailBody.getDefaultInnerFrameWidth() != null) {
                    mEdittextInsideSizeWidth.setText(detailBody.getDefaultInnerFrameWidth().toString());
                }
                if (detailBody.getDefaultInnerFrameHeight() != null) {
                    mEdittextInsideSizeHeight.setText(detailBody.getDefaultInnerFrameHeight().toString());
                }
                if (detailBody.getDefaultBleedWidth() != null) {
                    mEdittextBleed.setText(detailBody.getDefaultBleedWidth().toString());
                }
                if (detailBody.getDefaultSpineWidth() != null) {
                    mEdittextSpineWidth.setText(detailBody.getDefaultSpineWidth().toString());
                }

                // This is an exact, case-sensitive string match: "#FFFFFF", null or any other
                // colour all select the clear option.
                if ("#ffffff".equals(detailBody.getDefaultBackgroundColor())) {
                    mRadioGroupBackgroundColor.check(R.id.radioButton_background_color_white);
                } else {
                    mRadioGroupBackgroundColor.check(R.id.radioButton_background_color_clear);
                }

                // Unlike the spinners above, a null or unmatched binding type falls back to
                // position 0, so position 0 also covers those values.
                if (BookbindingType.SADDLE_STITCHING.equals(detailBody.getBookbindingType())) {
                    mSpinnerPrintBookbind.setSelection(1);
                } else if (BookbindingType.PERFECT_BIND.equals(detailBody.getBookbindingType())) {
                    mSpinnerPrintBookbind.setSelection(2);
                } else {
                    mSpinnerPrintBookbind.setSelection(0);
                }

                // Same fallback: SINGLE_1 to SPREAD_2 take positions 1 to 6, and anything else
                // takes 0.
                if (CoverSourceType.SINGLE_1.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(1);
                } else if (CoverSourceType.SINGLE_2.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(2);
                } else if (CoverSourceType.SINGLE_4.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(3);
                } else if (CoverSourceType.SINGLE_4_SPINE.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(4);
                } else if (CoverSourceType.SPREAD_1.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(5);
                } else if (CoverSourceType.SPREAD_2.equals(detailBody.getCoverSourceType())) {
                    mSpinnerPrintCoverType.setSelection(6);
                } else {
                    mSpinnerPrintCoverType.setSelection(0);
                }

                // The form is shown only after all fields are filled, so it never appears
                // half-populated.
                mViewanimator.setDisplayedChild(1);
            }

            @Override
            public void onUpdateFailed(String errorMessage) {
                mViewanimator.setDisplayedChild(1);
                Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            }

            // The save handler also switches to child 0, so a failure during saving lands on the
            // error page too. Its retry button then reloads the detail, which overwrites the
            // edited fields.
            @Override
            public void onFailure(String errorMessage) {
                // 読み込み中ならネットワークエラー画面を表示する
                if (mViewanimator.getDisplayedChild() == 0) {
                    mViewanimator.setDisplayedChild(2);
                } else {
                    // Outside the loading view, the current screen stays and only a toast reports
                    // the error.
                    Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemsCreated() {

            }

            // Requires a target fragment set through setTargetFragment that implements
            // OnInfoChangedListener; otherwise the cast or the call throws. Notification comes
            // before dismiss so the caller hears of the change first.
            @Override
            public void onUpdated() {
                ((OnInfoChangedListener)getTargetFragment()).onInfoChanged();
                dismiss();
            }

            @Override
            public void onCreated(Long itemId, Long nextId) {

            }
        });

        // Retry first shows the loading view, so a second failure is again routed to the error
        // page by onFailure, then repeats the initial load for the same id.
        mButtonNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewanimator.setDisplayedChild(0);
                model.loadDetail(getActivity().getApplicationContext(), getArguments().getLong("artwork_id"));
            }
        });
    }

    /**
     * 保存ボタンのリスナーを設定する
     * <pre>
     * ボタンはダイアログ表示後に取得するため、このメソッドはOnShowListenerから呼び出される。
     * </pre>
     */
    private void setUpSaveListener() {
        // getDialog returns the AlertDialog built in onCreateDialog, and getButton only returns a
        // button once the dialog has been shown, hence the call from onShow.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's own click listener stops AlertDialog from dismissing
        // automatically. The dialog therefore stays open when validation fails and closes only
        // through onUpdated.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores taps while the repository reports itself busy, so repeated taps do not
                // start overlapping requests.
                if (model.isBusy()) {
                    return;
                }

                if (!validateInput()) {
                    return;
                }

                // Switches to the loading view only after validation has passed; the repository
                // callbacks switch it back.
                mViewanimator.setDisplayedChild(0);
                ComicInfo2 info = new ComicInfo2();

                // The request carries the title, description, size, DPI and the five spinner
                // values read below; the other form fields are not copied into it here.
                info.setTitle(mEdittextTitle.getText().toString());
                info.setDescription(mEdittextDescription.getText().toString());

                // Reverses the division in onLoadCompleted using the loaded unit: in MM an entered
                // 210.5 becomes 2105, and in MIN 8.5 becomes 8500.
                BigDecimal width = new BigDecimal(mEdittextPageWidth.getText().toString());
                BigDecimal height = new BigDecimal(mEdittextPageHeight.getText().toString());
                if (DefaultUnit.MM.equals(model.getDetailBody().getDefaultUnit())) {
                    width = width.multiply(new BigDecimal(10));
                    height = height.multiply(new BigDecimal(10));;
                } else if (DefaultUnit.MIN.equals(model.getDetailBody().getDefaultUnit())) {
                    width = width.multiply(new BigDecimal(1000));
                    height = height.multiply(new BigDecimal(1000));;
                }

                // longValue drops any fraction left after scaling, so 1.2345 in MIN becomes 1234.5
                // and is sent as 1234.
                info.setDefaultWidth(width.longValue());
                info.setDefaultHeight(height.longValue());
                // validateInput has already required this string to pass the integer check, so
                // this parse relies on validation running first.
                info.setDefaultDPI(Long.parseLong(mEdittextPageResolution.getText().toString()));

                // Each position maps back to the enum that the load callback mapped to it. A
                // position outside the listed cases leaves that property unset in ComicInfo2.
                switch (mSpinnerPageFeedDirection.getSelectedItemPosition()) {
                    case 0:
                        info.setPageProgressionDirection(PageProgressionDirection.RTL.toString());
                        break;
                    case 1:
                        info.setPageProgressionDirection(PageProgressionDirection.LTR.toString());
                        break;
                    case 2:
                        info.setPageProgressionDirection(PageProgressionDirection.TTB.toString());
                        break;
                    default:
                        break;
                }

                switch (mSpinnerPageDirection.getSelectedItemPosition()) {
                    case 0:
                        info.setRenditionOrientation(RenditionOrientation.AUTO.toString());
                        break;
                    case 1:
                        info.setRenditionOrientation(RenditionOrientation.LANDSCAPE.toString());
                        break;
                    case 2:
                        info.setRenditionOrientation(RenditionOrientation.PORTRAIT.toString());
                        break;
                    default:
                        break;
                }

                switch (mSpinnerRenditionSpread.getSelectedItemPosition()) {
                    case 0:
                        info.setRenditionSpread(RenditionSpread.AUTO.toString());
                        break;
                    case 1:
                        info.setRenditionSpread(RenditionSpread.BOTH.toString());
                        break;
                    case 2:
                        info.setRenditionSpread(RenditionSpread.LANDSCAPE.toString());
                        break;
                    case 3:
                        info.setRenditionSpread(RenditionSpread.NONE.toString());
                        break;
                    case 4:
                        info.setRenditionSpread(RenditionSpread.PORTRAIT.toString());
                        break;
                    default:
                        break;
                }

                switch (mSpinnerDefaultRenditionFirstPageSpread.getSelectedItemPosition()) {
                    case 0:
                        info.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.AUTO.toString());
                        break;
                    case 1:
                        info.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.CENTER.toString());
                        break;
                    case 2:
                        info.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.LEFT.toString());
                        break;
                    case 3:
                        info.setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread.RIGHT.toString());
                        break;
                    default:
                        break;
                }

                // The colour mode is taken from the page colour spinner.
                switch (mSpinnerPageColor.getSelectedItemPosition()) {
                    case 0:
                        info.setDefaultColorMode(DefaultColorMode.RGBA_32.toString());
                        break;
                    case 1:
                        info.setDefaultColorMode(DefaultColorMode.GRAYSCALE_8.toString());
                        break;
                    case 2:
                        info.setDefaultColorMode(DefaultColorMode.MONOCHROME_1.toString());
                        break;
                    default:
                        break;
                }

                // The info is stored on the repository first, then updateComicInfo sends it for
                // the artwork id. The result arrives in onUpdated, onUpdateFailed or onFailure.
                model.setComicInfo(info);
                model.updateComicInfo(getActivity().getApplicationContext(), getArguments().getLong("artwork_id"));
            }
        });
    }

    /**
     * 入力値が正しいことを確認する
     * @return 入力値が正しい場合にはtrueを、正しくない場合にはfalseを返す。
     */
    private boolean validateInput() {
        // Checks run in a fixed order and only the first failure's message is shown: empty fields,
        // then the DPI string and range, then the width and height strings, then their size.
        String strWidth = mEdittextPageWidth.getText().toString();
        String strHeight = mEdittextPageHeight.getText().toString();
        String strDpi = mEdittextPageResolution.getText().toString();

        // An empty message means the input is valid; each failing branch replaces it with a
        // resource string.
        String errorMessage = "";

        if (StringUtils.isEmpty(strWidth)
                || StringUtils.isEmpty(strHeight)
                || StringUtils.isEmpty(strDpi)
                ) {
            errorMessage = getResources().getString(R.string.message_input_width_height_dpi);
        } else if (!BrushUtils.isValidIntString(getActivity().getApplicationContext(), strDpi)
                || !BrushUtils.isValidResolution(Integer.parseInt(strDpi))) {

            errorMessage = getResources().getString(R.string.message_over_dpi_cloud);

        } else if (!BrushUtils.isValidIntString(getActivity().getApplicationContext(), strWidth)
                || !BrushUtils.isValidIntString(getActivity().getApplicationContext(), strHeight)) {
            errorMessage = getResources().getString(R.string.message_over_width_height_cloud);
        } else {

            // width.multiply(unitScale) turns the displayed value back into stored units before
            // pixel conversion with the entered DPI, so 210 in MM becomes 2100. The limit check
            // then receives pixels and is told DefaultUnit.PX.
            BigDecimal width = new BigDecimal(mEdittextPageWidth.getText().toString());
            BigDecimal height = new BigDecimal(mEdittextPageHeight.getText().toString());

            if (!BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), width)
                    || !BrushUtils.isWithinIntRange(getActivity().getApplicationContext(), height)
                    || !BrushUtils.isSizeWithinLimit(
                    BrushUtils.convertToPixels(
                            width.multiply(unitScale).doubleValue(),
                            Integer.parseInt(strDpi),
                            model.getDetailBody().getDefaultUnit()),
                    BrushUtils.convertToPixels(
                            height.multiply(unitScale).doubleValue(),
                            Integer.parseInt(strDpi),
                            model.getDetailBody().getDefaultUnit()),
                    Integer.parseInt(strDpi),
                    DefaultUnit.PX)) {

                errorMessage = getResources().getString(R.string.message_over_width_height_cloud);
            }
        }

        // Reports the message as a long toast and returns false, which stops the save handler
        // before any request is made.
        if (!StringUtils.isEmpty(errorMessage)) {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent because AlertDialog.setView attaches the view later.
        View contentView = View.inflate(getActivity(), R.layout.dialog_project_info, null);
        // Binding must come before loadInfo, whose listener and retry button use the bound views.
        unbinder = ButterKnife.bind(this, contentView);

        // Each dialog instance gets its own repository, so listeners and loaded detail are not
        // shared between dialogs.
        model = new ComicRepository();

        initViews(contentView);
        loadInfo();

        // Requires an "artwork_id" long in the fragment arguments; Bundle.getLong returns 0 when
        // the key is missing.
        model.loadDetail(getActivity().getApplicationContext(), getArguments().getLong("artwork_id"));

        // The positive button gets a null listener here; its real handler is attached in
        // setUpSaveListener after the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.project_edit)
                .setView(contentView)
                .setPositiveButton(R.string.fix, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // onShow runs after the dialog's buttons exist, which getButton in setUpSaveListener
        // depends on.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setUpSaveListener();
            }
        });

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the dialog's view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so repository callbacks arriving after detach do not call
        // getActivity or touch the form.
        model.setListener(null);
    }
}
