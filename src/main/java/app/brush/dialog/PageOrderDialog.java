/*
 * Dialog that lets the user drag pages into a new order and reports the sort IDs on OK.
 * newInstance stores the current page list in the arguments. onCreateDialog copies that list into
 * a draggable list, where each drop moves one entry. The OK button reads the adapter's final order
 * and passes it to the target fragment, which must implement PageOrderListener. Cancel reports
 * nothing.
 */
package app.brush.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.SortInfo;
import com.mobeta.android.dslv.DragSortListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ページの並べ替えダイアログ。ページをドラッグして並べ替え、OKで新しい順序を通知する。
 */
public class PageOrderDialog extends DialogFragment {

    /**
     * ダイアログインスタンス生成
     *
     * @param sortInfos ページ情報群(現在の順序)
     * @return ダイアログインスタンス
     */
    public static DialogFragment newInstance(List<SortInfo> sortInfos) {
        PageOrderDialog dialog = new PageOrderDialog();
        Bundle args = new Bundle();
        // The cast assumes the given List is also Serializable, such as an ArrayList; otherwise it
        // throws ClassCastException.
        args.putSerializable("sort_infos", (Serializable) sortInfos);
        dialog.setArguments(args);
        return dialog;
    }

    private CopyPageDialog.SortInfoAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        @SuppressWarnings("unchecked")
        List<SortInfo> sortInfos = new ArrayList<>((List<SortInfo>) getArguments().getSerializable("sort_infos"));

        adapter = new CopyPageDialog.SortInfoAdapter(getActivity().getApplicationContext(), sortInfos);
        // The list view is built in code with no attribute set, rather than inflated from a
        // layout.
        DragSortListView listView = new DragSortListView(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // The move is a remove followed by an insert at the drop index. For example, A,B,C
                // with drop(0, 2) gives B,C after the remove and B,C,A after the insert.
                SortInfo page = adapter.getItem(from);
                adapter.remove(page);
                adapter.insert(page, to);
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(listView)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The IDs are collected in on-screen order, so index 0 of the result is
                        // the page now shown first.
                        List<Long> sortedIdList = new ArrayList<>();
                        for (int i = 0; i < adapter.getCount(); i++) {
                            sortedIdList.add(adapter.getItem(i).getSortId());
                        }
                        ((PageOrderListener) getTargetFragment()).onOrderConfirmed(sortedIdList);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * コールバック用インタフェース
     */
    public interface PageOrderListener {
        /**
         * 並べ替えの確定時
         *
         * @param sortedIdList 並べ替え後のページIDのリスト
         */
        void onOrderConfirmed(List<Long> sortedIdList);
    }
}
