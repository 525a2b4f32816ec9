/*
 * Shows the tutorial-suspended dialog, whose single exit button removes this fragment through a
 * fragment transaction; touches anywhere outside that button are consumed by the root view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;

/**
 * チュートリアル 中断時のダイアログ
 *
 */
public class SuspendTutorialFragment extends Fragment {

    private TutorialTypeStore tutorialPrefs;
    private TutorialStateStore settings;
    private TutorialStepStore stepStore;


    public static SuspendTutorialFragment newInstance() {
        SuspendTutorialFragment fragment = new SuspendTutorialFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        //チュートリアルステップを保持するためのデータ
        settings = new TutorialStateStore(this.getContext());
        stepStore = new TutorialStepStore(this.getContext());
        tutorialPrefs = new TutorialTypeStore(this.getContext());
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate( R.layout.fragment_tutorial_dialog_at_suspend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    ImageView closeButton = (ImageView)view.findViewById(R.id.exitButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                // Removal is committed asynchronously, and nothing in the tutorial stores is
                // changed here, so the saved type and step remain for a later resume.
                fragmentManager.beginTransaction().remove(SuspendTutorialFragment.this).commit();
            }
        });

        View[] views={closeButton};

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                for(View touchview:views){
                    Rect bounds = new Rect();
                    touchview.getGlobalVisibleRect(bounds);
                    // Raw screen coordinates are tested against the button's global visible
                    // rectangle; inside it the event is left unconsumed, outside it is consumed so
                    // it does not reach what lies beneath.
                    if(bounds.contains((int)event.getRawX(),(int)event.getRawY())){
                        return false;
                    }
                }
                return true;
            }
        });


    }


}
