/*
 * Dialog that lists built-in brushes first and cloud brushes after them in one grid, and hands the
 * picked brush back to its target fragment. Built-in picks are handled at once through
 * createBuiltinBrush. Cloud picks start a detail load in BrushRepository, and the result comes
 * back through one of the BrushListener callbacks, which build the Brush and close the dialog.
 * Scrolling to the end asks the repository for more cloud brushes, and they are appended after the
 * built-ins. The target fragment must implement NewBrushDialogListener, because every result path
 * casts it.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.model.BrushRepository;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponseBody;
import com.squareup.picasso.Picasso;

import app.util.BrushUtils;

import java.util.List;

/**
 * <pre>
 * ブラシ追加ダイアログ
 * 内蔵のブラシとクラウドのブラシの一覧から、追加するブラシを選ぶ
 * </pre>
 */
public class NewBrushDialog extends DialogFragment implements BrushRepository.BrushListener {

    /**
     * ブラシ作成通知用コールバック
     */
    public interface NewBrushDialogListener {
        /**
         * ブラシが作成されたときに呼ばれる
         * @param brush 作成されたブラシ (作成できなかったときは null)
         */
        void onBrushCreated(Brush brush);

        /**
         * ブラシ画像の選択が必要なときに呼ばれる
         * @param requestCode 画像選択のリクエストコード
         */
        void onImageRequested(int requestCode);

        /**
         * マルチブラシが選ばれたときに呼ばれる
         */
        void onMultiBrushRequested();
    }

    /**
     * Created in onCreateDialog with this dialog as its listener; onDetach clears the listener
     * again.
     */
    private BrushRepository repository;
    /**
     * Holds the built-in entries at the front, then cloud entries in the order they were loaded.
     */
    private NewBrushAdapter adapter;

    /**
     * 内蔵ブラシを作成する
     * 位置は BrushUtils.createPresetBrush のIDと同じ並び
     *
     * @param position 内蔵ブラシの位置
     * @param name     ブラシ名
     */
    private void createBuiltinBrush(int position, String name) {
        // The target fragment is cast without a check, so a target that does not implement the
        // listener fails here with ClassCastException.
        NewBrushDialogListener listener = (NewBrushDialogListener) getTargetFragment();
        // Positions 4, 5, 6, 10 and 11 need an image from the user first, so each asks for one
        // with its own request code; 12 goes to the multi-brush flow; every other position builds
        // a preset brush right away.
        switch (position) {
            case 4: // ビットマップ
                listener.onImageRequested(304);
                break;
            case 5: // 散布
                listener.onImageRequested(320);
                break;
            case 6: // 散布水彩
                listener.onImageRequested(336);
                break;
            case 10: // ビットマップ水彩
                listener.onImageRequested(656);
                break;
            case 11: // パターン
                listener.onImageRequested(800);
                break;
            case 12: // マルチブラシ
                listener.onMultiBrushRequested();
                break;
            default:
                // The preset is chosen by position, so the built-in list order must match the IDs
                // that BrushUtils.createPresetBrush expects.
                listener.onBrushCreated(BrushUtils.createPresetBrush(getActivity().getApplicationContext(), name, position));
                break;
        }
        // The dialog closes on every branch, including the image-request and multi-brush
        // hand-offs.
        dismiss();
    }

    /**
     * 作成したブラシを通知して閉じる
     *
     * @param brush 作成したブラシ
     */
    private void notifyBrushCreated(Brush brush) {
        ((NewBrushDialogListener) getTargetFragment()).onBrushCreated(brush);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is used so the repository does not hold on to the activity.
        repository = new BrushRepository(getActivity().getApplicationContext());
        repository.setListener(this);

        View view = View.inflate(getActivity(), R.layout.dialog_new_brush, null);
        final GridView gridView = (GridView) view.findViewById(R.id.gridView_new_brush);
        // The built-in count is fixed here so the adapter can tell built-in rows from cloud rows
        // by position alone.
        adapter = new NewBrushAdapter(getActivity().getApplicationContext(), repository.getBuiltinBrushes().size());
        adapter.addAll(repository.getBuiltinBrushes());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                com.brivoro.drive.api.json.resources.Brush item = adapter.getItem(position);
                // A position below the built-in count is a built-in brush; with 13 built-ins,
                // position 12 is built-in and position 13 is the first cloud brush.
                if (position < repository.getBuiltinBrushes().size()) {
                    createBuiltinBrush(position, item.getTitle());
                } else {
                    // No brush is returned here; the outcome arrives later through an on*Loaded,
                    // on*Updated or failure callback.
                    repository.loadBrushDetail(getActivity().getApplicationContext(), item);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 末尾までスクロールしたら続きを読み込む
                if (scrollState == SCROLL_STATE_IDLE
                        && gridView.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    // Runs only when scrolling stops with the last row in view; loading is left to
                    // the repository, which the shown code does not guard against repeat calls.
                    repository.loadBrushes(getActivity().getApplicationContext());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Starts the first cloud page as soon as the dialog is built, so cloud entries show up
        // without any scrolling.
        repository.loadBrushes(getActivity().getApplicationContext());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_brush)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDetach can run before onCreateDialog ever built the repository, so the null check is
        // needed.
        if (repository != null) {
            // Clearing the listener keeps late network responses from reaching a fragment that has
            // lost its activity.
            repository.setListener(null);
        }
    }

    @Override
    public void onBrushesLoaded(List items) {
        // New cloud entries are appended after the built-ins, so the position split used in the
        // click handler stays valid.
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListFailed() {
        // On a list failure the dialog stays open, and a later scroll to the end can try again.
        Toast.makeText(getActivity(), R.string.message_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScriptBrushLoaded(BrushesDetailResponseBody response) {
        // Each success callback builds the Brush in its own way and then goes through
        // notifyBrushCreated, which reports it and closes the dialog.
        notifyBrushCreated(BrushUtils.createScriptBrush(getActivity().getApplicationContext(),
                response.getId(), response.getTitle(), response.getScriptText()));
    }

    @Override
    public void onImageBrushLoaded(BrushesDetailResponseBody response, Bitmap bitmap) {
        notifyBrushCreated(BrushUtils.createBitmapBrush(getActivity().getApplicationContext(),
                response.getId(), response.getTitle(), bitmap));
    }

    @Override
    public void onFileBrushLoaded(BrushesDetailResponseBody response, String path) {
        notifyBrushCreated(BrushUtils.createFileBrush(getActivity().getApplicationContext(),
                response.getId(), response.getTitle(), path));
    }

    @Override
    public void onImageBrushUpdated(BrushesDetailResponseBody response, Bitmap bitmap) {
        // Updated image brushes are rebuilt from the server's default settings and script, with
        // the bitmap filled in and the file path left null.
        notifyBrushCreated(BrushUtils.createBrushFromSettings(getActivity().getApplicationContext(),
                response.getTitle(), response.getId(), response.getDefaultSettings(),
                response.getScriptText(), bitmap, null));
    }

    @Override
    public void onFileBrushUpdated(BrushesDetailResponseBody response, String path) {
        // The file variant is the mirror case: the bitmap is null and the path is given.
        notifyBrushCreated(BrushUtils.createBrushFromSettings(getActivity().getApplicationContext(),
                response.getTitle(), response.getId(), response.getDefaultSettings(),
                response.getScriptText(), null, path));
    }

    @Override
    public void onDetailFailed(String errorMessage) {
        // Detail failures show the server's message and leave the dialog open so another brush can
        // be picked.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnsupportedBrush() {
        Toast.makeText(getActivity(), R.string.message_unsupported_brush, Toast.LENGTH_SHORT).show();
    }

    /**
     * ブラシ一覧のアダプタ
     * 内蔵ブラシはIDがプレビュー画像のリソースID、クラウドのブラシはサムネイルを表示する
     */
    private static class NewBrushAdapter extends ArrayAdapter<com.brivoro.drive.api.json.resources.Brush> {

        /**
         * Rows below this position read their image from the item ID as a drawable resource; the
         * rest load a thumbnail URL.
         */
        private int builtinCount;

        public NewBrushAdapter(Context context, int builtinCount) {
            super(context, R.layout.list_item_new_brush);
            this.builtinCount = builtinCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused as is; only a null convertView inflates a new one.
            if (row == null) {
                row = View.inflate(getContext(), R.layout.list_item_new_brush, null);
            }

            com.brivoro.drive.api.json.resources.Brush item = getItem(position);
            ImageView imageView = (ImageView) row.findViewById(R.id.image_preview);
            if (position < builtinCount) {
                // For built-in entries the ID holds a resource ID, so intValue is enough to narrow
                // it.
                imageView.setImageResource(item.getId().intValue());
            } else if (item.getThumbnail() != null && item.getThumbnail().getUrl() != null) {
                // Picasso loads the thumbnail asynchronously into the recycled ImageView.
                Picasso.with(getContext()).load(item.getThumbnail().getUrl().toString()).into(imageView);
            } else {
                // Clearing the image stops a recycled row from keeping the previous brush's
                // picture when there is no thumbnail.
                imageView.setImageDrawable(null);
            }
            ((TextView) row.findViewById(R.id.text_brush_name)).setText(item.getTitle());

            return row;
        }
    }
}
