/*
 * Shows a cancellable list of pages, each row with a thumbnail and a one-based page label, and
 * reports the sort id of the tapped page to the target fragment. newInstance stores the page list
 * in the fragment arguments. onCreateDialog reads that list back to feed SortInfoAdapter. The item
 * click handler casts the target fragment to PageSelectListener, so a target that implements it
 * must be set before the dialog is shown.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.SortInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;

public class CopyPageDialog extends DialogFragment {

    /**
     * ダイアログインスタンス生成
     *
     * @param sortInfos ページ情報群
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance(List<SortInfo> sortInfos) {
        CopyPageDialog dialog = new CopyPageDialog();
        Bundle args = new Bundle();
        // The list must be a Serializable implementation, otherwise this cast throws
        // ClassCastException. Keeping it in the arguments lets the recreated fragment read the
        // same pages back.
        args.putSerializable("sort_infos", (Serializable) sortInfos);
        dialog.setArguments(args);
        return dialog;
    }

    private SortInfoAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The "sort_infos" key must match the one written in newInstance; a missing key gives null
        // here.
        @SuppressWarnings("unchecked")
        List<SortInfo> sortInfos = (List<SortInfo>) getArguments().getSerializable("sort_infos");

        // The adapter gets the application context rather than the activity, and it is also the
        // one Picasso uses to load thumbnails.
        adapter = new SortInfoAdapter(getActivity().getApplicationContext(), sortInfos);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        // The position passed in is the adapter position, so getItem(position) is the SortInfo
        // drawn in the tapped row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ((PageSelectListener) getTargetFragment())
                        .onPageSelected(adapter.getItem(position).getSortId());
                // Closes the dialog only after the callback has run, so the target fragment
                // handles the selection while the dialog is still attached.
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getResources().getString(R.string.message_select_copypage))
                .setView(listView)
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .create();
    }

    /**
     * コールバック用インタフェース
     */
    public interface PageSelectListener {
        /**
         * ページ選択時
         *
         * @param sortId 選択されたページのID
         */
        void onPageSelected(Long sortId);
    }


    /**
     * Binds each SortInfo to the list_item_get_target row, with its thumbnail image and a page
     * label built from the row position.
     */
    static class SortInfoAdapter extends ArrayAdapter<SortInfo> {

        public SortInfoAdapter(Context context, List<SortInfo> objects) {
            super(context, R.layout.list_item_get_target, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to hand over, and otherwise
            // reuses the recycled one.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.list_item_get_target, null);
            }

            SortInfo sort = getItem(position);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_thumbnail);
            RequestCreator creator;

            // A non-empty sortName is handed to Picasso as the image source. An empty or null name
            // loads the transparent color resource instead, so a recycled row never keeps the
            // previous page's thumbnail.
            if (!TextUtils.isEmpty(sort.getSortName())) {
                // サムネイルを読み込む
                creator = Picasso.with(getContext()).load(sort.getSortName());
            } else {
                // サムネイルが無い場合は透明色を表示
                creator = Picasso.with(getContext()).load(android.R.color.transparent);
            }
            creator.into(imageView);

            TextView textView = (TextView) convertView.findViewById(R.id.text_page_number);
            // The label counts from one: position 0 shows the page string followed by " 1", and
            // position 4 shows it followed by " 5".
            textView.setText(getContext().getResources().getString(R.string.page) + " " + (position + 1));

            return convertView;
        }
    }
}
