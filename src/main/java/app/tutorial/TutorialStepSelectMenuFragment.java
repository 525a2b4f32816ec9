/*
 * Draws a three-button overlay for the tutorial and routes each button to a different screen. Back
 * deletes the current step's drawing file, reopens the paint activity on the previous step's file
 * and closes the host activity. Home stacks a suspended-tutorial screen on top, and forward moves
 * to the next step screen or, at step 5, to the end screen. Button looks follow LiveData from the
 * activity-scoped TutorialViewModel. The busy flag from that model is read at each update, so its
 * value when a visibility change arrives decides how a button is drawn.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.util.DeviceUtils;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.model.TutorialViewModel;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.File;

public class TutorialStepSelectMenuFragment extends Fragment {
    private Button backButton;
    private Button forwardButton;
    private Button homeButton;
    /**
     * Lets the first touch on the overlay enable the forward button once, but only while not busy;
     * cleared after that touch.
     */
    private boolean firstTouch = true;
    /**
     * Mirrors the task-killed value from the view model; read by updateButtonState and by the
     * touch listener.
     */
    private boolean busy;
    private ImageView backgroundImage;
    private TutorialViewModel viewModel;

    /**
     * Reached from the back button; the tutorial type picks which step counter is read,
     * decremented and saved.
     */
    private void openPaintActivity(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // チュートリアルファイルパス
        SharedPreferences sp = getActivity().getSharedPreferences("TutorialPreferences", Context.MODE_PRIVATE);
        String tutorialMdpPath = sp.getString("TutorialMdpPath", null);

        // チュートリアル完了フラグストア更新
        TutorialStateStore stateStore = new TutorialStateStore(getContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(getContext());
        // The completed flag is set here, before it is read back below for the intent.
        stateStore.setTutorialCompleted(true);

        TutorialStepStore stepStore = new TutorialStepStore(getContext());

        // インテント引数
        boolean localMode = !ApiRequests.isLoggedIn(getActivity());
        boolean completed = stateStore.isTutorialCompleted();
        int requestCode = 400;
        int number = 0;
        // Example: type "jump" at step 3 deletes jump_step_3.mdp in the saved directory and opens
        // jump_step_2.mdp. For any other type, number stays 0 and the file name ends in
        // "_step_0.mdp".
        if (typeStore.getTutorialType().equals("jump")) {
            File file = new File(tutorialMdpPath, typeStore.getTutorialType() + "_step_" + stepStore.getJumpStep() + ".mdp");
            if (file.exists()) file.delete();//消す
            number = stepStore.getJumpStep() - 1;
        } else if (typeStore.getTutorialType().equals("ribon")) {
            File file = new File(tutorialMdpPath, typeStore.getTutorialType() + "_step_" + stepStore.getRibonStep() + ".mdp");
            if (file.exists()) file.delete();//消す
            number = stepStore.getRibonStep() - 1;
        }
        // The tutorial intent gets a fixed illustration subject, subject id 0 and a 0 by 0 canvas.
        Type subjectType = Type.ILLUSTRATION;
        int subjectId = 0;
        int canvasWidth = 0;
        int canvasHeight = 0;
        startActivityForResult(PaintActivity.createTutorialIntent(getActivity(), typeStore.getTutorialType() + "_step_" + number + ".mdp", localMode, completed, tutorialMdpPath, null, null, subjectType, subjectId, canvasWidth, canvasHeight), requestCode);

        // The host activity is finished right after the launch; the method still runs on, so the
        // step store below is still updated.
        getActivity().finish();

        // The decremented number is saved, so later screens for this type read the previous step.
        if (typeStore.getTutorialType().equals("jump")) {//ストア更新
            stepStore.setJumpStep(number);
        } else if (typeStore.getTutorialType().equals("ribon")) {
            stepStore.setRibonStep(number);
        }
    }

    /**
     * Reached from the home button; the back stack entry lets the back key remove the suspended
     * fragment again.
     */
    private void showHelpFragment(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        TutorialSuspendedFragment newFragment = new TutorialSuspendedFragment();
        fragmentManager
                .beginTransaction()
                .add(android.R.id.content, newFragment)
                .addToBackStack(null)
                .commit();
    }

    private void showNextFragment(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        TutorialStepStore stepStore = new TutorialStepStore(getContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(getContext());

        // If the type is neither "jump" nor "ribon", step stays 0 and a step fragment is shown.
        int step = 0;
        if (typeStore.getTutorialType().equals("jump")) {
            step = stepStore.getJumpStep();
        } else if (typeStore.getTutorialType().equals("ribon")) {
            step = stepStore.getRibonStep();
        }
        Fragment newFragment = null;
        // At step 5 the end fragment goes on top and nothing is removed. Otherwise the fragment
        // tagged TUTORIAL_FRAGMENT is removed in its own transaction before a fresh
        // TutorialStepFragment is added.
        if (step == 5) {
            newFragment = new EndTutorialFragment();
        } else {
            //TUTORIAL_FRAGMENTを消す
            Fragment beforeFragment = fragmentManager.findFragmentByTag("TUTORIAL_FRAGMENT");
            fragmentManager.beginTransaction().remove(beforeFragment).commit();
            newFragment = new TutorialStepFragment();
        }

        fragmentManager
                .beginTransaction()
                .add(android.R.id.content, newFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Only stores the flag and redraws nothing; buttons show the new value at the next visibility
     * update or touch.
     */
    private void setBusy(Boolean busy) {
        this.busy = busy;
    }

    private void setForwardEnabled(Boolean enabled) {
        updateButtonState(forwardButton, enabled);
    }

    private void setBackEnabled(Boolean enabled) {
        updateButtonState(backButton, enabled);
    }

    private void setHomeEnabled(Boolean enabled) {
        updateButtonState(homeButton, enabled);
    }

    /**
     * Cases: enabled while busy on a phone disables the button and clears its background. Enabled
     * while busy on a larger screen swaps the shared background image to that button's enabled
     * picture and returns without changing the button. Enabled while not busy enables it with the
     * plain image. Disabled always uses the plain image, with a per-button drawable when busy and
     * a shared one otherwise.
     */
    private void updateButtonState(Button target, boolean enabled) {
        if (enabled) {

            if (busy) {
                if (WindowUtils.isPhone(getContext())) {
                    target.setEnabled(false);

                } else {
                    // backgroundImage is shared by all three buttons, so whichever update runs
                    // last decides the picture.
                    backgroundImage.setImageResource(R.drawable.ic_tutorial_select_buttuon);
                    if (target == homeButton) {
                        backgroundImage.setImageResource(R.drawable.tutorial_select_menu_home_enable);
                    } else if (target == forwardButton) {
                        backgroundImage.setImageResource(R.drawable.tutorial_select_menu_next_enable);
                    } else if (target == backButton) {
                        backgroundImage.setImageResource(R.drawable.tutorial_select_menu_back_enable);
                    }
                    // the button background stays untouched here
                    return;
                }
            } else {
                backgroundImage.setImageResource(R.drawable.ic_tutorial_select_buttuon);
                target.setEnabled(true);
            }
            // Reached by the phone-busy path and the not-busy path; color 0 is fully transparent.
            target.setBackgroundColor(0);
        } else {
            backgroundImage.setImageResource(R.drawable.ic_tutorial_select_buttuon);
            target.setEnabled(false);
            if (busy) {
                if (target == homeButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable_home);
                } else if (target == forwardButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable_next);
                } else if (target == backButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable_back);
                }
            } else {
                if (target == homeButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable);
                } else if (target == forwardButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable);
                } else if (target == backButton) {
                    target.setBackgroundResource(R.drawable.tutorial_select_button_disable);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tutorial_step_select_menu_overlay, container, false);

        backButton = view.findViewById(R.id.button_back);
        homeButton = view.findViewById(R.id.button_home);
        forwardButton = view.findViewById(R.id.button_forward);

        backgroundImage = view.findViewById(R.id.button_background);
        ConstraintLayout.LayoutParams switchesLayoutParams = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
        // On compact devices the button image sits at 0.87 of the vertical space; on other devices
        // it sits at 0.89.
        switchesLayoutParams.verticalBias = (DeviceUtils.isCompactDevice(getContext())) ? 0.87f : 0.89f;
        backgroundImage.setLayoutParams(switchesLayoutParams);

        backButton.setOnClickListener(this::openPaintActivity);
        homeButton.setOnClickListener(this::showHelpFragment);
        forwardButton.setOnClickListener(this::showNextFragment);

        // The model and the observers are tied to the activity, not to this fragment's view. Other
        // fragments of the same activity share the model, and observers stay active for the
        // activity's lifetime.
        viewModel = new ViewModelProvider((FragmentActivity) getActivity()).get(TutorialViewModel.class);
        // Mapping: task killed sets busy, main visible drives forward, jump visible drives back,
        // and ribon visible drives home.
        viewModel.getTaskKilled().observe((LifecycleOwner) getActivity(), this::setBusy);
        viewModel.getMainVisible().observe((LifecycleOwner) getActivity(), this::setForwardEnabled);
        viewModel.getJumpVisible().observe((LifecycleOwner) getActivity(), this::setBackEnabled);
        viewModel.getRibonVisible().observe((LifecycleOwner) getActivity(), this::setHomeEnabled);

        // On the first touch while not busy, forward is enabled with a transparent background
        // whatever the main-visible value is.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!busy && firstTouch) {
                    forwardButton.setEnabled(true);
                    forwardButton.setBackgroundColor(0);
                    firstTouch = false;
                }
                // Returning false does not consume the event, so the view's normal touch handling
                // still runs.
                return false;
            }
        });

        return view;
    }
}
