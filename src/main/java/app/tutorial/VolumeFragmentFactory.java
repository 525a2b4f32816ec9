/*
 * Builds one list screen per challenge-book volume. create passes only the volume id and the ribon
 * flag as fragment arguments. When the activity is created, the fragment looks that id up in the
 * matching ChallengeBook volume list, collects its books and shows their titles. A tap opens the
 * page list for the tapped book.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivoro.android.jumppaint.model.challengeBook.Book;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeBook.Volume;
import com.brivoro.android.jumppaint.ui.activity.ChallengeBookPageListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * チャレンジブックの巻ごとのFragmentを作るクラス
 */
public class VolumeFragmentFactory {

    /**
     * @param volume  巻
     * @param isRibon りぼんのチャレンジブックの場合はtrue
     * @return 巻のブック一覧Fragment
     */
    public static Fragment create(Volume volume, boolean isRibon) {
        return VolumeFragment.newInstance(volume.getId(), isRibon);
    }

    /**
     * 巻に含まれるブックの一覧Fragment。ブックをタップするとページ一覧を開く。
     */
    public static class VolumeFragment extends ListFragment {

        private List<Book> books = new ArrayList<Book>();
        private boolean isRibon;

        /**
         * Only the id and the flag go into the arguments, so the fragment can be recreated from
         * its Bundle and rebuild its list from ChallengeBook.
         */
        public static Fragment newInstance(int volumeId, boolean isRibon) {
            Fragment fragment = new VolumeFragment();
            Bundle args = new Bundle();
            args.putInt("volume_id", volumeId);
            args.putBoolean("is_ribon", isRibon);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            isRibon = getArguments().getBoolean("is_ribon");
            int volumeId = getArguments().getInt("volume_id");

            List<Volume> volumes = isRibon
                    ? ChallengeBook.getInstance().getVolumesRibon()
                    : ChallengeBook.getInstance().getVolumes();
            // The list is cleared first so that a second onActivityCreated does not duplicate
            // entries. If no volume list is loaded, the list stays empty; if several volumes share
            // the id, all of their books are added in order.
            books.clear();
            if (volumes != null) {
                for (Volume volume : volumes) {
                    if (volume.getId() == volumeId) {
                        books.addAll(volume.getBooks());
                    }
                }
            }

            // Titles are added in the same order as books, so a list position indexes straight
            // into books in onListItemClick.
            List<String> titles = new ArrayList<String>();
            for (Book book : books) {
                titles.add(book.getTitle1());
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            Book book = books.get(position);
            startActivity(ChallengeBookPageListActivity.newIntent(getActivity(), book.getId(), book.getTitle1(), isRibon));
        }
    }
}
