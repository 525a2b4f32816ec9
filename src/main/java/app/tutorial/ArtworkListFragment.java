package app.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivoro.android.jumppaint.R;

/**
 * 作品一覧(マイギャラリー)Fragment
 * 一覧に何を並べるかはまだ決まっていないため、今は空の画面を表示する
 */
public class ArtworkListFragment extends Fragment {

    public ArtworkListFragment() {
    }

    public static Fragment newInstance() {
        return new ArtworkListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artwork_list, container, false);
    }
}
