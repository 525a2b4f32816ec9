/*
 * Shows the files returned by PaintFileUtils.listMdpFiles as a grid of thumbnails. Tapping one
 * reports its name to the target fragment through ImportCallback and closes the dialog. As in the
 * export dialog, the grid is filled only after its first layout, because the adapter sizes
 * thumbnails from the grid's width. The target fragment must be set and must implement
 * ImportCallback.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;

import java.util.List;

public class ImportDialogFragment extends DialogFragment {
    private GridView gridView;
    private ImportAdapter adapter;

    /**
     * The target fragment gets the tapped file's name, or onFailure when the tap happens while no
     * adapter exists.
     */
    public interface ImportCallback {
        public void onFileSelected(String filename);
        public void onFailure();
    }

    public ImportDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Populate grid view with thumbnails.
     */
    private void populateGrid() {
        List<String> fileList = PaintFileUtils.listMdpFiles(getActivity());

        adapter = new ImportAdapter(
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
        View view = View.inflate(getActivity(), R.layout.dialog_draft_import, null);

        // prepare grid view
        gridView = (GridView)view.findViewById(R.id.gridView_draft_import);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // Throws if the target fragment does not implement ImportCallback, and fails if no
                // target fragment was set.
                ImportCallback target = (ImportCallback) getTargetFragment();
                if(adapter == null) {
                    target.onFailure();
                } else {
                    target.onFileSelected(adapter.getItem(position));
                }
                // The dialog closes after either callback.
                dismiss();
            }
        });
        // Waits for the first layout so the grid has a real width, then removes the listener so
        // the adapter is built only once.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                populateGrid();
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(view);

        return builder.create();
    }

    /**
     * Thumbnail adapter for the import dialog.
     */
    private static class ImportAdapter extends ArrayAdapter<String>{

        /**
         * Thumbnail frame height in pixels, computed once from the grid width.
         */
        private int h;

        public ImportAdapter(Context context, List<String> objects, int maxW) {
            super(context, R.layout.list_item_draft_import, objects);
            computeThumbnailHeight(maxW);
        }

        /**
         * One column's width minus 4 dp per column, times about √2. For example, 720 px, 2 columns
         * and density 2 give 360 − 16 = 344 and h = 486.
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
            // Only new rows get the computed frame height; reused rows keep theirs.
            if (row == null) {
                row = View.inflate(getContext(), R.layout.list_item_draft_import, null);

                FrameLayout layoutFrame = (FrameLayout)row.findViewById(R.id.layout_thumbnail_frame);
                ViewGroup.LayoutParams params = layoutFrame.getLayoutParams();
                params.height = h;
            }

            // When no thumbnail loads, the image view is not touched.
            Bitmap bmp = PaintFileUtils.loadThumbnailFromFilesDir(getContext(), getItem(position));
            if(bmp != null) {
                ImageView imageView = (ImageView) row.findViewById(R.id.image_preview);
                imageView.setImageBitmap(bmp);
            }

            return row;
        }
    }
}
