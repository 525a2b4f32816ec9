/*
 * Overlay that asks whether to abandon the tutorial. The home button tears down shared paint state
 * and closes the activity, and the cancel button just removes this fragment. A touch listener on
 * the root consumes touches that fall outside both buttons, so the screen underneath stays blocked
 * while the dialog is up.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.PaintFileUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.PaintModel;

/**
 * チュートリアル 中断確認のダイアログ
 *
 */
public class TutorialSuspendedFragment extends Fragment {

    public TutorialSuspendedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_suspended, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView homeButton = (ImageView) view.findViewById(R.id.tutorial_suspended_home_button); //中断してホームに戻るボタン
        ImageView cancelButton = (ImageView) view.findViewById(R.id.tutorial_suspended_cancel_button); //チュートリアルに戻るボタン

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cached files, loaded fonts and running PaintModel tasks are cleared before
                // finish, so the abandoned tutorial's work is dropped before the activity goes
                // away.
                PaintFileUtils.clearCache(getActivity().getApplicationContext());
                FontManager.getInstance().clearFonts();
                PaintModel.getInstance().cancelRunningTasks();
                getActivity().finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().remove(TutorialSuspendedFragment.this).commit();
            }
        });

        final View[] buttons = {
                homeButton,
                cancelButton
        };

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw event coordinates are screen-absolute, matching getGlobalVisibleRect, so the
                // hit test works wherever the dialog sits. A point inside either button returns
                // false and is not consumed here; any other point returns true.
                for (View button : buttons) {
                    Rect rect = new Rect();
                    button.getGlobalVisibleRect(rect);

                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
