/*
 * Shows the files returned by PaintFileUtils.listMdpFiles as a grid of thumbnails. The user can
 * tick several of them, pick an output format from a spinner, and then either save them or hand
 * them to BrowserLauncher.shareFiles. createView builds the content that onCreateDialog wraps. The
 * grid is filled only after its first layout pass, because ExportAdapter sizes thumbnails from the
 * grid's measured width. export collects the checked names and starts a PaintExportTask, whose
 * listener updates and then closes a progress dialog; dismissing the fragment cancels the last
 * task started.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import app.util.BrowserLauncher;
import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.PaintExportTask;
import com.brivoro.android.jumppaint.api.PaintExportTask.ExportFormat;
import com.brivoro.android.jumppaint.api.PaintExportTask.ExportListener;

import java.util.ArrayList;
import java.util.List;

public class ExportDialogFragment extends DialogFragment {
    /**
     * Holds the last export started so that onDismiss can cancel it; it is never cleared after the
     * task ends.
     */
    private PaintExportTask task;
    private GridView gridView;
    private ExportAdapter adapter;
    /**
     * Shown by export right after the task starts and dismissed only by the task listener's
     * onComplete or onFailure.
     */
    private ProgressDialog progress;
    private CheckBox checkAll;
    private Spinner spinnerFileType;



    public ExportDialogFragment() {
        // Empty constructor required for DialogFragment
    }


    private View createView(){
        View view = View.inflate(getActivity(), R.layout.dialog_draft_export, null);

        // check all
        checkAll = (CheckBox)view.findViewById(R.id.action_check_all);
        // Ticking or unticking sets every grid position to the same state, then redraws the rows
        // so the new checks appear; before the grid is populated the adapter is null and nothing
        // happens.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(adapter == null) {
                    return;
                }
                for(int i = 0; i < adapter.getCount(); i++){
                    gridView.setItemChecked(i, isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        spinnerFileType = (Spinner)view.findViewById(R.id.spinner_file_type);

        // prepare grid view
        gridView = (GridView)view.findViewById(R.id.gridView_draft_import);
        // The grid's width is still zero before layout, so the adapter is built on the first
        // global layout; the listener then removes itself so later layouts do not rebuild the
        // adapter.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                populateGrid();
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //how to see saved files?
        view.findViewById(R.id.linearLayout_how_to_see_saved_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.message_how_to_see_saved_files)
                        .show();
            }
        });

        //Cancel
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //Share
        view.findViewById(R.id.button_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                export(true);
            }

        });

        //Save
        view.findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                export(false);
            }

        });

        return view;
    }

    /**
     * Create output file(s) from the selected drafts.
     *
     * @param share if you want to pass the result to an external app, pass true; otherwise pass false.
     */
    private void export(final boolean share) {
        SparseBooleanArray isChecked = gridView.getCheckedItemPositions();

        // Maps spinner positions to formats: 1 transparent PNG, 2 JPEG, 3 MDP, 4 PSD, while 0 or
        // any other position keeps plain PNG, so the spinner entries must stay in this order.
        ExportFormat mExportFormat = ExportFormat.PNG;

            int selectedId = spinnerFileType.getSelectedItemPosition();

            if(selectedId == 1){
                mExportFormat = ExportFormat.PNG_TRANSPARENT;
            }else if(selectedId == 2){
                mExportFormat = ExportFormat.JPEG;
            }else if(selectedId == 3){
                mExportFormat = ExportFormat.MDP;
            }else if(selectedId == 4){
                mExportFormat = ExportFormat.PSD;
            }

        // Gathers checked names in grid order; with five items and positions 1 and 3 checked, it
        // holds items 1 and 3.
        List<String> fileSub2 = new ArrayList<String>();

        for(int i = 0; i < adapter.getCount(); i++){
            if(isChecked.get(i)){
                fileSub2.add(adapter.getItem(i));
            }
        }

        // With nothing ticked the user gets a toast and no task or progress dialog is created.
        if(fileSub2.size() == 0){
            Toast.makeText(getActivity().getApplicationContext(), R.string.message_select_file, Toast.LENGTH_SHORT).show();
            return;
        }

            task = new PaintExportTask(new ExportListener() {

            @Override
            public void onProgress(String currentFileName) {
                // Shows the name of the file currently being written as the progress message.
                progress.setMessage(currentFileName);
            }

            @Override
            public void onComplete(Boolean isSuccessful, ArrayList filePaths) {
                progress.dismiss();
                // When sharing, the produced paths go to BrowserLauncher.shareFiles; when saving,
                // only a finished toast is shown.
                if(share){
                    BrowserLauncher.shareFiles(getActivity(), filePaths);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.message_finished_processing
                            , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                progress.dismiss();
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });

        // Passes the application context, the selected names, the app's private files directory
        // with a trailing slash, and the chosen format.
        task.execute(getActivity().getApplicationContext(),
                fileSub2,
                getActivity().getFilesDir().toString()+"/",
                mExportFormat);

        // Not cancelable, so the user cannot close it by hand; it goes away only through the
        // listener's callbacks.
        progress = ProgressDialog.show(getActivity(), null, getString(R.string.saving), false, false);
    }

    /**
     * Populate grid view with thumbnails.
     */
    private void populateGrid() {
        // The listed file names become the adapter's items, and the grid's measured width sets the
        // thumbnail height.
        List<String> fileList = PaintFileUtils.listMdpFiles(getActivity());

        adapter = new ExportAdapter(
                getActivity().getApplicationContext(),
                fileList,
                gridView.getWidth());
        gridView.setAdapter(adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // the content
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(this.createView());

        return builder.create();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops a still-running export when the dialog closes; task is null only if no export was
        // ever started.
        if(task != null) {
            task.cancel(true);
        }
        super.onDismiss(dialog);
    }

    /**
     * Thumbnail adapter for the export dialog.
     */
    private static class ExportAdapter extends ArrayAdapter<String>{

        /**
         * Height in pixels for each thumbnail frame, fixed once in the constructor.
         */
        private int h;

        public ExportAdapter(Context context, List<String> objects, int maxW) {
            super(context, R.layout.list_item_draft_import, objects);
            computeThumbnailHeight(maxW);
        }

        /**
         * Subtracts 4 dp per column from one column's width and makes the height about √2 times
         * that. For example, a width of 1080, 3 columns and density 3 give itemW 360, w = 360 − 36
         * = 324, and h = 458.
         */
        private void computeThumbnailHeight(int parentW) {
            Resources r = getContext().getResources();
            double density = r.getDisplayMetrics().density;
            int n = r.getInteger(R.integer.num_columns_draft_import);

            int itemW = parentW / n;
            int w = itemW - (int) (n * 4 * density);
            h = (int) (w * 1.414);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // The height is set only on newly inflated rows; recycled rows already carry it.
            if (row == null) {
                row = View.inflate(getContext(), R.layout.list_item_draft_export, null);

                FrameLayout layoutFrame = (FrameLayout)row.findViewById(R.id.layout_thumbnail_frame);
                ViewGroup.LayoutParams params = layoutFrame.getLayoutParams();
                params.height = h;
            }

            // The thumbnail is loaded on every call; when none is found, the image view is left as
            // it was.
            Bitmap bmp = PaintFileUtils.loadThumbnailFromFilesDir(getContext(), getItem(position));
            if(bmp != null) {
                ImageView imageView = (ImageView) row.findViewById(R.id.image_preview);
                imageView.setImageBitmap(bmp);
            }

            return row;
        }
    }
}
