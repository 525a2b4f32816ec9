/*
 * Overlay offering to resume an interrupted tutorial or go back home. Resume removes this fragment
 * and marks the tutorial running and completed in TutorialStateStore. It then picks the .mdp to
 * reopen from the stored tutorial type and step and the saved directory, and starts PaintActivity
 * with CLEAR_TOP and NEW_TASK. Home clears the paint cache and fonts, cancels running tasks and
 * finishes the activity. A touch listener on the root consumes touches that fall outside both
 * buttons.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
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
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.fragment.TutorialIntroductionFragment;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.File;

public class TutorialContinueFragment extends Fragment {

    /**
     * Captured in onCreateView so the resume click can remove this fragment through it.
     */
    private FragmentManager fragmentManager;

    public TutorialContinueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentManager = getFragmentManager();
        return inflater.inflate(R.layout.fragment_tutorial_continue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView continueButton = view.findViewById(R.id.tutorial_continue_start); //続きから再開するボタン
        ImageView homeButton = view.findViewById(R.id.tutorial_suspended_home); //ホームに戻るボタン

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TutorialIntroductionFragment introductionFragment = new TutorialIntroductionFragment();
                TutorialStepIndicatorFragment stepIndicatorFragment = new TutorialStepIndicatorFragment();
                TutorialStepSelectMenuFragment selectMenuFragment = new TutorialStepSelectMenuFragment();
                fragmentManager.beginTransaction()
                        .remove(TutorialContinueFragment.this)
                        .commit();
                //中断したチュートリアルの.mdpの保存先をSharedPreferencesから取得
                String tutorialMdpPath = getActivity().getSharedPreferences("TutorialPreferences", Context.MODE_PRIVATE).getString("TutorialMdpPath", null);
                //中断されたチュートリアルの情報をTutorialStateStoreから取得
                TutorialStateStore tutorialStateStore = new TutorialStateStore(getContext());
                TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getContext());
                TutorialStepStore tutorialStepStore = new TutorialStepStore(getContext());
                tutorialStateStore.setRunningState(true);
                tutorialStateStore.setTutorialCompleted(true);
                // Stays 0 when the stored type is neither "jump" nor "ribon".
                int tutorialStep = 0;
                if(tutorialTypeStore.getTutorialType().equals("jump")) {
                    tutorialStep = tutorialStepStore.getJumpStep();
                } else if(tutorialTypeStore.getTutorialType().equals("ribon")) {
                    tutorialStep = tutorialStepStore.getRibonStep();
                }
                // The name follows <type>_step_<n>.mdp: type "jump" at step 3 gives
                // jump_step_3.mdp.
                String tutorialStepMdp = tutorialTypeStore.getTutorialType() + "_step_" + tutorialStep + ".mdp";
                //ステップの進行度に応じてHOMEからのダイアログによるアクティビティの再開時に開く.mdpの決定。
                File continueFile = new File(tutorialMdpPath, (tutorialTypeStore.getTutorialType() + "_step_" + tutorialStep + ".mdp"));
                String nextStepMdp;
                // If the current step's file exists in the saved directory, it is reopened.
                // Otherwise the previous step's file is used, for example jump_step_2.mdp for step
                // 3. At step 1 the base file tutorial_jump_base.mdp is used instead.
                if(continueFile.exists()) {
                    nextStepMdp = tutorialStepMdp;
                } else {
                    if(!(tutorialStep == 1)) { //next stepへの準備
                        nextStepMdp = tutorialTypeStore.getTutorialType() + "_step_" + (tutorialStep - 1) + ".mdp";
                    } else { //next stepへの準備
                        nextStepMdp = "tutorial_" +  tutorialTypeStore.getTutorialType() + "_base.mdp";
                    }
                }
                // The completed flag passed here reads true, because it was set just above.
                Intent intent = PaintActivity.createTutorialIntent(TutorialContinueFragment.this.getActivity(),nextStepMdp,
                        true, tutorialStateStore.isTutorialCompleted(),
                        tutorialMdpPath,null,null, Type.ILLUSTRATION,0,0,0);
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                TutorialContinueFragment.this.startActivity(intent);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the paint cache, loaded fonts and running model tasks before the
                // activity closes.
                PaintFileUtils.clearCache(getActivity().getApplicationContext());
                FontManager.getInstance().clearFonts();
                PaintModel.getInstance().cancelRunningTasks();
                getActivity().finish();
            }
        });

        final View[] buttons = {
                continueButton,
                homeButton
        };

        // Compares the touch's raw screen position with each button's global visible rectangle.
        // Touches inside a button are not consumed; all others are consumed and stop at this
        // overlay.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
