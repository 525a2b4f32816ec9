/*
 * Shows a full-screen overlay that introduces the current tutorial step and routes the user to the
 * next tutorial screen. The step comes from the stores: the tutorial type chooses the jump or
 * ribon step counter, and any other type gives step 0. onViewCreated fills the overlay's picture,
 * number and title for that step. The click handlers set up in onCreateView swap fragments on the
 * activity's content view, adding each transaction to the back stack. Tapping the overlay opens
 * the description and step menu on step 1, or TutorialFragment otherwise; the header's next icon
 * opens TutorialStepFragment or, on step 5, EndTutorialFragment; the close icon stacks a
 * suspension screen on top.
 */
package com.brivoro.android.jumppaint.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.tutorial.EndTutorialFragment;
import app.tutorial.TutorialDescriptionFragment;
import app.tutorial.TutorialFragment;
import app.tutorial.TutorialStepFragment;
import app.tutorial.TutorialStepSelectMenuFragment;
import app.tutorial.TutorialSuspendedFragment;
import app.util.DeviceUtils;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.ui.widget.AwesomeShortcut;
import com.brivoro.android.jumppaint.ui.widget.BreakingPanel;

/**
 * チュートリアルの紹介
 */
public class TutorialIntroductionFragment extends Fragment {

    /**
     * Inflates the overlay, marks the tutorial as running and installs four handlers. None of them
     * uses a step read here: each handler reads the stored step again when tapped, so it acts on
     * the value current at tap time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_introduction_overlay, container, false);

        ImageView tutorial_header_next_button_icon = (ImageView) view.findViewById(R.id.tutorial_header_next_button_icon);
        ImageView tutorial_header_close_button_icon = (ImageView) view.findViewById(R.id.tutorial_header_close_button_icon);

        ConstraintLayout tutorial_header_close_button_container =
                (ConstraintLayout) view.findViewById(R.id.tutorial_header_close_button_container);
        ConstraintLayout tutorial_header_next_button_header =
                (ConstraintLayout) view.findViewById(R.id.tutorial_header_next_button_header);
        // Both header containers consume every touch, so a header tap that misses the next or
        // close icon is swallowed here and never reaches the root view's click handler. The icons
        // receive touches first, so their own click listeners still work.
        tutorial_header_close_button_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tutorial_header_next_button_header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // チュートリアルの動作状態を実行に設定
        TutorialStateStore state = new TutorialStateStore(getContext());
        // Set each time the view is created, before any handler can run.
        state.setRunningState(true);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FragmentManager fragmentManager =
                        getFragmentManager();

                TutorialStepStore tss = new TutorialStepStore(getContext());
                TutorialTypeStore tts = new TutorialTypeStore(getContext());

                // 現在のステップを取得
                int step = 0;
                // Type "jump" reads the jump counter and "ribon" the ribon counter; any other type
                // leaves step at 0, which falls into the else branch below.
                if (tts.getTutorialType().equals("jump")) {
                    step = tss.getJumpStep();
                } else if (tts.getTutorialType().equals("ribon")) {
                    step = tss.getRibonStep();
                }

                // Step 1 runs two separate transactions. The first removes this overlay and adds
                // the description; the second adds the step select menu over it under a tag. Each
                // is its own back-stack entry, so Back pops the menu first and then the
                // description, which restores this overlay.
                if (step == 1) {
                    TutorialDescriptionFragment tutorialDescriptionFragment = new TutorialDescriptionFragment(); // + チュートリアルステップ選択メニュー
                    fragmentManager.beginTransaction().remove(TutorialIntroductionFragment.this)
                            .add(Window.ID_ANDROID_CONTENT, tutorialDescriptionFragment)
                            .addToBackStack(null)
                            .commit();
                    TutorialStepSelectMenuFragment tutorialStepSelectMenuFragment = new TutorialStepSelectMenuFragment();
                    fragmentManager.beginTransaction()
                            .add(Window.ID_ANDROID_CONTENT, tutorialStepSelectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT_STEP1")
                            .addToBackStack(null)
                            .commit();
                } else {
                    // チュートリアルの本体フラグメントを追加
                    TutorialFragment tutorialFragment = new TutorialFragment();
                    fragmentManager.beginTransaction()
                            .remove(TutorialIntroductionFragment.this)
                            .add(Window.ID_ANDROID_CONTENT,
                                    tutorialFragment, "TUTORIAL_FRAGMENT")
                            .addToBackStack(null)
                            .commit();

                    // commit only schedules the transaction, so TutorialFragment cannot be found
                    // yet at this point. This listener waits for the back-stack change that
                    // follows and then connects the other widgets to it.
                    fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            // Check if currently showing TutorialFragment.
                            Fragment fragment =
                                    fragmentManager.findFragmentById(Window
                                            .ID_ANDROID_CONTENT);
                            // The listener checks every back-stack change and stays registered
                            // until the fragment in the content view is a TutorialFragment.
                            if (fragment instanceof TutorialFragment) {
                                // Let the breaking panel notify the tutorial fragment
                                BreakingPanel breakingPanel =
                                        (BreakingPanel) getActivity().findViewById(R.id.breakingPanel);
                                if (breakingPanel != null) {
                                    // When the breaking panel reports its tutorial event, the
                                    // TutorialFragment is told to show its step 5 views.
                                    breakingPanel
                                            .setTutorialFragmentListener(new BreakingPanel.TutorialListener() {
                                        @Override
                                        public void onTutorialStep() {
                                            ((TutorialFragment)fragment).showStep5Views();
                                        }
                                            });
                                }

                                // Looked up by the tag "paint_fragment" in this fragment's
                                // manager; if that fragment is absent or its shortcut field is
                                // null, the shortcut link is skipped.
                                PaintFragment pf =
                                        (PaintFragment)
                                                getFragmentManager()
                                                        .findFragmentByTag("paint_fragment");

                                if (pf != null) {
                                    AwesomeShortcut awesomeShortcut = pf.mAwesomeShortcut;
                                    if (awesomeShortcut != null) {
                                        awesomeShortcut
                                                .setTutorialFragment((TutorialFragment) fragment);
                                    }
                                }

                                // Removing itself after the first match means the wiring happens
                                // once per tap and no listener stays behind on the manager.
                                fragmentManager.removeOnBackStackChangedListener(this);
                            }
                        }
                    });
                }
            }
        });

        tutorial_header_next_button_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 次へ
                 */
                final FragmentManager fragmentManager = getFragmentManager();

                TutorialStepStore tss = new TutorialStepStore(getContext());
                TutorialTypeStore tts = new TutorialTypeStore(getContext());
                // 現在のステップを取得
                int step = 0;
                if (tts.getTutorialType().equals("jump")) {
                    step = tss.getJumpStep();
                } else if (tts.getTutorialType().equals("ribon")) {
                    step = tss.getRibonStep();
                }
                // Step 5 is the last step, so next ends the tutorial here; any other value,
                // including 0, opens TutorialStepFragment.
                if ( step == 5) {
                    fragmentManager.beginTransaction()
                            .remove(TutorialIntroductionFragment.this)
                            .add(Window.ID_ANDROID_CONTENT, new EndTutorialFragment())
                            .addToBackStack(null)
                            .commit();
                }
                else {
                    TutorialStepFragment tutorialStepFragment = new TutorialStepFragment();
                    fragmentManager.beginTransaction()
                            .remove(TutorialIntroductionFragment.this)
                            .add(Window.ID_ANDROID_CONTENT, tutorialStepFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        tutorial_header_close_button_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 中断ダイアログ表示
                final FragmentManager fragmentManager =
                        getFragmentManager();
                // getFragmentManager returns null once the fragment is detached, and in that case
                // the tap does nothing.
                if (null != fragmentManager) {
                    TutorialSuspendedFragment tutorialSuspendedFragment
                            = new TutorialSuspendedFragment();
                    // Added without removing this overlay, so the suspension screen sits on top
                    // and Back returns to the introduction.
                    fragmentManager.beginTransaction()
                            .add(Window.ID_ANDROID_CONTENT, tutorialSuspendedFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        return view;
    }

    /**
     * Fills the overlay for the stored step: first text sizes for compact devices, then the
     * picture, step number and title for each step.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TutorialStepStore tss = new TutorialStepStore(getContext());
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        TextView tutorial_introduction_text2 = (TextView) view.findViewById(R.id.tutorial_introduction_text2);
        TextView tutorial_introduction_text3 = (TextView) view.findViewById(R.id.tutorial_introduction_text3);


        // setTextSize takes scaled pixels. On compact devices the four texts get 20, 40, 30 and 15
        // sp; on other devices the layout's sizes stay.
        if (DeviceUtils.isCompactDevice(getContext())) {
            TextView tutorial_introduction_text1 = (TextView) view.findViewById(R.id.tutorial_introduction_text1);
            tutorial_introduction_text2 = (TextView) view.findViewById(R.id.tutorial_introduction_text2);
            tutorial_introduction_text3 = (TextView) view.findViewById(R.id.tutorial_introduction_text3);
            TextView tutorial_introduction_text4 = (TextView) view.findViewById(R.id.tutorial_introduction_text4);

            tutorial_introduction_text1.setTextSize(20);
            tutorial_introduction_text2.setTextSize(40);
            tutorial_introduction_text3.setTextSize(30);
            tutorial_introduction_text4.setTextSize(15);
        }


        // 現在のステップを取得
        int step = 0;
        TutorialTypeStore tts = new TutorialTypeStore(getContext());
        if (tts.getTutorialType().equals("jump")) {
            step = tss.getJumpStep();
        } else if (tts.getTutorialType().equals("ribon")) {
            step = tss.getRibonStep();
        }

        // Steps outside 1 to 5, including the 0 from an unknown tutorial type, match no case and
        // leave the layout's defaults.
        switch (step) {
            case 1: // 1ステップ目
                if (tts.getTutorialType().equals("jump")) {
                    imageView.setImageResource(R.drawable.tutorial_introduction_sample1_jump);
                } else if (tts.getTutorialType().equals("ribon")) {
                    imageView.setImageResource(R.drawable.tutorial_introduction_sample1_ribon);
                    // Only the ribon picture is resized, to 80% of the constrained width and 30%
                    // of the constrained height; the jump picture keeps the layout's sizing.
                    ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    constraintLayout.matchConstraintPercentWidth = 0.80f;
                    constraintLayout.matchConstraintPercentHeight = 0.30f;
                    imageView.setLayoutParams(constraintLayout);
                }
                // The step number and title are set in code and override the texts from the
                // layout.
                tutorial_introduction_text2.setText("1");
                tutorial_introduction_text3.setText("  フキダシを\n描いてみよう");
                break;
            case 2: // 2ステップ目
                if (tts.getTutorialType().equals("jump")) {
                    imageView.setImageResource(R.drawable.tutorial_introduction_sample2_jump);
                } else if (tts.getTutorialType().equals("ribon")) {
                    imageView.setImageResource(R.drawable.tutorial_introduction_sample2_ribon);
                    ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    constraintLayout.matchConstraintPercentWidth = 0.80f;
                    constraintLayout.matchConstraintPercentHeight = 0.30f;
                    imageView.setLayoutParams(constraintLayout);
                }
                tutorial_introduction_text2.setText("2");
                tutorial_introduction_text3.setText("ペン入れを\nしてみよう");
                break;
            case 3: // 3ステップ目
                final ImageView tutorial_introduction_hand1 = (ImageView) view.findViewById(R.id.tutorial_introduction_hand);
                final ConstraintLayout constraintLayout1 = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
                float hand1_topMargin = 0.0f;
                ConstraintLayout.LayoutParams constraintLayout1_params = (ConstraintLayout.LayoutParams) tutorial_introduction_hand1.getLayoutParams();
                // Converts the dp margin to pixels with rounding: 0.0 dp times any density, plus
                // 0.5, truncates to 0 px, so the hand gets no top margin.
                int margin_topHand1 = (int)(hand1_topMargin * getResources().getDisplayMetrics().density  + 0.5f);
                constraintLayout1_params.topMargin = margin_topHand1;
                tutorial_introduction_hand1.setLayoutParams(constraintLayout1_params);
                // The hand's margin is set before clone so the copied constraints include it.
                // clone copies the constraints of every child, setVerticalBias puts the picture at
                // 0.40 between its top and bottom anchors (0.5 would be centred), and applyTo
                // writes them back.
                ConstraintSet set3 = new ConstraintSet();
                set3.clone(constraintLayout1);
                set3.setVerticalBias(R.id.imageView, 0.40f);
                set3.applyTo(constraintLayout1);

                imageView.setImageResource(R.drawable.tutorial_introduction_sample3);
                tutorial_introduction_text2.setText("3");
                tutorial_introduction_text3.setText("ベタ入れを\nしてみよう");
                break;
            case 4: // 4ステップ目
                // Same hand-margin and picture-bias adjustment as step 3, followed by the step 4
                // picture and title.
                final ImageView tutorial_introduction_hand2 = (ImageView) view.findViewById(R.id.tutorial_introduction_hand);
                final ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
                float hand2_topMargin = 0.0f;
                ConstraintLayout.LayoutParams constraintLayout2_params = (ConstraintLayout.LayoutParams) tutorial_introduction_hand2.getLayoutParams();
                int margin_topHand2 = (int)(hand2_topMargin * getResources().getDisplayMetrics().density  + 0.5f);
                constraintLayout2_params.topMargin = margin_topHand2;
                tutorial_introduction_hand2.setLayoutParams(constraintLayout2_params);
                ConstraintSet set4 = new ConstraintSet();
                set4.clone(constraintLayout2);
                set4.setVerticalBias(R.id.imageView, 0.40f);
                set4.applyTo(constraintLayout2);

                imageView.setImageResource(R.drawable.tutorial_introduction_sample4);
                tutorial_introduction_text2.setText("4");
                tutorial_introduction_text3.setText("    トーンを\n使ってみよう");
                break;
            case 5: // 5ステップ目
                // Same layout adjustment again for the last step; after this screen, the next icon
                // leads to EndTutorialFragment.
                final ImageView tutorial_introduction_hand3 = (ImageView) view.findViewById(R.id.tutorial_introduction_hand);
                final ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
                float hand3_topMargin = 0.0f;
                ConstraintLayout.LayoutParams constraintLayout3_params = (ConstraintLayout.LayoutParams) tutorial_introduction_hand3.getLayoutParams();
                int margin_topHand3 = (int)(hand3_topMargin * getResources().getDisplayMetrics().density + 0.5f);
                constraintLayout3_params.topMargin = margin_topHand3;
                tutorial_introduction_hand3.setLayoutParams(constraintLayout3_params);
                ConstraintSet set5 = new ConstraintSet();
                set5.clone(constraintLayout3);
                set5.setVerticalBias(R.id.imageView, 0.40f);
                set5.applyTo(constraintLayout3);

                imageView.setImageResource(R.drawable.tutorial_introduction_sample5);
                tutorial_introduction_text2.setText("5");
                tutorial_introduction_text3.setText("  ホワイトを\n入れてみよう");
                break;
        }
    }
}
