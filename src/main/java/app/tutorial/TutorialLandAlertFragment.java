/*
 * Shown while the tutorial screen is turned to landscape: it inflates a warning layout whose root
 * swallows every touch, so the paint screen underneath cannot be used until the overlay is
 * removed.
 */
package app.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivoro.android.jumppaint.R;

/**
 * チュートリアル中に端末が横向きになったときの注意表示
 * （縦向きに戻すとPaintActivityが取り除く）
 */
public class TutorialLandAlertFragment extends Fragment {

    public TutorialLandAlertFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_land_alert, container, false);
        // 表示中は下の画面を操作させない
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each event on the overlay, which keeps it from reaching
                // views below.
                return true;
            }
        });
        return view;
    }
}
