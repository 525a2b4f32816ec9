/*
 * Shows the startup dialog offering the jump and ribon tutorials. Either start button marks the
 * tutorial state, stores the chosen type, opens PaintActivity's tutorial intent on the base .mdp
 * file or, when a step was saved, on that step's file, then removes this fragment; close only
 * removes it. The stores are created in onCreateView, which runs before onViewCreated wires the
 * buttons that use them, and touches outside the three buttons are consumed.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.enums.Type;

/**
 * チュートリアル開始時のダイアログ
 *
 */
public class StartupTutorialFragment extends Fragment{

    private TutorialTypeStore tutorialPrefs;
    private TutorialStateStore settings;
    private TutorialStepStore stepStore;



    /**
     * No arguments bundle is set; all state comes from the stores created in onCreateView.
     */
    public static StartupTutorialFragment newInstance() {
        StartupTutorialFragment fragment = new StartupTutorialFragment();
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
        return inflater.inflate( R.layout.fragment_tutorial_dialog_at_startup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TutorialMdpPath is read once when the view is created and passed to PaintActivity as is,
        // null when the key is absent.
        SharedPreferences prefs = getActivity().getSharedPreferences("TutorialPreferences", Context.MODE_PRIVATE);
        final String mdpPath = prefs.getString("TutorialMdpPath", null);

        ImageView jmpButton = (ImageView)view.findViewById(R.id.tutorial_dialog_jump_button_icon);
        ImageView ribButton = (ImageView)view.findViewById(R.id.tutorial_dialog_ribon_button_icon);
        ImageView closeButton = (ImageView)view.findViewById(R.id.tutorial_dialog_close_button_icon);


        //JUMPチュートリアル開始ボタン
        jmpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The completed flag is written before the intent is built, and
                // createTutorialIntent receives the value read back from settings.
                settings.setTutorialCompleted(true);
                tutorialPrefs.setTutorialType("jump");
                String jumpStepFileName = "tutorial_jump_base.mdp";

                int jumpStep = stepStore.getJumpStep();
                //ジャンプチュートリアルからの再開処理
                if (jumpStep != 0) {
                    // Resume rule: a saved jump step of 3 opens jump_step_3.mdp; step 0, which
                    // EndTutorialFragment writes on exit, opens tutorial_jump_base.mdp.
                    jumpStepFileName = "jump_step_" + jumpStep + ".mdp";
                }

                Intent intent = PaintActivity.createTutorialIntent(getActivity(),
                        jumpStepFileName, true, settings.isTutorialCompleted(), mdpPath, null, null, Type.ILLUSTRATION, 0, 0, 0);

                startActivityForResult(intent, 400);

                FragmentManager fragmentManager = getFragmentManager();
                // The activity is launched first, then the fragment removal is committed; the
                // commit is scheduled rather than run immediately.
                fragmentManager.beginTransaction().remove(StartupTutorialFragment.this).commit();
            }
        });

        //RIBONチュートリアル開始ボタン
        ribButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setTutorialCompleted(true);
                tutorialPrefs.setTutorialType("ribon");
                String ribonStepFileName = "tutorial_ribon_base.mdp";
                int ribonStep = stepStore.getRibonStep();

                //リボンチュートリアルからの再開処理
                if (ribonStep != 0) {
                    // Same resume rule as jump: ribon step 2 opens ribon_step_2.mdp.
                    ribonStepFileName = "ribon_step_" + ribonStep + ".mdp";
                }

                Intent intent = PaintActivity.createTutorialIntent(getActivity(),
                        ribonStepFileName, true, settings.isTutorialCompleted(), mdpPath, null, null, Type.ILLUSTRATION, 0, 0, 0);

                startActivityForResult(intent, 400);

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().remove(StartupTutorialFragment.this).commit();
            }
        });

        //チュートリアル終了ボタン
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                // Close removes the dialog without changing the tutorial state, type or steps.
                fragmentManager.beginTransaction().remove(StartupTutorialFragment.this).commit();
            }
        });


        View[] views={jmpButton,ribButton,closeButton};

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                for(View touchview:views){
                    Rect bounds = new Rect();
                    touchview.getGlobalVisibleRect(bounds);
                    // A touch inside a button's on-screen rectangle returns false and is left to
                    // the button; anything else returns true and is consumed here.
                    if(bounds.contains((int)event.getRawX(),(int)event.getRawY())){
                        return false;
                    }
                }
                return true;
            }
        });


    }
}
