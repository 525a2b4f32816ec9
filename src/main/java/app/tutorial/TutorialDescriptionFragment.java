/*
 * Runs a short explanation overlay one tap at a time. Each ACTION_DOWN advances tutorialStep and
 * changes the caption, the layout size and which parts of the shared TutorialViewModel are marked
 * visible. The starting visibility is set in onCreateView and differs between phones and other
 * devices. The third tap removes the step select menu fragment if present and replaces this
 * fragment with TutorialFragment.
 */
package app.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.WindowUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialViewModel;

public class TutorialDescriptionFragment extends Fragment {

    /**
     * Activity-scoped, so the visibility flags set here are the same instance other fragments of
     * this activity obtain.
     */
    private TutorialViewModel viewModel;

    /**
     * Counts ACTION_DOWN events. Taps after the third still increment it but match no case.
     */
    private int tutorialStep = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tutorialDescriptionFragment = inflater.inflate(R.layout.fragment_tutorial_description, container, false);
        viewModel = new ViewModelProvider((FragmentActivity) getActivity()).get(TutorialViewModel.class);
        viewModel.setTaskKilled(true);
        if(WindowUtils.isPhone(getContext())) {
            viewModel.setMainVisible(false);
            viewModel.setJumpVisible(true);
            viewModel.setRibonVisible(false);
        } else {
            viewModel.setJumpVisible(true);
        }
        TextView stepCaption = (TextView) tutorialDescriptionFragment.findViewById(R.id.text_view);

        // Every touch on the root goes to onStepTouch, which consumes it.
        tutorialDescriptionFragment.setOnTouchListener((View v, MotionEvent event) -> {
            return onStepTouch (tutorialDescriptionFragment, stepCaption, v, event);
        });

        return tutorialDescriptionFragment;
    }

    /**
     * Only ACTION_DOWN advances the step. Both branches return true, so move and up events are
     * consumed as well.
     */
    private boolean onStepTouch(View view, TextView stepCaption, View v, MotionEvent motionEvent) {
        if(motionEvent.getAction() == motionEvent.ACTION_DOWN) {
            tutorialStep++;
            switch (tutorialStep) {
                case 1:
                    ConstraintLayout centerLayout = (ConstraintLayout) view.findViewById(R.id.center_layout);
                    ViewGroup.LayoutParams layoutParams = centerLayout.getLayoutParams();
                    // Converts dp to pixels with the screen density: at density 2.0, 289 x 96
                    // becomes 578 x 192 pixels.
                    layoutParams.width = (int)(289 * getResources().getDisplayMetrics().density);
                    layoutParams.height = (int)(96 * getResources().getDisplayMetrics().density);
                    centerLayout.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams textParams = stepCaption.getLayoutParams();
                    // The caption is switched to wrap its new text inside the resized centre
                    // layout.
                    textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    stepCaption.setLayoutParams(textParams);
                    stepCaption.setText("ここから次のステップに\n\u3000\u3000\u3000進めるよ");
                    viewModel.setMainVisible(true);
                    if(WindowUtils.isPhone(getContext())) {
                        viewModel.setJumpVisible(false);
                        viewModel.setRibonVisible(false);
                    }
                    viewModel.setMainVisible(true);

                    break;
                case 2:
                    stepCaption.setText("ここからアプリのホームに\n\u3000戻ることができるよ");
                    if(WindowUtils.isPhone(getContext())) {
                        viewModel.setMainVisible(false);
                    }
                    viewModel.setRibonVisible(true);
                    viewModel.setRibonVisible(true);
                    break;
                case 3:
                    FragmentManager fragmentManager = getFragmentManager();
                    // The menu fragment is removed and the back stack popped only when a fragment
                    // with this tag exists.
                    Fragment tutorialStepSelectMenuFragment = fragmentManager.findFragmentByTag("TUTORIAL_STEP_SELECT_MENU_FRAGMENT_STEP1");
                    if(tutorialStepSelectMenuFragment != null) {
                        fragmentManager.beginTransaction()
                                .remove(tutorialStepSelectMenuFragment)
                                .commit();
                        fragmentManager.popBackStack();
                    }
                    TutorialFragment tutorialFragment = new TutorialFragment();
                    // Removes this overlay and adds TutorialFragment over the content view in one
                    // transaction. The transaction goes on the back stack, so pressing back
                    // reverses it.
                    fragmentManager.beginTransaction()
                            .remove(this)
                            .add(android.R.id.content, tutorialFragment, "TUTORIAL_FRAGMENT")
                            .addToBackStack(null)
                            .commit();
                    break;
            }
            return true;
        }
        return true;
    }
}
