/*
 * Shows a dialog that loads one comic item by its comic and page ids, lets the user edit its
 * title, page spread, item type, page number and description, and hands the edited body to the
 * target fragment. onCreateDialog binds the views and starts loadItem, whose callback stores the
 * response body and switches the ViewAnimator to the form or to the error view; the error button
 * retries the load. Static tables translate between spinner positions and enum values. The confirm
 * listener is attached once the dialog shows, so it can ignore clicks while loading, and
 * dismissing cancels any pending load.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequestTask2;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponse;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Must be shown with a target fragment implementing PageEditListener, because confirming casts
 * getTargetFragment() to it.
 */
public class PageEditDialog extends DialogFragment {

    /**
     * Maps spread spinner positions to page spreads, so the spinner's entries must be in this
     * order.
     */
    private static final SparseArray spreadByIndex = new SparseArray(){
        {
            put(0, RenditionPageSpread.AUTO);
            put(1, RenditionPageSpread.CENTER);
            put(2, RenditionPageSpread.LEFT);
            put(3, RenditionPageSpread.RIGHT);
        }
    };
    /**
     * Reverse of spreadByIndex; the empty marker and null both map to position 0, AUTO, so a
     * missing spread shows as AUTO.
     */
    private static final Map indexBySpread = new HashMap(){
        {
            put(RenditionPageSpread.AUTO, 0);
            put(RenditionPageSpread.CENTER, 1);
            put(RenditionPageSpread.LEFT, 2);
            put(RenditionPageSpread.RIGHT, 3);
            put(RenditionPageSpread.__EMPTY__, 0);
            put(null, 0);
        }
    };
    /**
     * Maps type spinner positions to item types, in the spinner's entry order.
     */
    private static final SparseArray typeByIndex = new SparseArray(){
        {
            put(0, ComicItemType.PAGE);
            put(1, ComicItemType.COVER);
            put(2, ComicItemType.COVER_1);
            put(3, ComicItemType.COVER_2);
            put(4, ComicItemType.COVER_3);
            put(5, ComicItemType.COVER_4);
            put(6, ComicItemType.COVER_14);
            put(7, ComicItemType.COVER_23);
            put(8, ComicItemType.SPINE);
            put(9, ComicItemType.NONPAGE);
        }
    };
    /**
     * Reverse of typeByIndex; a null type maps to position 0, PAGE.
     */
    private static Map indexByType = new HashMap(){
        {
            put(ComicItemType.PAGE, 0);
            put(ComicItemType.COVER, 1);
            put(ComicItemType.COVER_1, 2);
            put(ComicItemType.COVER_2, 3);
            put(ComicItemType.COVER_3, 4);
            put(ComicItemType.COVER_4, 5);
            put(ComicItemType.COVER_14, 6);
            put(ComicItemType.COVER_23, 7);
            put(ComicItemType.SPINE, 8);
            put(ComicItemType.NONPAGE, 9);
            put(null, 0);
        }
    };

    /**
     * Switches between the loading indicator, the input fields and the network error view.
     */
    private ViewAnimator animator;

    /**
     * The title edit field.
     */
    private EditText titleField;
    /**
     * The rendition page spread spinner.
     */
    private Spinner spreadSpinner;
    /**
     * The comic item type spinner.
     */
    private Spinner typeSpinner;
    /**
     * The page number edit field.
     */
    private EditText pageNumberField;
    /**
     * The description edit field.
     */
    private EditText descriptionField;

    /**
     * The asynchronous task to load the page information.
     */
    private ApiRequestTask2 loadTask;
    /**
     * The loaded page information.
     */
    private ComicItemsDetailResponseBody body;

    /**
     * Loads the page information.
     */
    private void loadItem() {
        // Reads the ids stored by newInstance; each call creates a fresh task and keeps it in
        // loadTask, which isLoading and onDismiss use.
        Long comicId = getArguments().getLong("comic_id");
        Long pageId = getArguments().getLong("page_id");
        loadTask = new ApiRequestTask2(ComicItemsDetailResponse.class, new ApiRequestTask2.ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((ComicItemsDetailResponse) response);
            }

            public void handleResponse(ComicItemsDetailResponse response) {
                body = response.getBody();
                // Child 1 is the form and child 2 the network error view, so a response without a
                // body shows the error view.
                animator.setDisplayedChild(populateFields()? 1: 2);
            }

            @Override
            public void onFailure(String errorMessage) {
                animator.setDisplayedChild(2);
            }
        });

        // The URL ends in comics/{comicId}/items/{pageId}/ under the API base url. The local body
        // below is the empty request payload, not the loaded body field.
        String url = ApiRequests.apiBaseUrl(getActivity().getApplicationContext())
                + "/drive-api/v1/comics/" + comicId + "/items/" + pageId + "/";
        String body = ApiRequests.emptyBody();
        loadTask.execute(getActivity().getApplicationContext(), url, body);
    }

    private void bindViews(View rootView) {
        animator = rootView.findViewById(R.id.viewanimator);
        titleField = rootView.findViewById(R.id.edittext_title);
        spreadSpinner = rootView.findViewById(R.id.spinner_rendition_page_spread);
        typeSpinner = rootView.findViewById(R.id.spinner_comic_item_type);
        pageNumberField = rootView.findViewById(R.id.edittext_page_number);
        descriptionField = rootView.findViewById(R.id.edittext_description);
        // The retry button shows child 0, the loading view, and starts a fresh load.
        rootView.findViewById(R.id.button_network_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go back to the loading screen
                animator.setDisplayedChild(0);
                loadItem();
            }
        });
    }

    /**
     * A task that is still pending or has finished counts as not loading.
     */
    private boolean isLoading() {
        return loadTask != null
                && loadTask.getStatus().equals(android.os.AsyncTask.Status.RUNNING);
    }

    /**
     * Both ids must be non-null, because they are unboxed into long arguments.
     */
    public static DialogFragment newInstance(Long comicId, Long pageId) {
        PageEditDialog fragment = new PageEditDialog();
        Bundle args = new Bundle();
        args.putLong("comic_id", comicId);
        args.putLong("page_id", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the "fix" button listener once the dialog is shown.
     */
    private void setConfirmListener() {
        // Setting the listener on the button itself rather than through the builder keeps the
        // dialog open when a click is ignored; it closes only after the update is handed on.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the click while loading or when no body has arrived, as after a failed
                // load.
                if (isLoading() || body == null) {
                    return;
                }

                String title = titleField.getText().toString();
                RenditionPageSpread spread =
                        (RenditionPageSpread) spreadByIndex.get(spreadSpinner.getSelectedItemPosition());
                ComicItemType type = (ComicItemType) typeByIndex.get(typeSpinner.getSelectedItemPosition());
                String pageNumberInput = pageNumberField.getText().toString();
                String description = descriptionField.getText().toString();

                // The loaded body object is edited in place and passed on as it is.
                body.setId(getArguments().getLong("page_id"));
                body.setTitle(title);
                body.setRenditionPageSpread(spread);
                body.setComicItemType(type);
                // The isEmpty check is needed because commons-lang isNumeric treats empty text as
                // numeric. For example, "12" gives 12, while "12a" or "-3" gives null.
                Long pageNumber = StringUtils.isEmpty(pageNumberInput) || !StringUtils.isNumeric(pageNumberInput)? null: Long.parseLong(pageNumberInput);
                body.setPageNumber(pageNumber);
                body.setDescription(description);

                ((PageEditListener) getTargetFragment()).onPageUpdated(body);
                PageEditDialog.this.dismiss();
            }
        });
    }

    /**
     * Fills the input fields with the loaded page information.
     *
     * @return Whether the page information was loaded or not.
     */
    private boolean populateFields() {
        // A null title, page number or description leaves its field as it is; a null spread or
        // type selects position 0 through the reverse maps.
        if (body == null) {
            return false;
        }
        if (body.getTitle() != null) {
            titleField.setText(body.getTitle());
        }
        spreadSpinner.setSelection((Integer) indexBySpread.get(body.getRenditionPageSpread()));
        typeSpinner.setSelection((Integer) indexByType.get(body.getComicItemType()));
        if (body.getPageNumber() != null) {
            pageNumberField.setText(body.getPageNumber().toString());
        }
        if (body.getDescription() != null) {
            descriptionField.setText(body.getDescription());
        }

        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The first load starts as soon as the views are bound, before the dialog is shown.
        View rootView = View.inflate (getActivity(), R.layout.dialog_comic_items_detail, null);

        bindViews(rootView);
        loadItem();

        // Build the dialog box
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.page_edit)
                .setView(rootView)
                .setPositiveButton(R.string.fix, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The dialog's buttons exist only once it is shown, so the confirm listener is attached
        // here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setConfirmListener();
            }
        });

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // cancels the loading task
        if (loadTask != null) {
            // Cancels a load still in progress whenever the dialog closes, whichever button or
            // action closed it.
            loadTask.cancel(true);
        }
        super.onDismiss(dialog);
    }

    /**
     * Implemented by the target fragment; it receives the same body object that was loaded, with
     * the user's edits applied.
     */
    public interface PageEditListener {
        /**
         * Called when the user confirms the edited page information.
         *
         * @param itemResponseBody The edited page information.
         */
        void onPageUpdated(ComicItemsDetailResponseBody itemResponseBody);
    }
}
