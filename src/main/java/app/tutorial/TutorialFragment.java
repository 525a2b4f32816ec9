/*
 * Shows a step-by-step tutorial overlay on top of the paint screen. It reads the current tutorial
 * type and step from the stores, inflates the matching overlay layout, and wires its red circles,
 * hand icons and speech bubbles so that each tap or multi-finger touch hides one hint group and
 * shows the next. Once the view exists, the layout method for the same step registers for the
 * window positions of the real paint controls and, 100 ms later, moves the hint views onto them.
 * The fragment shares a TutorialViewModel with the paint screen and flips its task and visibility
 * flags as a step starts and ends. While it is shown, it also replaces the PaintModel listener
 * with its own and puts the previous one back when it is removed. Finishing a step removes this
 * fragment, and some steps also recreate the step-select menu fragment.
 */
package app.tutorial;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.util.DeviceUtils;
import app.util.Prefs;
import app.util.WindowUtils;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.model.TutorialViewModel;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.fragment.PaintFragment;
import com.brivoro.android.jumppaint.ui.widget.BreakingPanel;
import com.brivoro.android.jumppaint.ui.widget.CircleSeekBar;
import com.brivoro.android.jumppaint.ui.widget.CommandMenu;
import com.brivoro.android.jumppaint.ui.widget.BrivoroHorizontalScrollView;
import com.brivoro.android.jumppaint.ui.widget.ToolMenu;
import com.brivoro.drive.api.json.resources.File;

import java.util.List;

/**
 * Tutorial overlay fragment managed by the framework fragment manager alongside the fragment
 * tagged paint_fragment. onCreateView, onViewCreated and several step handlers look that fragment
 * up by tag and use it directly, so it must already be registered before this overlay is added.
 */
public class TutorialFragment extends Fragment {
    private int stepIndex = 0;
    /**
     * Shared tutorial state. It is assigned by whichever layoutStepNBubbles call onViewCreated
     * makes, and also by setupStep4 during onCreateView. The click and touch handlers built in
     * setupStep1, 2, 3 and 5 therefore depend on onViewCreated having run before the user first
     * touches the overlay.
     */
    private TutorialViewModel tutorialModel;
    /**
     * Used only through hideProgressDialog. That method swallows any failure from dismiss,
     * including the case where this field holds no dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Becomes true once the running LiveData observed in setupStep4 reports true.
     * resetTutorialViews reads it to decide whether the root view keeps consuming touches.
     */
    private boolean tutorialDone = false; // 実行中の通知を受け取ったかどうか
    /**
     * The listener PaintModel held before onCreateView installed tutorialListener. Several
     * tutorial callbacks forward to it, and onDestroyView puts it back.
     */
    private PaintModel.PaintListener paintListener; // 外れる時に戻すペイント画面のリスナー
    /**
     * Kept so that onDestroyView can compare by identity and restore paintListener only while
     * PaintModel still holds this fragment's own listener.
     */
    private PaintModel.PaintListener tutorialListener;

    /**
     * ウィンドウ上でのViewの座標を取得する（次のレイアウト完了時に配列へ書き込まれる）
     *
     * @param v 対象のView
     * @return ビューのウィンドウ座標を保持したint配列（x:配列の0、y:配列の1）
     */
    private int[] captureLocationInWindow(final View v) {
        // The array starts as {0, 0} and the one-shot layout callback fills it in later, so
        // callers must read it only after a layout pass. The layout methods read it from a
        // Runnable posted 100 ms later; if no layout pass ran in that time, they see 0, 0.
        final int[] location = new int[2];
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.getLocationInWindow(location);
                // Removing the listener right away means later layout passes cannot overwrite the
                // array, so it keeps only the first location reported after registration.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The array is returned before it is filled. Callers hold the reference and read it after
        // the delay.
        return location;
    }

    /**
     * Dismisses the progress dialog and prints any exception instead of throwing it. The
     * PaintModel callbacks below can therefore call this even when no dialog is showing or the
     * field is null.
     */
    private void hideProgressDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the step 1 overlay as a chain of five stages: small red circle, translucent rectangle,
     * large red circle, and then two taps on the root view. The large circle sets choiceMade and
     * the next root tap clears it. That tap then sets finishReady, which the closing tap consumes.
     */
    private void setupStep1(View view) {
        // One-element arrays let the anonymous listeners change these flags, which an effectively
        // final local boolean would not allow.
        final boolean[] finishReady = {false};
        final boolean[] choiceMade = {false};
        View redCircleButton1 = view.findViewById(R.id.red_circle_button1);  // 小さい赤丸
        View redCircleButton2 = view.findViewById(R.id.red_circle_button2);  // 大きい赤丸
        View tutorialHandIcon1 = view.findViewById(R.id.tutorial_hand_icon1); // 手
        View tutorialHandIcon2 = view.findViewById(R.id.tutorial_hand_icon2);
        View tutorialHandIcon3 = view.findViewById(R.id.tutorial_hand_icon3);
        View tutorialHandIcon4 = view.findViewById(R.id.tutorial_hand_icon4);
        View tutorialRect = view.findViewById(R.id.tutorial_rect);        // 半透明の四角
        View tutorialBubble1 = view.findViewById(R.id.tutorial_bubble1);    // 吹き出し
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        View tutorialBubble3 = view.findViewById(R.id.tutorial_bubble3);
        View tutorialBubble4 = view.findViewById(R.id.tutorial_bubble4);
        View tutorialBubble5 = view.findViewById(R.id.tutorial_bubble5);
        View tutorialBubble1Text = view.findViewById(R.id.tutorial_bubble1_text); // ふきだしの文字
        View tutorialBubble11Text = view.findViewById(R.id.tutorial_bubble1_1_text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2_text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1_text);
        View tutorialBubble3Text = view.findViewById(R.id.tutorial_bubble3_text);
        View tutorialBubble31Text = view.findViewById(R.id.tutorial_bubble3_1_text);
        View tutorialBubble4Text = view.findViewById(R.id.tutorial_bubble4text);
        View tutorialBubble5Text = view.findViewById(R.id.tutorial_bubble5text);

		// At the start, only the first hint group stays visible: the small circle, hand 1, bubble
		// 1 and its two texts. Every later group stays hidden until the view before it is tapped.
		redCircleButton2.setVisibility(View.GONE);
		tutorialHandIcon2.setVisibility(View.GONE);
		tutorialHandIcon3.setVisibility(View.GONE);
		tutorialHandIcon4.setVisibility(View.GONE);
		tutorialRect.setVisibility(View.GONE);
		tutorialBubble2.setVisibility(View.GONE);
		tutorialBubble3.setVisibility(View.GONE);
		tutorialBubble4.setVisibility(View.GONE);
		tutorialBubble5.setVisibility(View.GONE);
		tutorialBubble2Text.setVisibility(View.GONE);
		tutorialBubble21Text.setVisibility(View.GONE);
		tutorialBubble3Text.setVisibility(View.GONE);
		tutorialBubble31Text.setVisibility(View.GONE);
		tutorialBubble4Text.setVisibility(View.GONE);
		tutorialBubble5Text.setVisibility(View.GONE);

		// Stage 1 to 2. Hides the first hint group and reveals the translucent rectangle with hand
		// 2 and bubble 3, which layoutStep1Bubbles places over the color shortcut toggle.
		redCircleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The step 1 handlers only hide and show overlay views. Apart from the closing
				// tap, nothing here touches the paint fragment or the model.
				redCircleButton1.setVisibility(View.GONE);
				tutorialHandIcon1.setVisibility(View.GONE);
				tutorialBubble1.setVisibility(View.GONE);
				tutorialBubble1Text.setVisibility(View.GONE);
				tutorialBubble11Text.setVisibility(View.GONE);

				tutorialRect.setVisibility(View.VISIBLE);
				tutorialHandIcon2.setVisibility(View.VISIBLE);
				tutorialBubble3.setVisibility(View.VISIBLE);
				tutorialBubble3Text.setVisibility(View.VISIBLE);
				tutorialBubble31Text.setVisibility(View.VISIBLE);
			}
		});

		// Stage 3 to 4. Shows hand 4 with bubble 4 and sets choiceMade, so a tap on the root view
		// starts advancing the step only from this point.
		redCircleButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redCircleButton2.setVisibility(View.GONE);
				tutorialHandIcon3.setVisibility(View.GONE);
				tutorialBubble2.setVisibility(View.GONE);
				tutorialBubble2Text.setVisibility(View.GONE);
				tutorialBubble21Text.setVisibility(View.GONE);

				tutorialHandIcon4.setVisibility(View.VISIBLE);
				tutorialBubble4.setVisibility(View.VISIBLE);
				tutorialBubble4Text.setVisibility(View.VISIBLE);
				choiceMade[0] = true;
			}
		});

		// Stage 2 to 3. The rectangle hands over to the large red circle with hand 3 and bubble 2,
		// which layoutStep1Bubbles places near the brush width control.
		tutorialRect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialRect.setVisibility(View.GONE);
				tutorialHandIcon2.setVisibility(View.GONE);
				tutorialBubble3.setVisibility(View.GONE);
				tutorialBubble3Text.setVisibility(View.GONE);
				tutorialBubble31Text.setVisibility(View.GONE);
				redCircleButton2.setVisibility(View.VISIBLE);
				tutorialHandIcon3.setVisibility(View.VISIBLE);
				tutorialBubble2.setVisibility(View.VISIBLE);
				tutorialBubble2Text.setVisibility(View.VISIBLE);
				tutorialBubble21Text.setVisibility(View.VISIBLE);
			}
		});

		// An empty click listener still makes the hand icon clickable. Taps that land on it are
		// consumed there and never reach the root click handler that advances the step.
		View.OnClickListener dummyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		};

		tutorialHandIcon4.setOnClickListener(dummyClickListener);

		// Root tap handler. While choiceMade is set, a tap swaps bubble 4 for bubble 5 and sets
		// finishReady, and the following tap finishes the step. Taps made before the large circle
		// is pressed match neither branch, but the root is clickable, so it still swallows them
		// and the canvas below does not react.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choiceMade[0]) {
					tutorialHandIcon4.setVisibility(View.GONE);
					tutorialBubble4.setVisibility(View.GONE);
					tutorialBubble4Text.setVisibility(View.GONE);
					tutorialBubble5.setVisibility(View.VISIBLE);
					tutorialBubble5Text.setVisibility(View.VISIBLE);
					finishReady[0] = true;
					choiceMade[0] = false;
				} else if (finishReady[0]) {
					// While the fragment is detached, the finishing tap does nothing and
					// finishReady stays set, so a later tap can try again.
					if (getActivity() == null) {
					} else {
						// Finishing clears the task-killed flag and recreates the step-select
						// menu. The existing menu fragment is removed by its tag, and a fresh
						// instance is added to android.R.id.content under the same tag. The
						// transactions are committed in this order.
						tutorialModel.setTaskKilled(false);
						// The lookup expects a menu fragment with this tag to be present already.
						Fragment tutorialStepFragment = getFragmentManager().findFragmentByTag("TUTORIAL_STEP_SELECT_MENU_FRAGMENT");
						getFragmentManager().beginTransaction().remove(tutorialStepFragment).commit();
						TutorialStepSelectMenuFragment stepSelectMenuFragment = new TutorialStepSelectMenuFragment();
						getFragmentManager().beginTransaction()
								.add(android.R.id.content, stepSelectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT")
								.commit();
						// Step 1 ends with setRibonVisible on and with main and jump hidden.
						tutorialModel.setRibonVisible(true);
						tutorialModel.setMainVisible(false);
						tutorialModel.setJumpVisible(false);

						// This overlay is removed last, after the menu has been re-added, and
						// finishReady is cleared.
						getFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
						finishReady[0] = false;
					}
				}
			}
		});
		// Touch listeners that return false let each view's normal click handling run, so the
		// click listeners above still fire.
		redCircleButton1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		redCircleButton2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialRect.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialHandIcon4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
    }

    /**
     * Wires the step 2 overlay. Past the oval, it advances on multi-finger touches on the root
     * view rather than on taps: circle 1, oval, a second finger, a third finger, circle 3, and
     * then any touch to finish. choiceMade waits for the second finger, keyEventReceived waits for
     * the third, and finishReady waits for the closing touch. In the flow below, at most one of
     * them is true at a time.
     */
    private void setupStep2(View view) {
        final boolean[] finishReady = new boolean[1];
        finishReady[0] = false;
        final boolean[] choiceMade = new boolean[1];
        choiceMade[0] = false;
        final boolean[] keyEventReceived = new boolean[1];
        keyEventReceived[0] = false;
        View underlinedText = view.findViewById(R.id.red_circle_button1);  // 小さい赤丸
        View transparentBackground = view.findViewById(R.id.red_oval_button);  // 赤い楕円
        View tutorialRect = view.findViewById(R.id.red_circle_button3);
        View tutorialHandIcon1 = view.findViewById(R.id.tutorial_hand_icon1); // 手
        View tutorialHandIcon2 = view.findViewById(R.id.tutorial_hand_icon2);
        View tutorialHandIcon3 = view.findViewById(R.id.tutorial_hand_icon3);
        View tutorialHandIcon4 = view.findViewById(R.id.tutorial_hand_icon4);
        View tutorialHandIcon5 = view.findViewById(R.id.tutorial_hand_icon5);
        View tutorialBubble1 = view.findViewById(R.id.tutorial_bubble1);    // 吹き出し
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        View tutorialBubble3 = view.findViewById(R.id.tutorial_bubble3);
        View tutorialBubble4 = view.findViewById(R.id.tutorial_bubble4);
        View tutorialBubble5 = view.findViewById(R.id.tutorial_bubble5);
        View tutorialBubble6 = view.findViewById(R.id.tutorial_bubble6);
        View tutorialBubble1Text = view.findViewById(R.id.tutorial_bubble1text); // ふきだしの文字
        View tutorialBubble11Text = view.findViewById(R.id.tutorial_bubble1_1text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1text);
        View tutorialBubble3Text = view.findViewById(R.id.tutorial_bubble3text);
        View tutorialBubble31Text = view.findViewById(R.id.tutorial_bubble3_1text);
        View tutorialBubble4Text = view.findViewById(R.id.tutorial_bubble4text);
        View tutorialBubble41Text = view.findViewById(R.id.tutorial_bubble4_1text);
        View tutorialBubble5Text = view.findViewById(R.id.tutorial_bubble5text);
        View tutorialBubble51Text = view.findViewById(R.id.tutorial_bubble5_1text);
        View tutorialBubble6Text = view.findViewById(R.id.tutorial_bubble6text);

		// At the start, only circle 1, hand 1 and bubble 1 with its texts remain visible.
		transparentBackground.setVisibility(View.GONE); // 赤■
		tutorialRect.setVisibility(View.GONE); // 赤●
		tutorialHandIcon2.setVisibility(View.GONE);
		tutorialHandIcon3.setVisibility(View.GONE);
		tutorialHandIcon4.setVisibility(View.GONE);
		tutorialHandIcon5.setVisibility(View.GONE);
		tutorialBubble2.setVisibility(View.GONE);
		tutorialBubble3.setVisibility(View.GONE);
		tutorialBubble4.setVisibility(View.GONE);
		tutorialBubble5.setVisibility(View.GONE);
		tutorialBubble6.setVisibility(View.GONE);
		tutorialBubble2Text.setVisibility(View.GONE);
		tutorialBubble21Text.setVisibility(View.GONE);
		tutorialBubble3Text.setVisibility(View.GONE);
		tutorialBubble31Text.setVisibility(View.GONE);
		tutorialBubble4Text.setVisibility(View.GONE);
		tutorialBubble41Text.setVisibility(View.GONE);
		tutorialBubble5Text.setVisibility(View.GONE);
		tutorialBubble51Text.setVisibility(View.GONE);
		tutorialBubble6Text.setVisibility(View.GONE);

		// Circle 1 to oval. Hides the first hint group and reveals the oval with hand 2 and bubble
		// 2, which layoutStep2Bubbles places on the brush width seek bar.
		underlinedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				underlinedText.setVisibility(View.GONE);
				tutorialHandIcon1.setVisibility(View.GONE);
				tutorialBubble1.setVisibility(View.GONE);
				tutorialBubble1Text.setVisibility(View.GONE);
				tutorialBubble11Text.setVisibility(View.GONE);

				transparentBackground.setVisibility(View.VISIBLE);
				tutorialHandIcon2.setVisibility(View.VISIBLE);
				tutorialBubble2.setVisibility(View.VISIBLE);
				tutorialBubble2Text.setVisibility(View.VISIBLE);
				tutorialBubble21Text.setVisibility(View.VISIBLE);
			}
		});

		// Tapping the oval reveals hand 3 and bubble 3, turns on the main, jump and ribon flags,
		// and clears the task-killed flag in the shared model. It then sets choiceMade so the root
		// waits for a second finger.
		transparentBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transparentBackground.setVisibility(View.GONE);
				tutorialHandIcon2.setVisibility(View.GONE);
				tutorialBubble2.setVisibility(View.GONE);
				tutorialBubble2Text.setVisibility(View.GONE);
				tutorialBubble21Text.setVisibility(View.GONE);
				tutorialHandIcon3.setVisibility(View.VISIBLE);
				tutorialBubble3.setVisibility(View.VISIBLE);
				tutorialBubble3Text.setVisibility(View.VISIBLE);
				tutorialBubble31Text.setVisibility(View.VISIBLE);

				tutorialModel.setTaskKilled(false);
				tutorialModel.setMainVisible(true);
				tutorialModel.setJumpVisible(true);
				tutorialModel.setRibonVisible(true);
				choiceMade[0] = true;
			}
		});

		View.OnClickListener dummyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		};

		// Both hand icons get empty click listeners. This makes them clickable, so touches
		// starting on them are absorbed instead of reaching the root touch handler.
		tutorialHandIcon3.setOnClickListener(dummyClickListener);

		tutorialHandIcon4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// Circle 3 shows the final bubble 6 and sets finishReady. It then makes paint layer 3
		// visible through the native call and repaints the canvas so the change appears at once.
		// The paint fragment found by tag is used without a null check.
		tutorialRect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialRect.setVisibility(View.GONE);
				tutorialHandIcon5.setVisibility(View.GONE);
				tutorialBubble5.setVisibility(View.GONE);
				tutorialBubble5Text.setVisibility(View.GONE);
				tutorialBubble51Text.setVisibility(View.GONE);
				tutorialBubble6.setVisibility(View.VISIBLE);
				tutorialBubble6Text.setVisibility(View.VISIBLE);
				finishReady[0] = true;
				PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
				// The closing touch hides the same layer again.
				PaintActivity.nSetLayerVisible(3, true);
				paintFragment.getPaintView().repaintCanvas();
			}
		});

		// Touches over the step menu's back, home or forward buttons return false, so those events
		// carry on to the menu beneath. Every other touch ends in the final return true. Consuming
		// the first finger's down event is also what lets this listener receive the later
		// pointer-down events of the same gesture.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// メニューのボタン上のタッチは下へ通す
				FragmentManager fragmentManager = getFragmentManager();
				// Each lookup is null-checked, so a missing manager, menu fragment or menu view
				// simply skips the pass-through test.
				if (fragmentManager != null) {
					TutorialStepSelectMenuFragment tutorialStepSelectMenuFragment =
							(TutorialStepSelectMenuFragment) fragmentManager.findFragmentByTag("TUTORIAL_STEP_SELECT_MENU_FRAGMENT");
					View fragmentView = tutorialStepSelectMenuFragment != null ? tutorialStepSelectMenuFragment.getView() : null;
					if (fragmentView != null) {
						Button buttonBack = (Button) fragmentView.findViewById(R.id.button_back);
						Button buttonHome = (Button) fragmentView.findViewById(R.id.button_home);
						Button buttonForward = (Button) fragmentView.findViewById(R.id.button_forward);

						// A touch inside one of the three buttons is passed through in every state
						// and with any number of fingers.
						if (isTouchInsideView(event, buttonBack) || isTouchInsideView(event, buttonHome) || isTouchInsideView(event, buttonForward)) {
							return false;
						}
					}

				}
				// choiceMadeがtrueのときに指を2本タッチすると次の案内に進む
				if (choiceMade[0]) {
					// Fires when a second finger lands, which is an ACTION_POINTER_DOWN event
					// while two pointers are down. The first finger's ACTION_DOWN must already
					// have been consumed by this listener for the event to arrive.
					if (event.getPointerCount() == 2 && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
						tutorialHandIcon3.setVisibility(View.GONE);
						tutorialBubble3.setVisibility(View.GONE);
						tutorialBubble3Text.setVisibility(View.GONE);
						tutorialBubble31Text.setVisibility(View.GONE);
						tutorialHandIcon4.setVisibility(View.VISIBLE);
						tutorialBubble4.setVisibility(View.VISIBLE);
						tutorialBubble4Text.setVisibility(View.VISIBLE);
						tutorialBubble41Text.setVisibility(View.VISIBLE);
						// Moves the state machine forward: the wait for two fingers ends and the
						// wait for three fingers begins.
						keyEventReceived[0] = true;
						choiceMade[0] = false;
						return true; // 2本指が押された場合はイベントを消費する
					}
				} else if (keyEventReceived[0]) {
					// Uses the same test for a third finger: ACTION_POINTER_DOWN with three
					// pointers down. Single-finger and two-finger touches in this state are
					// swallowed by the final return.
					if (event.getPointerCount() == 3 && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
						tutorialHandIcon4.setVisibility(View.GONE);
						tutorialBubble4.setVisibility(View.GONE);
						tutorialBubble4Text.setVisibility(View.GONE);
						tutorialBubble41Text.setVisibility(View.GONE);
						tutorialRect.setVisibility(View.VISIBLE);
						tutorialHandIcon5.setVisibility(View.VISIBLE);
						tutorialBubble5.setVisibility(View.VISIBLE);
						tutorialBubble5Text.setVisibility(View.VISIBLE);
						tutorialBubble51Text.setVisibility(View.VISIBLE);
						keyEventReceived[0] = false;
						// Reveals circle 3. The model is marked task-killed and main, jump and
						// ribon are hidden again, reversing what the oval tap turned on.
						tutorialModel.setTaskKilled(true);
						tutorialModel.setMainVisible(false);
						tutorialModel.setJumpVisible(false);
						tutorialModel.setRibonVisible(false);
						return true; // 3本指が押された場合もイベントを消費
					}
				} else if (finishReady[0]) {
					// Once finishReady is set, the next touch outside the menu buttons closes the
					// step. While the fragment is detached the touch does nothing and the next one
					// tries again.
					if (getActivity() == null) {

					} else {
						// Closing turns ribon and jump back on, keeps main hidden, and hides paint
						// layer 3 to undo the circle 3 change. It then removes this overlay
						// without recreating the step menu.
						tutorialModel.setTaskKilled(false);
						tutorialModel.setRibonVisible(true);
						tutorialModel.setJumpVisible(true);
						tutorialModel.setMainVisible(false);
						PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
						PaintActivity.nSetLayerVisible(3, false);
						paintFragment.getPaintView().repaintCanvas();

						getFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
					}
				}
				// Touches in any other state are consumed so they never reach the paint canvas
				// underneath.
				return true;
			}
		});
		// As in step 1, these return-false listeners leave the children's click handling intact.
		underlinedText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		transparentBackground.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialHandIcon3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialHandIcon4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
    }

    /**
     * Wires the step 3 overlay as three taps. Circle 1 reveals the rectangle with hand 2 and
     * bubble 2, the rectangle reveals hand 3 and bubble 3, and tapping hand 3 finishes. No flags
     * are needed because a different view's click drives each stage.
     */
    private void setupStep3(View view) {
        View underlinedText = view.findViewById(R.id.red_circle_button1);  // 小さい赤丸
        View tutorialRect = view.findViewById(R.id.tutorial_rect);        // 半透明の四角
        View tutorialHandIcon1 = view.findViewById(R.id.tutorial_hand_icon1); // 手
        View tutorialHandIcon2 = view.findViewById(R.id.tutorial_hand_icon2);
        View tutorialHandIcon3 = view.findViewById(R.id.tutorial_hand_icon3);
        View tutorialBubble1 = view.findViewById(R.id.tutorial_bubble1);    // 吹き出し
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        View tutorialBubble3 = view.findViewById(R.id.tutorial_bubble3);
        View tutorialBubble1Text = view.findViewById(R.id.tutorial_bubble1text); // ふきだしの文字
        View tutorialBubble11Text = view.findViewById(R.id.tutorial_bubble1_1text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1text);
        View tutorialBubble3Text = view.findViewById(R.id.tutorial_bubble3text);
        View tutorialBubble31Text = view.findViewById(R.id.tutorial_bubble3_1text);

		// Only circle 1, hand 1 and bubble 1 with its texts stay visible at the start.
		tutorialRect.setVisibility(View.GONE);
		tutorialHandIcon2.setVisibility(View.GONE);
		tutorialHandIcon3.setVisibility(View.GONE);
		tutorialBubble2.setVisibility(View.GONE);
		tutorialBubble3.setVisibility(View.GONE);
		tutorialBubble2Text.setVisibility(View.GONE);
		tutorialBubble21Text.setVisibility(View.GONE);
		tutorialBubble3Text.setVisibility(View.GONE);
		tutorialBubble31Text.setVisibility(View.GONE);

		// Circle 1 sits on the color panel command button, as placed by layoutStep3Bubbles. It
		// leads to the rectangle over the color shortcut toggle.
		underlinedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				underlinedText.setVisibility(View.GONE);
				tutorialHandIcon1.setVisibility(View.GONE);
				tutorialBubble1.setVisibility(View.GONE);
				tutorialBubble1Text.setVisibility(View.GONE);
				tutorialBubble11Text.setVisibility(View.GONE);

				tutorialRect.setVisibility(View.VISIBLE);
				tutorialHandIcon2.setVisibility(View.VISIBLE);
				tutorialBubble2.setVisibility(View.VISIBLE);
				tutorialBubble2Text.setVisibility(View.VISIBLE);
				tutorialBubble21Text.setVisibility(View.VISIBLE);
			}
		});

		// The rectangle leads to hand 3 and bubble 3. The hand itself is the finishing target.
		tutorialRect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialRect.setVisibility(View.GONE);
				tutorialHandIcon2.setVisibility(View.GONE);
				tutorialBubble2.setVisibility(View.GONE);
				tutorialBubble2Text.setVisibility(View.GONE);
				tutorialBubble21Text.setVisibility(View.GONE);
				tutorialHandIcon3.setVisibility(View.VISIBLE);
				tutorialBubble3.setVisibility(View.VISIBLE);
				tutorialBubble3Text.setVisibility(View.VISIBLE);
				tutorialBubble31Text.setVisibility(View.VISIBLE);
			}
		});

		// Finishing recreates the step-select menu the same way step 1 does, but turns on both
		// ribon and jump while keeping main hidden, and then removes this overlay. Nothing happens
		// while the fragment is detached.
		tutorialHandIcon3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					tutorialModel.setTaskKilled(false);
					Fragment tutorialStepFragment = getFragmentManager().findFragmentByTag("TUTORIAL_STEP_SELECT_MENU_FRAGMENT");
					getFragmentManager().beginTransaction().remove(tutorialStepFragment).commit();
					TutorialStepSelectMenuFragment stepSelectMenuFragment = new TutorialStepSelectMenuFragment();
					getFragmentManager().beginTransaction()
							.add(android.R.id.content, stepSelectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT")
							.commit();
					tutorialModel.setRibonVisible(true);
					tutorialModel.setMainVisible(false);
					tutorialModel.setJumpVisible(true);
					getFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
				}
			}
		});
		// レイアウト全体
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch that no hint view handled is consumed here, so the paint screen
				// below does not react during step 3.
				return true;
			}
		});
		// Return false so the click listeners on these views still fire.
		underlinedText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialRect.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		tutorialHandIcon3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
    }

    /**
     * Wires the step 4 overlay, the one step whose handlers operate the real paint controls. Its
     * red-circle listeners select tools, simulate clicks on the command menu and the breaking
     * panel, and switch back to the pen. Some stages also change from outside: the running
     * LiveData reveals circle 4, and the public showStep5Views and resetTutorialViews switch hint
     * groups when they are called. The listeners are defined first and attached after the initial
     * visibility and the observer are set up.
     */
    private void setupStep4(View view) {
        View redCircleButton1 = view.findViewById(R.id.red_circle_button1);  // 小さい赤丸
        View redCircleButton2 = view.findViewById(R.id.red_circle_button2);  // 大きい赤丸
        View redCircleButton4 = view.findViewById(R.id.red_circle_button4); //大きい赤丸 4
        View redCircleButton3 = view.findViewById(R.id.red_circle_button3); //大きい赤丸 3
        View redCircleButton5 = view.findViewById(R.id.red_circle_button5); //大きい赤丸 5
        View tutorialHandIcon2 = view.findViewById(R.id.tutorial_hand_icon2); //手のグラフィック
        View tutorialHandIcon4 = view.findViewById(R.id.tutorial_hand_icon4);
        View tutorialHandIcon3 = view.findViewById(R.id.tutorial_hand_icon3);
        View tutorialHandIcon5 = view.findViewById(R.id.tutorial_hand_icon5);
        View tutorialHandIcon1 = view.findViewById(R.id.tutorial_hand_icon1);
        View tutorialHandIcon6 = view.findViewById(R.id.tutorial_hand_icon6);
        View tutorialBubble1 = view.findViewById(R.id.tutorial_bubble1);    // 吹き出し
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        View tutorialBubble3 = view.findViewById(R.id.tutorial_bubble3);
        View tutorialBubble4 = view.findViewById(R.id.tutorial_bubble4);
        View tutorialBubble5 = view.findViewById(R.id.tutorial_bubble5);
        View tutorialBubble6 = view.findViewById(R.id.tutorial_bubble6);
        View tutorialBubble7 = view.findViewById(R.id.tutorial_bubble7);
        View tutorialBubble1Text = view.findViewById(R.id.tutorial_bubble1text); // ふきだしの文字 ページ1
        View tutorialBubble11Text = view.findViewById(R.id.tutorial_bubble1_1text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1text);
        View tutorialBubble3Text = view.findViewById(R.id.tutorial_bubble3text);
        View tutorialBubble31Text = view.findViewById(R.id.tutorial_bubble3_1text);
        View tutorialBubble4Text = view.findViewById(R.id.tutorial_bubble4text);
        View tutorialBubble41Text = view.findViewById(R.id.tutorial_bubble4_1text);
        View tutorialBubble5Text = view.findViewById(R.id.tutorial_bubble5text);
        View tutorialBubble51Text = view.findViewById(R.id.tutorial_bubble5_1text);
        View tutorialBubble6Text = view.findViewById(R.id.tutorial_bubble6text);
        View tutorialBubble7Text = view.findViewById(R.id.tutorial_bubble7text);
        View tutorialBubble71Text = view.findViewById(R.id.tutorial_bubble7_1text);

        // Circle 1 selects the select tool and swaps bubble 1 for bubble 6. The hints change only
        // when the paint fragment and both menus exist, but the root touch listener is cleared in
        // every case, which lets touches reach the canvas again.
        View.OnClickListener redCircle1Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View v) {
	            PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
	            if (paintFragment != null) {
		            CommandMenu commandMenu = paintFragment.getCommandMenu();
		            ToolMenu toolMenu = paintFragment.getToolMenu();
		            if (commandMenu != null && toolMenu != null) {
			            // The tool menu's own selectTool picks the tool by id, so the paint screen
			            // updates as if the user had pressed that button.
			            toolMenu.selectTool(R.id.radioButton_tool_select);
			            redCircleButton1.setVisibility(View.GONE);  // 小さい赤丸
			            tutorialHandIcon2.setVisibility(View.GONE); //手のグラフィック
			            tutorialBubble1.setVisibility(View.GONE);    // 吹き出し
			            tutorialBubble1Text.setVisibility(View.GONE);  // ふきだしの文字 ページ1
			            tutorialBubble11Text.setVisibility(View.GONE);
			            tutorialBubble6.setVisibility(View.VISIBLE); //ふきだし6
			            tutorialBubble6Text.setVisibility(View.VISIBLE);
		            }
	            }
	            view.setOnTouchListener(null);
            }
        };
        View.OnClickListener redCircle2Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View v) {
	            // Circle 2's hint group is detached from the layout rather than hidden. No later
	            // setVisibility call can bring these views back, and resetTutorialViews finds null
	            // for them and skips them.
	            removeFromParent(redCircleButton2);  // 大きい赤丸
	            removeFromParent(tutorialHandIcon4);
	            removeFromParent(tutorialBubble2);  // ふきだし2
	            removeFromParent(tutorialBubble2Text);
	            removeFromParent(tutorialBubble21Text);// ふきだし2_1
	            // Hand 3 and bubble 3 appear next. The running LiveData handler hides them again
	            // once it reports true.
	            tutorialHandIcon3.setVisibility(View.VISIBLE);
		        tutorialBubble3.setVisibility(View.VISIBLE);    // 吹き出し3
		        tutorialBubble3Text.setVisibility(View.VISIBLE);    // 吹き出し3文字
		        tutorialBubble31Text.setVisibility(View.VISIBLE);    // 吹き出し3文字
	            PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
	            if (paintFragment != null) {
		            CommandMenu commandMenu = paintFragment.getCommandMenu();
		            ToolMenu toolMenu = paintFragment.getToolMenu();
		            if (commandMenu != null && toolMenu != null) {
			            View materialPanelButton = commandMenu.findViewById(R.id.button_command_material_panel);
			            captureLocationInWindow(materialPanelButton);
			            // Runs the command menu's own click handling for the material panel
			            // button, as if the user had pressed it.
			            commandMenu.onClick(commandMenu.findViewById(R.id.button_command_material_panel));
		            }
	            }
	            // Touches pass through the overlay again, so whatever the simulated click brought
	            // up can be used.
	            view.setOnTouchListener(null);
            }
        };
        // Circle 4 simulates a press on the breaking panel's material fix button. It changes no
        // hint views itself; the swap to the circle 3 group is done in showStep5Views.
        View.OnClickListener redCircle4Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View v) {
	            PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
                if(paintFragment != null){
                    BreakingPanel breakingPanel = paintFragment.getBreakingPanel();
                    if(breakingPanel != null){
	                    // The tap does nothing unless the paint fragment and its breaking panel
	                    // both exist.
	                    breakingPanel.onClick(breakingPanel.findViewById(R.id.button_material_fix));
                    }
                }
			}
        };
        // Circle 3 first repeats the simulated material panel button click. If the fragment is
        // attached, it then turns on main, jump and ribon, switches the tool menu back to the pen,
        // presses the select-clear floating button, and swaps the bubble 5 group for circle 5 with
        // hand 6 and bubble 7.
        View.OnClickListener redCircle3Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View v) {
	            PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
                if(paintFragment != null){
                    CommandMenu commandMenu = paintFragment.getCommandMenu();
                    ToolMenu toolMenu = paintFragment.getToolMenu();
                    if(commandMenu != null && toolMenu != null) {
	                    View materialPanelButton = commandMenu.findViewById(R.id.button_command_material_panel);
	                    captureLocationInWindow(materialPanelButton);
	                    commandMenu.onClick(commandMenu.findViewById(R.id.button_command_material_panel));
                    }
                }
	            if(getActivity() == null){
	            } else {
                    // Everything from here on depends on being attached. When detached, the panel
                    // click above has still happened, but the model and the hints do not change.
                    tutorialModel.setTaskKilled(false);
                    tutorialModel.setRibonVisible(true);
                    tutorialModel.setMainVisible(true);
                    tutorialModel.setJumpVisible(true);
		            if (paintFragment != null) {
			            CommandMenu commandMenu = paintFragment.getCommandMenu();
			            ToolMenu toolMenu = paintFragment.getToolMenu();
			            if (commandMenu != null && toolMenu != null) {
				            // Calls the tool menu's checked-change handler directly with the pen
				            // id, followed by the select-clear button. onViewCreated makes the
				            // same pair of calls when the overlay starts.
				            toolMenu.onCheckedChanged(toolMenu.getRadioGroupSelect(), R.id.radioButton_tool_pen);
				            commandMenu.handleFloatingButton(R.id.button_floating_select_clear);
			            }
		            }
		            redCircleButton3.setVisibility(View.GONE);
		            tutorialHandIcon1.setVisibility(View.GONE);
		            tutorialBubble5.setVisibility(View.GONE);  // 吹き出し5
		            tutorialBubble5Text.setVisibility(View.GONE);  // ふきだし5文字
		            tutorialBubble51Text.setVisibility(View.GONE);
		            redCircleButton5.setVisibility(View.VISIBLE); //赤丸5
		            tutorialHandIcon6.setVisibility(View.VISIBLE); //手6
		            tutorialBubble7.setVisibility(View.VISIBLE); ///吹き出し 7
		            tutorialBubble7Text.setVisibility(View.VISIBLE); //吹き出し7文字
		            tutorialBubble71Text.setVisibility(View.VISIBLE);  //吹き出し7_1文字
	            }
            }
        };
        // Circle 5 ends the step. It recreates the step-select menu under its tag, clears the root
        // touch listener and removes this overlay. It leaves the model's visibility flags as
        // circle 3 set them.
        View.OnClickListener redCircle5Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View v) {
                Fragment fragment = getFragmentManager().findFragmentByTag("TUTORIAL_STEP_SELECT_MENU_FRAGMENT");
                getFragmentManager().beginTransaction().remove(fragment).commit();
                TutorialStepSelectMenuFragment stepSelectMenuFragment = new TutorialStepSelectMenuFragment();
                getFragmentManager().beginTransaction()
		                .add(android.R.id.content, stepSelectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT")
		                .commit();
	            view.setOnTouchListener(null);
	            getFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();
            }
        };


        // At the start, only circle 1, hand 2 and bubble 1 with its texts stay visible. The later
        // groups wait for their taps, for the LiveData below, or for the public hooks.
        redCircleButton2.setVisibility(View.GONE);  // 大きい赤丸
        redCircleButton4.setVisibility(View.GONE);  // 大きい赤丸
        redCircleButton3.setVisibility(View.GONE);  // 大きい赤丸
        redCircleButton5.setVisibility(View.GONE);  // 大きい赤丸
        tutorialHandIcon4.setVisibility(View.GONE); //手のグラフィック
	    tutorialHandIcon3.setVisibility(View.GONE); //手3
	    tutorialHandIcon5.setVisibility(View.GONE); //手5
	    tutorialHandIcon1.setVisibility(View.GONE); //手1
	    tutorialHandIcon6.setVisibility(View.GONE); //手6
	    tutorialBubble2.setVisibility(View.GONE);    // 吹き出し2
        tutorialBubble3.setVisibility(View.GONE);
        tutorialBubble4.setVisibility(View.GONE);
        tutorialBubble5.setVisibility(View.GONE);
        tutorialBubble2Text.setVisibility(View.GONE);  // ふきだし2
        tutorialBubble21Text.setVisibility(View.GONE);// ふきだし2_1
        tutorialBubble3Text.setVisibility(View.GONE);
        tutorialBubble31Text.setVisibility(View.GONE);
        tutorialBubble4Text.setVisibility(View.GONE);
        tutorialBubble41Text.setVisibility(View.GONE);
        tutorialBubble5Text.setVisibility(View.GONE);
        tutorialBubble51Text.setVisibility(View.GONE);
        tutorialBubble6.setVisibility(View.GONE);
        tutorialBubble6Text.setVisibility(View.GONE);
        tutorialBubble7.setVisibility(View.GONE);
        tutorialBubble7Text.setVisibility(View.GONE);
        tutorialBubble71Text.setVisibility(View.GONE);
	    // The model is fetched through the host activity, so it is the same instance the paint
	    // screen and the layout methods get. The cast requires the host to be a FragmentActivity.
	    final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
	    tutorialModel = model;
	    // Each value from the running LiveData goes to applyVisibilityState, which hides the
	    // bubble 3 group and shows the circle 4 group; only true changes anything. The observer is
	    // bound to the activity's lifecycle, not this fragment's.
	    model.getRunning().observe((LifecycleOwner)getActivity(), runninged -> {
		    applyVisibilityState(tutorialHandIcon3, tutorialBubble3, tutorialBubble3Text, tutorialBubble31Text, redCircleButton4, tutorialHandIcon5, tutorialBubble4, tutorialBubble4Text, tutorialBubble41Text, view, runninged);
	    });

        /******************************************
         * 操作した際の処理
         *****************************************/
		redCircleButton1.setOnClickListener(redCircle1Listener); //赤丸１タッチ処理

	    // The listeners defined above are attached only now, after the initial visibility and the
	    // observer are in place.
	    redCircleButton2.setOnClickListener(redCircle2Listener);
	    redCircleButton3.setOnClickListener(redCircle3Listener);

	    redCircleButton4.setOnClickListener(redCircle4Listener);
	    redCircleButton5.setOnClickListener(redCircle5Listener);


        // Until a red circle clears it, the root view swallows every touch that no child handled,
        // which blocks the canvas beneath.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Return false so the circles' click listeners still fire.
        redCircleButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        redCircleButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        redCircleButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        redCircleButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Wires the step 5 overlay as a chain of three red-circle taps, followed by any touch on the
     * root view to finish. Circle 3 sets choiceMade and the root touch handler checks it. Before
     * that, root touches are only swallowed.
     */
    private void setupStep5(View view) {
        boolean choiceMade[] = {false};
        View redCircleButton1 = view.findViewById(R.id.red_circle_button1);  // 小さい赤丸
        View redCircleButton2 = view.findViewById(R.id.red_circle_button2);  // 大きい赤丸
        View redCircleButton3 = view.findViewById(R.id.red_circle_button3);  // 大きい赤丸 2
        View tutorialHandIcon1 = view.findViewById(R.id.tutorial_hand_icon1); // 手
        View tutorialHandIcon2 = view.findViewById(R.id.tutorial_hand_icon2);
        View tutorialHandIcon3 = view.findViewById(R.id.tutorial_hand_icon3);
        View tutorialHandIcon4 = view.findViewById(R.id.tutorial_hand_icon4);
        View tutorialBubble1 = view.findViewById(R.id.tutorial_bubble1);    // 吹き出し
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        View tutorialBubble3 = view.findViewById(R.id.tutorial_bubble3);
        View tutorialBubble4 = view.findViewById(R.id.tutorial_bubble4);
        View tutorialBubble1Text = view.findViewById(R.id.tutorial_bubble1text); // ふきだしの文字
        View tutorialBubble11Text = view.findViewById(R.id.tutorial_bubble1_1text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1text);
        View tutorialBubble3Text = view.findViewById(R.id.tutorial_bubble3text);
        View tutorialBubble31Text = view.findViewById(R.id.tutorial_bubble3_1text);
        View tutorialBubble4Text = view.findViewById(R.id.tutorial_bubble4text);
        View tutorialBubble41Text = view.findViewById(R.id.tutorial_bubble4_1text);

        // At the start, only circle 1, hand 1 and bubble 1 with its texts remain visible.
        redCircleButton2.setVisibility(View.GONE);  // 大きい赤丸
        redCircleButton3.setVisibility(View.GONE); //大きい赤丸2
        tutorialHandIcon2.setVisibility(View.GONE); //手のグラフィック
        tutorialHandIcon3.setVisibility(View.GONE);
        tutorialHandIcon4.setVisibility(View.GONE);
        tutorialBubble2.setVisibility(View.GONE);
        tutorialBubble3.setVisibility(View.GONE);
        tutorialBubble4.setVisibility(View.GONE);
        tutorialBubble2Text.setVisibility(View.GONE);  // 吹き出し2
        tutorialBubble21Text.setVisibility(View.GONE);// 吹き出し2_1
        tutorialBubble3Text.setVisibility(View.GONE);
        tutorialBubble31Text.setVisibility(View.GONE);
        tutorialBubble4Text.setVisibility(View.GONE);
        tutorialBubble41Text.setVisibility(View.GONE);

        // Circle 1, placed on the color panel command button, leads to circle 2 under the color
        // shortcut toggle.
        View.OnClickListener redCircle1Listener = new View.OnClickListener() {
            public void onClick(View view) {
                redCircleButton1.setVisibility(View.GONE);  // 小さい赤丸
                tutorialHandIcon1.setVisibility(View.GONE); //手のグラフィック
                tutorialBubble1.setVisibility(View.GONE);    // 吹き出し1
                tutorialBubble1Text.setVisibility(View.GONE);  // 吹き出し1文字
                tutorialBubble11Text.setVisibility(View.GONE);

                redCircleButton2.setVisibility(View.VISIBLE);  // 大きい赤丸
                tutorialHandIcon2.setVisibility(View.VISIBLE);
                tutorialBubble2.setVisibility(View.VISIBLE);    // 吹き出し2
                tutorialBubble2Text.setVisibility(View.VISIBLE);  // 吹き出し2文字
                tutorialBubble21Text.setVisibility(View.VISIBLE);// 吹き出し2_1
            }
        };
        redCircleButton1.setOnClickListener(redCircle1Listener); //赤丸１タッチ処理
        // Circle 2 leads to circle 3 on the brush width control.
        View.OnClickListener redCircle2Listener = new View.OnClickListener() {  // 出来事だけ定義
            public void onClick(View view) {
                redCircleButton2.setVisibility(View.GONE);  // 大きい赤丸
                tutorialHandIcon2.setVisibility(View.GONE); //手のグラフィック2
                tutorialBubble2.setVisibility(View.GONE);    // ふきだし2
                tutorialBubble2Text.setVisibility(View.GONE);  // ふきだし2
                tutorialBubble21Text.setVisibility(View.GONE);// ふきだし2_1
                redCircleButton3.setVisibility(View.VISIBLE); //赤丸3
                tutorialHandIcon3.setVisibility(View.VISIBLE); //手3
                tutorialBubble3.setVisibility(View.VISIBLE); //ふきだし3
                tutorialBubble3Text.setVisibility(View.VISIBLE); //ふきだし3文字
                tutorialBubble31Text.setVisibility(View.VISIBLE); //ふきだし3_1文字
            }
        };
        redCircleButton2.setOnClickListener(redCircle2Listener);
        // Circle 3 leads to hand 4 and bubble 4 and sets choiceMade for the root touch handler.
        redCircleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redCircleButton3.setVisibility(View.GONE); //赤丸3
                tutorialHandIcon3.setVisibility(View.GONE); //手3
                tutorialBubble3.setVisibility(View.GONE); //ふきだし3
                tutorialBubble3Text.setVisibility(View.GONE);
                tutorialBubble31Text.setVisibility(View.GONE);
                tutorialHandIcon4.setVisibility(View.VISIBLE); //手4
                tutorialBubble4.setVisibility(View.VISIBLE); //ふきだし4
                tutorialBubble4Text.setVisibility(View.VISIBLE);
                tutorialBubble41Text.setVisibility(View.VISIBLE);
                choiceMade[0] = true;
            }
        });
        // Once circle 3 has been tapped, the next touch that reaches the root hides the hand 4
        // group, turns on ribon and jump with main hidden, and removes this overlay without
        // recreating the step menu. Every touch returns true, so the canvas below never receives
        // one.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (choiceMade[0]){
                    if (getActivity() == null) {

                    } else {
                        tutorialHandIcon4.setVisibility(View.GONE);
                        tutorialBubble4.setVisibility(View.GONE);
                        tutorialBubble4Text.setVisibility(View.GONE);
                        tutorialBubble41Text.setVisibility(View.GONE);
                        tutorialModel.setTaskKilled(false);
                        tutorialModel.setRibonVisible(true);
                        tutorialModel.setMainVisible(false);
                        tutorialModel.setJumpVisible(true);

                        getFragmentManager().beginTransaction().remove(TutorialFragment.this).commit();

                    }
                }

                return true;
            }
        });
        // Return false so the click listeners above keep working.
        redCircleButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        redCircleButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tutorialBubble3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tutorialHandIcon4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen box, inclusive on all
     * four edges. Example: a button at screen position (100, 200) with size 80 by 60 accepts x
     * from 100 to 180 and y from 200 to 260. getRawX and getRawY report the first pointer, and the
     * view must not be null.
     */
    private boolean isTouchInsideView(MotionEvent event, View  view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        // The right and bottom bounds are location plus size, so a touch exactly on the far edge
        // still counts as inside.
        return x >= location[0] && x <= location[0] + view.getWidth() &&
                y >= location[1] && y <= location[1] + view.getHeight();
    }

    // 実行中になったら案内を切り替え、レイアウト全体のタッチを専用リスナーに任せる
    private void applyVisibilityState(
            View hideA, View hideB, View hideC, View hideD,
            View showA, View showB, View showC, View showD, View showE,
            View overlayView, Boolean runninged) {
        // The Boolean is unboxed, so the LiveData must emit non-null values. A false value leaves
        // every view and listener unchanged, so the switch only ever goes one way.
        if (runninged) {
            hideA.setVisibility(View.GONE);
            hideB.setVisibility(View.GONE);
            hideC.setVisibility(View.GONE);
            hideD.setVisibility(View.GONE);

            showA.setVisibility(View.VISIBLE);
            showB.setVisibility(View.VISIBLE);
            showC.setVisibility(View.VISIBLE);
            showD.setVisibility(View.VISIBLE);
            showE.setVisibility(View.VISIBLE);
	        // Recorded so that resetTutorialViews keeps a consume-all root listener from this
	        // point on.
	        tutorialDone = true;
	        // The TouchConsumer built with this fragment replaces the root listener that
	        // setupStep4 installed.
	        overlayView.setOnTouchListener(new TouchConsumer(this));
        }
    }

    /**
     * Detaches a view from its parent and tolerates a null view or one that is already detached.
     * The cast assumes the parent is a ViewGroup.
     */
    private void removeFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
    }

	/**
	 * Moves a hint view to a window position. It converts the position into the parent's frame and
	 * writes the result as ConstraintLayout left and top margins. A view with no parent is left
	 * untouched, and layout params of any other type fail the cast.
	 */
	private void setViewPosition(View target, int xInWindow, int yInWindow) {
		View parent = (View) target.getParent();
		if(parent == null){
		    return;
        }
		int[] parentLoc = new int[2];
		parent.getLocationInWindow(parentLoc);

		// Example: a target at window position (300, 900) whose parent sits at window position (0,
		// 80) gets a left margin of 300 and a top margin of 820. The values are raw pixels and are
		// not scaled by density.
		int localX = xInWindow - parentLoc[0];
		int localY = yInWindow - parentLoc[1];

		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) target.getLayoutParams();
		params.leftMargin = localX;
		params.topMargin = localY;
		// Setting the params again makes the view request a new layout, so the margins take
		// effect.
		target.setLayoutParams(params);
	}
	/**
	 * Prepares step 1. It immediately marks the task as killed and hides main, jump and ribon. It
	 * then registers for the window positions of the pen button, the color shortcut toggle, the
	 * brush width seek bar and the color panel command button. 100 ms later it places the step 1
	 * hint views relative to those positions, choosing offsets by compact device, phone or not,
	 * screen density and tutorial type.
	 */
	private void layoutStep1Bubbles(final View layoutPaint, PaintFragment paintFragment) {
		final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
		tutorialModel = model;
		// These flags are set before any hint is placed. Each step's closing handler later sets
		// its own end values.
		tutorialModel.setTaskKilled(true);
		tutorialModel.setJumpVisible(false);
		tutorialModel.setRibonVisible(false);
		tutorialModel.setMainVisible(false);

		if(paintFragment != null) {
			View commandMenu = paintFragment.getCommandMenu();
			View toolMenu = paintFragment.getToolMenu();
			View shortcutViews = paintFragment.getColorShortcutPanel();
			View menu = paintFragment.getBrushWidthSeekBar();

			if (toolMenu != null && commandMenu != null && shortcutViews != null) {
				View toolMenuForWeight = toolMenu.findViewById(R.id.radioButton_tool_pen);
				View mekyuboPan = toolMenu.findViewById(R.id.radioButton_tool_pan);
				View shortcutButton = shortcutViews.findViewById(R.id.toggleButton_color_shortcuts);
				View menuButton = menu.findViewById(R.id.circleSeekBar_brush_width);
				View commandColorPanel = commandMenu.findViewById(R.id.button_command_color_panel);

				// Each call only registers a one-shot layout callback. The arrays are filled on
				// the next layout pass and read by the delayed Runnable.
				final int[] locationPen = captureLocationInWindow(toolMenuForWeight);
				captureLocationInWindow(mekyuboPan);
				final int[] locationShortcut = captureLocationInWindow(shortcutButton);
				final int[] locationMenu = captureLocationInWindow(menuButton);
				final int[] locationRibonPanel = captureLocationInWindow(commandColorPanel);

				// The no-argument Handler posts to the current thread's looper, which is the main
				// thread here. The 100 ms delay gives the registered layout callbacks time to fill
				// the arrays first.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						View redCircleButton1 = layoutPaint.findViewById(R.id.red_circle_button1);  // 小さい赤丸
						View redCircleButton2 = layoutPaint.findViewById(R.id.red_circle_button2);  // 小さい赤丸

						View tutorialHandIcon1 = layoutPaint.findViewById(R.id.tutorial_hand_icon1); // 手
						View tutorialHandIcon2 = layoutPaint.findViewById(R.id.tutorial_hand_icon2); // 手
						View tutorialHandIcon3 = layoutPaint.findViewById(R.id.tutorial_hand_icon3); // 手
						View tutorialHandIcon4 = layoutPaint.findViewById(R.id.tutorial_hand_icon4); // 手
						View tutorialRect = layoutPaint.findViewById(R.id.tutorial_rect);        // 半透明の四角

						View tutorialBubble1 = layoutPaint.findViewById(R.id.tutorial_bubble1);    // 吹き出し
						View tutorialBubble2 = layoutPaint.findViewById(R.id.tutorial_bubble2);    // 吹き出し
						View tutorialBubble3 = layoutPaint.findViewById(R.id.tutorial_bubble3);    // 吹き出し
						View tutorialBubble4 = layoutPaint.findViewById(R.id.tutorial_bubble4);    // 吹き出し
						View tutorialBubble5 = layoutPaint.findViewById(R.id.tutorial_bubble5);    // 吹き出し

						// Compact devices use one set of pixel offsets, split further into phone
						// and non-phone for the rectangle and color hints. Other devices branch on
						// densityDpi, below 300 or 300 and above.
						if(DeviceUtils.isCompactDevice(getActivity())){
							// ペン
							setViewPosition(redCircleButton1, locationPen[0] - 15, locationPen[1]);
							// Example: with the pen button at window position (40, 600), the small
							// circle lands at (25, 600), bubble 1 at (280, 610) and hand 1 at
							// (145, 650). setViewPosition then turns each into parent margins.
							setViewPosition(tutorialBubble1, locationPen[0] + 240 , locationPen[1] + 10);
							setViewPosition(tutorialHandIcon1, locationPen[0] + 105, locationPen[1] + 50);

							// 筆の太さ
							setViewPosition(redCircleButton2, locationMenu[0] , locationMenu[1] + 50);
							setViewPosition(tutorialBubble2, locationMenu[0] + 200, locationMenu[1] - 300);
							setViewPosition(tutorialHandIcon3, locationMenu[0] + 120, locationMenu[1] + 120);
							// The tutorial type decides where hand 4 and bubbles 4 and 5 go. For
							// jump they go near the brush width control; for ribon they go near
							// the color panel command button.
							TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
							if(!WindowUtils.isPhone(getActivity())) {
								setViewPosition(tutorialHandIcon2, locationShortcut[0] + 80, locationShortcut[1] + 830);
								setViewPosition(tutorialRect, locationShortcut[0], locationShortcut[1] + 70);
								setViewPosition(tutorialBubble3, locationShortcut[0] + 200, locationShortcut[1] + 600);

								// 色
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationMenu[0] + 280, locationMenu[1] - 250);
									setViewPosition(tutorialBubble4, locationMenu[0] + 200, locationMenu[1] - 100);
									setViewPosition(tutorialBubble5, locationMenu[0] + 200, locationMenu[1] - 100);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")){
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] + 120, locationRibonPanel[1] - 700);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 300, locationRibonPanel[1] - 500);
									setViewPosition(tutorialBubble5, locationRibonPanel[0] - 300, locationRibonPanel[1] - 500);
								} else {
									// For any other type the Runnable returns here. Hand 4 and
									// bubbles 4 and 5 stay at their layout positions, while the
									// views placed above keep their new margins.
									return;
								}
							} else {
								setViewPosition(tutorialHandIcon2, locationShortcut[0] + 100, locationShortcut[1] + 600);
								setViewPosition(tutorialRect, locationShortcut[0], locationShortcut[1] + 70);
								setViewPosition(tutorialBubble3, locationShortcut[0] + 200, locationShortcut[1] + 600);
								// 色
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationMenu[0] + 280, locationMenu[1] - 250);
									setViewPosition(tutorialBubble4, locationMenu[0] + 200, locationMenu[1] - 100);
									setViewPosition(tutorialBubble5, locationMenu[0] + 200, locationMenu[1] - 100);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")){
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] + 80, locationRibonPanel[1] - 400);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 250, locationRibonPanel[1] - 300);
									setViewPosition(tutorialBubble5, locationRibonPanel[0] - 250, locationRibonPanel[1] - 300);
								} else {
									return;
								}
							}
						} else {
							// Density is read from the default display through the application
							// context's WindowManager, not from this fragment's resources.
							WindowManager windowManager = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
							DisplayMetrics displayMetrics = new DisplayMetrics();
							windowManager.getDefaultDisplay().getMetrics(displayMetrics);
							// Below 300 dpi the offsets from the controls are smaller. At 300 dpi
							// and above, the else branch uses the wider set.
							if (displayMetrics.densityDpi < 300) {
								// ペン
								setViewPosition(redCircleButton1, locationPen[0], locationPen[1]);
								setViewPosition(tutorialBubble1, locationPen[0] + 140 , locationPen[1] + 110);
								setViewPosition(tutorialHandIcon1, locationPen[0] + 65, locationPen[1] + 50);

								// 筆の太さ
								setViewPosition(redCircleButton2, locationMenu[0] , locationMenu[1] + 40);
								setViewPosition(tutorialBubble2, locationMenu[0] + 150, locationMenu[1] - 70);
								setViewPosition(tutorialHandIcon3, locationMenu[0] + 50, locationMenu[1] + 80);

								// 色
								setViewPosition(tutorialHandIcon2, locationShortcut[0] + 80, locationShortcut[1] + 830);
								setViewPosition(tutorialRect, locationShortcut[0], locationShortcut[1] + 40);
								setViewPosition(tutorialBubble3, locationShortcut[0] + 150, locationShortcut[1] + 600);

								TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationMenu[0] + 400, locationMenu[1] - 200);
									setViewPosition(tutorialBubble4, locationMenu[0] + 350, locationMenu[1] - 100);
									setViewPosition(tutorialBubble5, locationMenu[0] + 350, locationMenu[1] - 100);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")){
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] + 80, locationRibonPanel[1] - 600);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 100, locationRibonPanel[1] - 500);
									setViewPosition(tutorialBubble5, locationRibonPanel[0] - 100, locationRibonPanel[1] - 500);
								} else {
									return;
								}

							} else {

								// ペン
								setViewPosition(redCircleButton1, locationPen[0], locationPen[1]);
								setViewPosition(tutorialBubble1, locationPen[0] + 240, locationPen[1] + 110);
								setViewPosition(tutorialHandIcon1, locationPen[0] + 105, locationPen[1] + 50);

								// 筆の太さ
								setViewPosition(redCircleButton2, locationMenu[0], locationMenu[1] + 40);
								setViewPosition(tutorialBubble2, locationMenu[0] + 290, locationMenu[1] - 70);
								setViewPosition(tutorialHandIcon3, locationMenu[0] + 130, locationMenu[1] + 80);

								// 色
								setViewPosition(tutorialHandIcon2, locationShortcut[0] + 120, locationShortcut[1] + 830);
								setViewPosition(tutorialRect, locationShortcut[0], locationShortcut[1] + 40);
								setViewPosition(tutorialBubble3, locationShortcut[0] + 250, locationShortcut[1] + 600);

								TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationMenu[0] + 420, locationMenu[1] - 300);
									setViewPosition(tutorialBubble4, locationMenu[0] + 350, locationMenu[1] - 100);
									setViewPosition(tutorialBubble5, locationMenu[0] + 350, locationMenu[1] - 100);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")){
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] + 80, locationRibonPanel[1] - 700);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 100, locationRibonPanel[1] - 500);
									setViewPosition(tutorialBubble5, locationRibonPanel[0] - 100, locationRibonPanel[1] - 500);
								} else {
									return;
								}

							}
						}
					}
				}, 100);
			}
		}
	}
	/**
	 * Prepares step 2 the same way as step 1. It measures the color panel command button, the
	 * brush width seek bar, the tool panel command button and the floating eraser. The delayed
	 * Runnable places circle 1, the oval, circle 3 and their hands and bubbles; hand 3 and hand 4
	 * share one spot.
	 */
	private void layoutStep2Bubbles(final View layoutPaint, PaintFragment paintFragment) {
		final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
		tutorialModel = model;
		tutorialModel.setTaskKilled(true);
		tutorialModel.setJumpVisible(false);
		tutorialModel.setRibonVisible(false);
		tutorialModel.setMainVisible(false);
		if(paintFragment != null) {
			View commandMenu = paintFragment.getCommandMenu();
			ToolMenu toolMenu = paintFragment.getToolMenu();
			View floatingToolTabPanel = paintFragment.getFloatingToolPanel();
			CircleSeekBar menu = paintFragment.getBrushWidthSeekBar();

			// All four objects are required, the brush width seek bar included. If any is missing,
			// no hint view is moved, although the model flags above have already been set.
			if (toolMenu != null && commandMenu != null && floatingToolTabPanel != null && menu != null) {
				View commandColorPanel = commandMenu.findViewById(R.id.button_command_color_panel);
				View commandToolPanel = commandMenu.findViewById(R.id.button_command_tool_panel);
				View eraserButtonForClick = floatingToolTabPanel.findViewById(R.id.button_floating_tool_eraser);

				// Each array is filled on the next layout pass, as in step 1.
				final int[] locationRibonPanel = captureLocationInWindow(commandColorPanel);
				final int[] locationBrushOvalWidth = captureLocationInWindow(menu);
				final int[] locationToolScrollviewPaper = captureLocationInWindow(commandToolPanel);
				final int[] locationEraser = captureLocationInWindow(eraserButtonForClick);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The views are looked up inside the Runnable, on the overlay view passed
						// in, which is the same layout setupStep2 wired.
						View redCircleButton1 = layoutPaint.findViewById(R.id.red_circle_button1);  // 小さい赤丸
						View redCircleButton2 = layoutPaint.findViewById(R.id.red_oval_button);
						View redCircleButton3 = layoutPaint.findViewById(R.id.red_circle_button3);

						View tutorialHandIcon1 = layoutPaint.findViewById(R.id.tutorial_hand_icon1); // 手
						View tutorialHandIcon2 = layoutPaint.findViewById(R.id.tutorial_hand_icon2); // 手
						View tutorialHandIcon3 = layoutPaint.findViewById(R.id.tutorial_hand_icon3); // 手
						View tutorialHandIcon4 = layoutPaint.findViewById(R.id.tutorial_hand_icon4); // 手
						View tutorialHandIcon5 = layoutPaint.findViewById(R.id.tutorial_hand_icon5); // 手

						View tutorialBubble1 = layoutPaint.findViewById(R.id.tutorial_bubble1);    // 吹き出し
						View tutorialBubble2 = layoutPaint.findViewById(R.id.tutorial_bubble2);    // 吹き出し
						View tutorialBubble3 = layoutPaint.findViewById(R.id.tutorial_bubble3);    // 吹き出し
						View tutorialBubble4 = layoutPaint.findViewById(R.id.tutorial_bubble4);    // 吹き出し
						View tutorialBubble5 = layoutPaint.findViewById(R.id.tutorial_bubble5);    // 吹き出し
						View tutorialBubble6 = layoutPaint.findViewById(R.id.tutorial_bubble6);    // 吹き出し

						// Compact devices split into phone and non-phone for the hand 3 and 4 and
						// bubble 3, 4 and 6 offsets. Other devices split at 300 dpi.
						if(DeviceUtils.isCompactDevice(getContext())){
							setViewPosition(redCircleButton1, locationRibonPanel[0], locationRibonPanel[1] - 10);
							setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 130, locationRibonPanel[1] - 120);
							setViewPosition(tutorialBubble1, locationRibonPanel[0] - 200, locationRibonPanel[1] - 380);

							setViewPosition(redCircleButton2, locationBrushOvalWidth[0], locationBrushOvalWidth[1]);
							setViewPosition(tutorialHandIcon2, locationBrushOvalWidth[0] + 90 , locationBrushOvalWidth[1] + 90);
							setViewPosition(tutorialBubble2, locationBrushOvalWidth[0] + 200 , locationBrushOvalWidth[1] - 220);

							if(WindowUtils.isPhone(getContext())) {
								// Example on a compact phone: with the tool panel button at (900,
								// 1800), hand 3 and hand 4 both go to (820, 1300), and bubbles 3
								// and 4 both go to (670, 950). They overlap, but setupStep2 shows
								// only one of them at a time.
								setViewPosition(tutorialHandIcon3, locationToolScrollviewPaper[0] - 80, locationToolScrollviewPaper[1] - 500);
								setViewPosition(tutorialBubble3, locationToolScrollviewPaper[0] - 230, locationToolScrollviewPaper[1] - 850);

								setViewPosition(tutorialHandIcon4, locationToolScrollviewPaper[0] - 80, locationToolScrollviewPaper[1] - 500);
								setViewPosition(tutorialBubble4, locationToolScrollviewPaper[0] - 230, locationToolScrollviewPaper[1] - 850);
								setViewPosition(tutorialBubble6, locationToolScrollviewPaper[0] - 150, locationToolScrollviewPaper[1] - 400);
							} else {
								setViewPosition(tutorialHandIcon3, locationToolScrollviewPaper[0] - 120, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble3, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 1150);

								setViewPosition(tutorialHandIcon4, locationToolScrollviewPaper[0] - 120, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble4, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 1200);
								setViewPosition(tutorialBubble6, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 700);
							}

							// Among compact devices, the eraser hints use the same offsets on
							// phones and non-phones.
							setViewPosition(redCircleButton3, locationEraser[0], locationEraser[1]);
							setViewPosition(tutorialHandIcon5, locationEraser[0] + 100, locationEraser[1] + 70);
							setViewPosition(tutorialBubble5, locationEraser[0] - 170, locationEraser[1] - 330);
						} else {
							WindowManager windowManager = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
							DisplayMetrics displayMetrics = new DisplayMetrics();
							windowManager.getDefaultDisplay().getMetrics(displayMetrics);
							// Here the 300 dpi and above branch comes first, the reverse of the
							// order in layoutStep1Bubbles.
							if (displayMetrics.densityDpi >= 300) {
								setViewPosition(redCircleButton1, locationRibonPanel[0] + 20, locationRibonPanel[1]);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 120, locationRibonPanel[1] - 70);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] - 300, locationRibonPanel[1] - 380);

								setViewPosition(redCircleButton2, locationBrushOvalWidth[0] + 10, locationBrushOvalWidth[1] + 10);
								setViewPosition(tutorialHandIcon2, locationBrushOvalWidth[0] + 120 , locationBrushOvalWidth[1] + 90);
								setViewPosition(tutorialBubble2, locationBrushOvalWidth[0] + 250 , locationBrushOvalWidth[1] - 200);

								setViewPosition(tutorialHandIcon3, locationToolScrollviewPaper[0] - 150, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble3, locationToolScrollviewPaper[0] - 350, locationToolScrollviewPaper[1] - 1150);

								setViewPosition(tutorialHandIcon4, locationToolScrollviewPaper[0] - 150, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble4, locationToolScrollviewPaper[0] - 350, locationToolScrollviewPaper[1] - 1200);
								setViewPosition(tutorialBubble6, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 800);

								setViewPosition(redCircleButton3, locationEraser[0], locationEraser[1]);
								setViewPosition(tutorialHandIcon5, locationEraser[0] + 120, locationEraser[1] + 60);
								setViewPosition(tutorialBubble5, locationEraser[0], locationEraser[1] - 260);
							} else {
								setViewPosition(redCircleButton1, locationRibonPanel[0] + 20, locationRibonPanel[1]);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 50, locationRibonPanel[1] - 70);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] - 200, locationRibonPanel[1] - 280);

								setViewPosition(redCircleButton2, locationBrushOvalWidth[0] + 10, locationBrushOvalWidth[1] + 10);
								setViewPosition(tutorialHandIcon2, locationBrushOvalWidth[0] + 70 , locationBrushOvalWidth[1] + 90);
								setViewPosition(tutorialBubble2, locationBrushOvalWidth[0] + 150 , locationBrushOvalWidth[1] - 200);

								setViewPosition(tutorialHandIcon3, locationToolScrollviewPaper[0] - 100, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble3, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 1150);

								setViewPosition(tutorialHandIcon4, locationToolScrollviewPaper[0] - 100, locationToolScrollviewPaper[1] - 800);
								setViewPosition(tutorialBubble4, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 1200);
								setViewPosition(tutorialBubble6, locationToolScrollviewPaper[0] - 250, locationToolScrollviewPaper[1] - 600);

								setViewPosition(redCircleButton3, locationEraser[0], locationEraser[1]);
								setViewPosition(tutorialHandIcon5, locationEraser[0] + 50, locationEraser[1] + 60);
								setViewPosition(tutorialBubble5, locationEraser[0], locationEraser[1] - 160);
							}
						}

					}
				}, 100);
			}
		}
	}

	/**
	 * Prepares step 3 and measures only the color panel command button and the color shortcut
	 * toggle. Circle 1, hand 1 and bubble 1 go next to the color panel. The rectangle with hand 2
	 * and bubble 2 goes next to the shortcut toggle, and hand 3 with bubble 3 goes back next to
	 * the color panel.
	 */
	private void layoutStep3Bubbles(final View layoutPaint, PaintFragment paintFragment) {
		final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
		tutorialModel = model;
		tutorialModel.setTaskKilled(true);

		tutorialModel.setJumpVisible(false);
		tutorialModel.setRibonVisible(false);
		tutorialModel.setMainVisible(false);

		if(paintFragment != null) {

			View commandMenu = paintFragment.getCommandMenu();
			ToolMenu toolMenu = paintFragment.getToolMenu();
			View floatingToolTabPanel = paintFragment.getColorShortcutPanel();
			if (toolMenu != null && commandMenu != null && floatingToolTabPanel != null) {

				View commandColorPanel = commandMenu.findViewById(R.id.button_command_color_panel);
				View floatingShortcutButton = floatingToolTabPanel.findViewById(R.id.toggleButton_color_shortcuts);

				// Only these two arrays are needed, because every step 3 hint is placed relative
				// to one of these two controls.
				final int[] locationRibonPanel = captureLocationInWindow(commandColorPanel);
				final int[] locationShortcutColor = captureLocationInWindow(floatingShortcutButton);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						View redCircleButton1 = layoutPaint.findViewById(R.id.red_circle_button1);  // 小さい赤丸
						View tutorialRect = layoutPaint.findViewById(R.id.tutorial_rect);   //赤四角
						View tutorialHandIcon1 = layoutPaint.findViewById(R.id.tutorial_hand_icon1); // 手
						View tutorialHandIcon2 = layoutPaint.findViewById(R.id.tutorial_hand_icon2); // 手
						View tutorialHandIcon3 = layoutPaint.findViewById(R.id.tutorial_hand_icon3); // 手
						View tutorialBubble1 = layoutPaint.findViewById(R.id.tutorial_bubble1);    // 吹き出し
						View tutorialBubble2 = layoutPaint.findViewById(R.id.tutorial_bubble2);    // 吹き出し
						View tutorialBubble3 = layoutPaint.findViewById(R.id.tutorial_bubble3);    // 吹き出し

						if(DeviceUtils.isCompactDevice(getContext())){
							// Example on a compact device with the color panel button at (1000,
							// 1700): circle 1 at (1000, 1690), hand 1 at (870, 1580) and bubble 1
							// at (800, 1100).
							setViewPosition(redCircleButton1, locationRibonPanel[0], locationRibonPanel[1] - 10);
							setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 130, locationRibonPanel[1] - 120);
							setViewPosition(tutorialBubble1, locationRibonPanel[0] - 200, locationRibonPanel[1] - 600);
							if(WindowUtils.isPhone(getContext())) {
								setViewPosition(tutorialRect, locationShortcutColor[0], locationShortcutColor[1] + 70);
								setViewPosition(tutorialHandIcon2, locationShortcutColor[0] + 80, locationShortcutColor[1] + 700);
								setViewPosition(tutorialBubble2, locationShortcutColor[0] + 170, locationShortcutColor[1] + 400);
								setViewPosition(tutorialHandIcon3, locationRibonPanel[0] + 30, locationRibonPanel[1] - 700);
								setViewPosition(tutorialBubble3, locationRibonPanel[0] - 200, locationRibonPanel[1] - 550);
							} else {
								setViewPosition(tutorialRect, locationShortcutColor[0], locationShortcutColor[1] + 70);
								setViewPosition(tutorialHandIcon2, locationShortcutColor[0] + 100, locationShortcutColor[1] + 1000);
								setViewPosition(tutorialBubble2, locationShortcutColor[0] + 170, locationShortcutColor[1] + 500);
								setViewPosition(tutorialHandIcon3, locationRibonPanel[0] + 60, locationRibonPanel[1] - 1130);
								setViewPosition(tutorialBubble3, locationRibonPanel[0] - 320, locationRibonPanel[1] - 900);
							}
						} else {
							WindowManager windowManager = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
							DisplayMetrics displayMetrics = new DisplayMetrics();
							windowManager.getDefaultDisplay().getMetrics(displayMetrics);
							// The 300 dpi and above branch ignores the tutorial type.
							if (displayMetrics.densityDpi >= 300) {
								setViewPosition(redCircleButton1, locationRibonPanel[0] + 15, locationRibonPanel[1]);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 120, locationRibonPanel[1] - 70);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] - 150, locationRibonPanel[1] - 500);
								setViewPosition(tutorialRect, locationShortcutColor[0], locationShortcutColor[1] + 40);
								setViewPosition(tutorialHandIcon2, locationShortcutColor[0] + 130, locationShortcutColor[1] + 830);
								setViewPosition(tutorialBubble2, locationShortcutColor[0] + 200, locationShortcutColor[1] + 600);
								setViewPosition(tutorialHandIcon3, locationRibonPanel[0] - 160, locationRibonPanel[1] - 1200);
								setViewPosition(tutorialBubble3, locationRibonPanel[0] - 420, locationRibonPanel[1] - 1000);

							} else {
								setViewPosition(redCircleButton1, locationRibonPanel[0] + 15, locationRibonPanel[1]);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] - 50, locationRibonPanel[1] - 70);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] - 150, locationRibonPanel[1] - 400);
								setViewPosition(tutorialRect, locationShortcutColor[0], locationShortcutColor[1] + 40);
								setViewPosition(tutorialHandIcon2, locationShortcutColor[0] + 80, locationShortcutColor[1] + 830);
								setViewPosition(tutorialBubble2, locationShortcutColor[0] + 150, locationShortcutColor[1] + 600);
								// Only the non-compact, below-300-dpi branch reads the tutorial
								// type. For jump, hand 3 and bubble 3 sit 200 pixels lower than
								// for any other type: -800 against -1000 for the hand, and -600
								// against -800 for the bubble.
								TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getContext());
								if(tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon3, locationRibonPanel[0] - 50, locationRibonPanel[1] - 800);
									setViewPosition(tutorialBubble3, locationRibonPanel[0] - 150, locationRibonPanel[1] - 600);
								} else {
									setViewPosition(tutorialHandIcon3, locationRibonPanel[0] - 50, locationRibonPanel[1] - 1000);
									setViewPosition(tutorialBubble3, locationRibonPanel[0] - 150, locationRibonPanel[1] - 800);
								}
							}
						}
					}
				}, 100);
			}
		}
	}

	/**
	 * Prepares step 4, the step with the most hint views. On compact devices it first scrolls the
	 * tool strip. It then measures the select tool button, the material panel command button and
	 * the floating eraser. The delayed Runnable places all of circles 1 to 5: circles 2 and 3 go
	 * next to the material panel button, and circle 5 goes on the eraser.
	 */
	private void layoutStep4Bubbles(final View layoutPaint, PaintFragment paintFragment) {
		final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
		tutorialModel = model;
		tutorialModel.setTaskKilled(true);
		tutorialModel.setJumpVisible(false);
		tutorialModel.setRibonVisible(false);
		tutorialModel.setMainVisible(false);
		if(paintFragment != null) {
			View commandMenu = paintFragment.getCommandMenu();
			View toolMenu = paintFragment.getToolMenu();
			View shortcutPanelButton = paintFragment.getColorShortcutPanel();
			View menu = paintFragment.getFloatingToolPanel();

			if (toolMenu != null && commandMenu != null && shortcutPanelButton != null && menu != null) {
				BrivoroHorizontalScrollView scrollView = (BrivoroHorizontalScrollView) toolMenu.findViewById(R.id.scrollview);
				RadioGroup toolRadiogroup = (RadioGroup) toolMenu.findViewById(R.id.radioGroup_tool);
				RadioButton radioButtonToolselectpen = (RadioButton) toolMenu.findViewById(R.id.radioButton_tool_select_pen);
				View eraserButtonForClick = menu.findViewById(R.id.button_floating_tool_eraser);

				// On compact devices, the tool radio group is scrolled after its next layout so
				// that the select-pen radio button ends flush with the right edge of the scroll
				// view.
				if (DeviceUtils.isCompactDevice(getContext())) {
	                if (scrollView != null) {
		                if (toolRadiogroup != null) {
			                if (radioButtonToolselectpen != null) {
				                // レイアウト完了後にスクロールを実行
				                toolRadiogroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					                @Override
					                public void onGlobalLayout() {
						                // The listener is removed first, so the scroll runs on the
						                // first layout pass only.
						                toolRadiogroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);  // 現在のリスナーを削除
						                // 選択ペンのボタンが表示領域の右端に来る位置までスクロール
						                int scrollPosition = radioButtonToolselectpen.getLeft() - (scrollView.getWidth() - radioButtonToolselectpen.getWidth());
						                // Example: a button with left 900 and width 100 inside a
						                // 600-pixel-wide scroll view gives 900 - (600 - 100) =
						                // 400. The visible range 400 to 1000 then ends exactly
						                // where the button ends.
						                scrollView.scrollTo(scrollPosition, 0);
					                }
				                });
			                }
		                }
	                }
                }
				DeviceUtils.isCompactDevice(getContext());
				RadioButton rasoButton = (RadioButton) toolMenu.findViewById(R.id.radioButton_tool_select);

				View commandMeotyuboPanel = commandMenu.findViewById(R.id.button_command_material_panel);
				View floatingShortcutButton = shortcutPanelButton.findViewById(R.id.toggleButton_color_shortcuts);

				// These arrays are filled on the next layout pass, after the scroll above has been
				// requested.
				final int[] locationToolSelectButton = captureLocationInWindow(rasoButton);
				final int[] locationMekyuboPanel = captureLocationInWindow(commandMeotyuboPanel);
				captureLocationInWindow(floatingShortcutButton);
				final int[] locationEraser = captureLocationInWindow(eraserButtonForClick);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						View redCircleButton1 = layoutPaint.findViewById(R.id.red_circle_button1);  // 小さい赤丸
						View redCircleButton2 = layoutPaint.findViewById(R.id.red_circle_button2);
						View redCircleButton4 = layoutPaint.findViewById(R.id.red_circle_button4);
						View redCircleButton3 = layoutPaint.findViewById(R.id.red_circle_button3);
						View redCircleButton5 = layoutPaint.findViewById(R.id.red_circle_button5);

						View tutorialHandIcon2 = layoutPaint.findViewById(R.id.tutorial_hand_icon2); // 手
						View tutorialHandIcon4 = layoutPaint.findViewById(R.id.tutorial_hand_icon4);
						View tutorialHandIcon3 = layoutPaint.findViewById(R.id.tutorial_hand_icon3);
						View tutorialHandIcon5 = layoutPaint.findViewById(R.id.tutorial_hand_icon5); // 手
						View tutorialHandIcon1 = layoutPaint.findViewById(R.id.tutorial_hand_icon1); // 手
						View tutorialHandIcon6 = layoutPaint.findViewById(R.id.tutorial_hand_icon6); // 手

						View tutorialBubble1 = layoutPaint.findViewById(R.id.tutorial_bubble1);    // 吹き出し
						View tutorialBubble2 = layoutPaint.findViewById(R.id.tutorial_bubble2);    // 吹き出し
						View tutorialBubble3 = layoutPaint.findViewById(R.id.tutorial_bubble3);    // 吹き出し
						View tutorialBubble4 = layoutPaint.findViewById(R.id.tutorial_bubble4);    // 吹き出し
						View tutorialBubble5 = layoutPaint.findViewById(R.id.tutorial_bubble5);    // 吹き出し
						View tutorialBubble6 = layoutPaint.findViewById(R.id.tutorial_bubble6);    // 吹き出し
						View tutorialBubble7 = layoutPaint.findViewById(R.id.tutorial_bubble7);    // 吹き出し

						if(DeviceUtils.isCompactDevice(getContext())){
							// Example on a compact device with the select tool button at (1000,
							// 150): circle 1 at (1000, 150), hand 2 at (880, 220) and bubble 1 at
							// (600, 400).
							setViewPosition(redCircleButton1, locationToolSelectButton[0], locationToolSelectButton[1]);
							setViewPosition(tutorialHandIcon2, locationToolSelectButton[0] - 120, locationToolSelectButton[1] + 70);
							setViewPosition(tutorialBubble1, locationToolSelectButton[0] - 400, locationToolSelectButton[1] + 250);

							setViewPosition(redCircleButton2, locationMekyuboPanel[0] , locationMekyuboPanel[1] - 20);
							setViewPosition(tutorialHandIcon4, locationMekyuboPanel[0] - 140, locationMekyuboPanel[1] - 100);
							setViewPosition(tutorialBubble2, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 300);
							setViewPosition(tutorialHandIcon3, locationMekyuboPanel[0] - 320, locationMekyuboPanel[1] - 1000);
							setViewPosition(tutorialBubble3, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 750);

							setViewPosition(tutorialHandIcon5, locationMekyuboPanel[0] - 320, locationMekyuboPanel[1] - 90);
							setViewPosition(tutorialBubble4, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 700);

							setViewPosition(redCircleButton4, locationMekyuboPanel[0] - 170, locationMekyuboPanel[1] - 10);
							setViewPosition(tutorialHandIcon1, locationMekyuboPanel[0] - 140, locationMekyuboPanel[1] - 100);
							setViewPosition(tutorialBubble5, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 600);

							setViewPosition(redCircleButton3, locationMekyuboPanel[0] , locationMekyuboPanel[1] - 20);
							setViewPosition(tutorialBubble6, locationToolSelectButton[0] - 400, locationToolSelectButton[1] + 50);
							setViewPosition(redCircleButton5, locationEraser[0], locationEraser[1]);
							setViewPosition(tutorialHandIcon6, locationEraser[0] - 150, locationEraser[1] - 100);
							setViewPosition(tutorialBubble7, locationEraser[0] - 200, locationEraser[1] - 400);
						} else {
							WindowManager windowManager = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
							DisplayMetrics displayMetrics = new DisplayMetrics();
							windowManager.getDefaultDisplay().getMetrics(displayMetrics);
							// Non-compact devices split at 300 dpi. Both branches place the same
							// views and differ only in offsets.
							if (displayMetrics.densityDpi >= 300) {
								setViewPosition(redCircleButton1, locationToolSelectButton[0], locationToolSelectButton[1]);
								setViewPosition(tutorialHandIcon2, locationToolSelectButton[0] - 120, locationToolSelectButton[1] + 60);
								setViewPosition(tutorialBubble1, locationToolSelectButton[0] - 700, locationToolSelectButton[1] + 20);

								setViewPosition(redCircleButton2, locationMekyuboPanel[0] + 10, locationMekyuboPanel[1]);
								setViewPosition(tutorialHandIcon4, locationMekyuboPanel[0] - 130, locationMekyuboPanel[1] - 60);
								setViewPosition(tutorialBubble2, locationMekyuboPanel[0] - 400, locationMekyuboPanel[1] - 300);
								setViewPosition(tutorialHandIcon3, locationMekyuboPanel[0] - 200, locationMekyuboPanel[1] - 700);
								setViewPosition(tutorialBubble3, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 550);

								setViewPosition(tutorialHandIcon5, locationMekyuboPanel[0] - 250, locationMekyuboPanel[1] - 80);
								setViewPosition(tutorialBubble4, locationMekyuboPanel[0] - 500, locationMekyuboPanel[1] - 300);

								setViewPosition(redCircleButton4, locationMekyuboPanel[0] - 120, locationMekyuboPanel[1] - 1);
								setViewPosition(tutorialHandIcon1, locationMekyuboPanel[0] - 140, locationMekyuboPanel[1] - 70);
								setViewPosition(tutorialBubble5, locationMekyuboPanel[0] - 420, locationMekyuboPanel[1] - 600);

								setViewPosition(redCircleButton3, locationMekyuboPanel[0] + 10, locationMekyuboPanel[1] - 1);
								setViewPosition(tutorialBubble6, locationToolSelectButton[0] - 500, locationToolSelectButton[1] + 90);
								setViewPosition(redCircleButton5, locationEraser[0], locationEraser[1]);
								setViewPosition(tutorialHandIcon6, locationEraser[0] - 150, locationEraser[1] - 100);
								setViewPosition(tutorialBubble7, locationEraser[0] - 200, locationEraser[1] - 400);
							}  else {
								setViewPosition(redCircleButton1, locationToolSelectButton[0], locationToolSelectButton[1]);
								setViewPosition(tutorialHandIcon2, locationToolSelectButton[0] - 100, locationToolSelectButton[1] + 60);
								setViewPosition(tutorialBubble1, locationToolSelectButton[0] - 560, locationToolSelectButton[1] + 20);

								setViewPosition(redCircleButton2, locationMekyuboPanel[0] + 10, locationMekyuboPanel[1]);
								setViewPosition(tutorialHandIcon4, locationMekyuboPanel[0] - 70, locationMekyuboPanel[1] - 60);
								setViewPosition(tutorialBubble2, locationMekyuboPanel[0] - 300, locationMekyuboPanel[1] - 180);
								setViewPosition(tutorialHandIcon3, locationMekyuboPanel[0] - 200, locationMekyuboPanel[1] - 700);
								setViewPosition(tutorialBubble3, locationMekyuboPanel[0] - 300, locationMekyuboPanel[1] - 550);

								setViewPosition(tutorialHandIcon5, locationMekyuboPanel[0] - 100, locationMekyuboPanel[1] - 80);
								setViewPosition(tutorialBubble4, locationMekyuboPanel[0] - 300, locationMekyuboPanel[1] - 300);

								setViewPosition(redCircleButton4, locationMekyuboPanel[0] - 70, locationMekyuboPanel[1] - 1);
								setViewPosition(tutorialHandIcon1, locationMekyuboPanel[0] - 50, locationMekyuboPanel[1] - 70);
								setViewPosition(tutorialBubble5, locationMekyuboPanel[0] - 420, locationMekyuboPanel[1] - 400);

								setViewPosition(redCircleButton3, locationMekyuboPanel[0] + 10, locationMekyuboPanel[1] - 1);
								setViewPosition(tutorialBubble6, locationToolSelectButton[0] - 500, locationToolSelectButton[1] + 90);
								setViewPosition(redCircleButton5, locationEraser[0], locationEraser[1]);
								setViewPosition(tutorialHandIcon6, locationEraser[0] - 80, locationEraser[1] - 50);
								setViewPosition(tutorialBubble7, locationEraser[0] - 100, locationEraser[1] - 200);
							}
						}
					}
				}, 100);
			}
		}
    }

	/**
	 * Prepares step 5 and measures the color panel command button, the color shortcut toggle and
	 * the brush width control. Circle 1 goes on the color panel, circle 2 just below the shortcut
	 * toggle and circle 3 on the brush width control. Hand 4 and bubble 4 go next to the color
	 * panel, at positions that depend on the tutorial type.
	 */
	private void layoutStep5Bubbles(final View layoutPaint, PaintFragment paintFragment) {
		final TutorialViewModel model = new ViewModelProvider((FragmentActivity)getActivity()).get(TutorialViewModel.class);
		tutorialModel = model;
		tutorialModel.setTaskKilled(true);
		tutorialModel.setJumpVisible(false);
		tutorialModel.setRibonVisible(false);
		tutorialModel.setMainVisible(false);
		if(paintFragment != null) {
			View commandMenu = paintFragment.getCommandMenu();
			ToolMenu toolMenu = paintFragment.getToolMenu();
			View shortcutPanelButton = paintFragment.getColorShortcutPanel();
			CircleSeekBar menu = paintFragment.getBrushWidthSeekBar();

			if (toolMenu != null && commandMenu != null && shortcutPanelButton != null) {
				View commandColorPanel = commandMenu.findViewById(R.id.button_command_color_panel);

				toolMenu.findViewById(R.id.radioButton_tool_pan);
				View shortcutPanel = shortcutPanelButton.findViewById(R.id.toggleButton_color_shortcuts);
				View brushPanel = menu.findViewById(R.id.circleSeekBar_brush_width);

				// Each array is filled on the next layout pass and read by the Runnable 100 ms
				// later.
				final int[] locationRibonPanel = captureLocationInWindow(commandColorPanel);
				final int[] locationShortcutButton = captureLocationInWindow(shortcutPanel);
				final int[] locationBrushWidth = captureLocationInWindow(brushPanel);

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						View redCircleButton1 = layoutPaint.findViewById(R.id.red_circle_button1);  // 小さい赤丸
						View redCircleButton2 = layoutPaint.findViewById(R.id.red_circle_button2);  // 小さい赤丸
						View redCircleButton3 = layoutPaint.findViewById(R.id.red_circle_button3);  // 小さい赤丸
						View tutorialHandIcon1 = layoutPaint.findViewById(R.id.tutorial_hand_icon1); // 手
						View tutorialHandIcon2 = layoutPaint.findViewById(R.id.tutorial_hand_icon2);
						View tutorialHandIcon3 = layoutPaint.findViewById(R.id.tutorial_hand_icon3);
						View tutorialHandIcon4 = layoutPaint.findViewById(R.id.tutorial_hand_icon4);
						View tutorialBubble1 = layoutPaint.findViewById(R.id.tutorial_bubble1);    // 吹き出し
						View tutorialBubble2 = layoutPaint.findViewById(R.id.tutorial_bubble2);
						View tutorialBubble3 = layoutPaint.findViewById(R.id.tutorial_bubble3);
						View tutorialBubble4 = layoutPaint.findViewById(R.id.tutorial_bubble4);

						if(DeviceUtils.isCompactDevice(getContext())){
							// Example on a compact device with the color panel button at (1200,
							// 1700): circle 1 at (1200, 1690), bubble 1 at (830, 1230) and hand 1
							// at (1080, 1570).
							setViewPosition(redCircleButton1, locationRibonPanel[0], locationRibonPanel[1] - 10);
							setViewPosition(tutorialBubble1, locationRibonPanel[0] -370, locationRibonPanel[1] -470);
							setViewPosition(tutorialHandIcon1, locationRibonPanel[0] -120, locationRibonPanel[1] -130);

							setViewPosition(redCircleButton2, locationShortcutButton[0], locationShortcutButton[1] + 50);
							setViewPosition(tutorialBubble2, locationShortcutButton[0] + 200, locationShortcutButton[1] + 10);
							setViewPosition(tutorialHandIcon2, locationShortcutButton[0] + 60, locationShortcutButton[1] + 100);
							setViewPosition(tutorialHandIcon3, locationBrushWidth[0] + 100, locationBrushWidth[1] + 110);
							setViewPosition(tutorialBubble3, locationBrushWidth[0] + 200, locationBrushWidth[1] -100);
							setViewPosition(redCircleButton3, locationBrushWidth[0], locationBrushWidth[1]);
							// On compact devices, jump gets its own offsets and every other type
							// shares the second set. On other devices, a type that is neither jump
							// nor ribon returns early and leaves hand 4 and bubble 4 unplaced.
							TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
							if(WindowUtils.isPhone(getContext())) {
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 220, locationRibonPanel[1] - 600);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -220, locationRibonPanel[1] -450);
								} else {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 20, locationRibonPanel[1] - 690);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -220, locationRibonPanel[1] -500);
								}
							} else {
								if (tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 320, locationRibonPanel[1] - 980);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 250, locationRibonPanel[1] - 800);
								} else {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 50, locationRibonPanel[1] - 1050);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] - 220, locationRibonPanel[1] - 850);
								}
							}
						} else {
							WindowManager windowManager = (WindowManager) JumpPaintApp.appContext.getSystemService(Context.WINDOW_SERVICE);
							DisplayMetrics displayMetrics = new DisplayMetrics();
							windowManager.getDefaultDisplay().getMetrics(displayMetrics);
							// Non-compact devices split at 300 dpi, with wider offsets at 300 and
							// above.
							if (displayMetrics.densityDpi >= 300) {

								setViewPosition(redCircleButton1, locationRibonPanel[0] + 10, locationRibonPanel[1]);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] -270, locationRibonPanel[1] -370);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] -140, locationRibonPanel[1] -70);

								setViewPosition(redCircleButton2, locationShortcutButton[0], locationShortcutButton[1] + 30);
								setViewPosition(tutorialBubble2, locationShortcutButton[0] + 250, locationShortcutButton[1] + 110);
								setViewPosition(tutorialHandIcon2, locationShortcutButton[0] + 90, locationShortcutButton[1] + 50);

								setViewPosition(tutorialHandIcon3, locationBrushWidth[0] + 140, locationBrushWidth[1] + 90);
								setViewPosition(tutorialBubble3, locationBrushWidth[0] + 260, locationBrushWidth[1] -200);
								setViewPosition(redCircleButton3, locationBrushWidth[0] + 10, locationBrushWidth[1]);
								TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
								if(tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 650, locationRibonPanel[1] - 1100);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -650, locationRibonPanel[1] -840);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 250, locationRibonPanel[1] - 1250);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -300, locationRibonPanel[1] -950);
								} else {
									return;
								}
							} else {
								setViewPosition(redCircleButton1, locationRibonPanel[0] + 10, locationRibonPanel[1]);
								setViewPosition(tutorialBubble1, locationRibonPanel[0] -270, locationRibonPanel[1] -270);
								setViewPosition(tutorialHandIcon1, locationRibonPanel[0] -60, locationRibonPanel[1] -70);

								setViewPosition(redCircleButton2, locationShortcutButton[0], locationShortcutButton[1] + 30);
								setViewPosition(tutorialBubble2, locationShortcutButton[0] + 150, locationShortcutButton[1] + 10);
								setViewPosition(tutorialHandIcon2, locationShortcutButton[0] + 40, locationShortcutButton[1] + 50);

								setViewPosition(tutorialHandIcon3, locationBrushWidth[0] + 60, locationBrushWidth[1] + 90);
								setViewPosition(tutorialBubble3, locationBrushWidth[0] + 160, locationBrushWidth[1] -100);
								setViewPosition(redCircleButton3, locationBrushWidth[0] + 10, locationBrushWidth[1]);
								TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
								if(tutorialTypeStore.getTutorialType().equals("jump")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 450, locationRibonPanel[1] - 850);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -550, locationRibonPanel[1] -700);
								} else if (tutorialTypeStore.getTutorialType().equals("ribon")) {
									setViewPosition(tutorialHandIcon4, locationRibonPanel[0] - 180, locationRibonPanel[1] - 950);
									setViewPosition(tutorialBubble4, locationRibonPanel[0] -250, locationRibonPanel[1] -800);
								} else {
									return;
								}
							}
						}
					}
				}, 100);
			}
		}
	}

    /**
     * Public hook that returns the step 4 overlay to the circle 2 stage. Bubble 6 is hidden, and
     * circle 2, hand 4 and bubble 2 with its texts are shown again. Every view is null-checked,
     * which covers layouts without these ids and the circle 2 group once its listener has detached
     * it. Does nothing when the fragment has no view.
     */
    public void resetTutorialViews() {
        View view = getView();
        if (view == null) return;

        View redCircleButton1 = view.findViewById(R.id.red_circle_button1);
        View redCircleButton2 = view.findViewById(R.id.red_circle_button2);
        view.findViewById(R.id.tutorial_hand_icon2);
        View tutorialHandIcon4 = view.findViewById(R.id.tutorial_hand_icon4);
        view.findViewById(R.id.tutorial_bubble1);
        View tutorialBubble2 = view.findViewById(R.id.tutorial_bubble2);
        view.findViewById(R.id.tutorial_bubble1text);
        view.findViewById(R.id.tutorial_bubble1_1text);
        View tutorialBubble2Text = view.findViewById(R.id.tutorial_bubble2text);
        View tutorialBubble21Text = view.findViewById(R.id.tutorial_bubble2_1text);
        View redCircle4 = view.findViewById(R.id.red_circle_button4); //大きい赤丸 4
        View redCircle3 = view.findViewById(R.id.red_circle_button3); //大きい赤丸 3
        View tutorialBubble6 = view.findViewById(R.id.tutorial_bubble6); // ふきだし 6
        View tutorialBubble6Text = view.findViewById(R.id.tutorial_bubble6text); // ふきだしの文字


        // Bubble 6 is the hint circle 1 showed, so hiding it undoes that stage.
        if (tutorialBubble6 != null) tutorialBubble6.setVisibility(View.GONE);
        if (tutorialBubble6Text != null) tutorialBubble6Text.setVisibility(View.GONE);

        if (redCircleButton2 != null) {redCircleButton2.setVisibility(View.VISIBLE); }// 大きい赤丸
        if (tutorialHandIcon4 != null) {tutorialHandIcon4.setVisibility(View.VISIBLE); } //手のグラフィック
        if (tutorialBubble2 != null) {tutorialBubble2.setVisibility(View.VISIBLE); } // ふきだし 2
        if (tutorialBubble2Text != null) {tutorialBubble2Text.setVisibility(View.VISIBLE); } // ふきだしの文字 ページ2
        if (tutorialBubble21Text != null) { tutorialBubble21Text.setVisibility(View.VISIBLE); }

        // タッチイベントをすべて消費する
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // These return-false listeners keep the circles' own click handling working.
        if (redCircleButton1 != null) {
            redCircleButton1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        if (redCircleButton2 != null) {
            redCircleButton2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        if (redCircle4 != null) {
            redCircle4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        if (redCircle3 != null) {
            redCircle3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
	    // Before the running notification arrives, the consume-all root listener set above is
	    // cleared again, so touches reach the paint screen. Afterwards it stays in place and
	    // replaces the TouchConsumer.
	    if(!tutorialDone) {
			view.setOnTouchListener(null);
	    }
    }

    /********************************************************************
     * OnCreateView
     *********************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the overlay for the stored step. It resets the paint view, swaps in the tutorial
        // PaintModel listener, reads the step for the current type, and inflates and wires the
        // matching layout.
        View layout;
	    TutorialStepStore tutorialStepStore = new TutorialStepStore(getActivity());
	    TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
		// The paint fragment must already be registered under the paint_fragment tag; it is used
		// here without a null check.
		PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
		paintFragment.getPaintView().resetView();

	    PaintModel model = PaintModel.getInstance();
	    // The previous listener is saved before it is replaced, so the forwarding callbacks below
	    // and onDestroyView can use it.
	    paintListener = model.getListener();
	    // The tutorial listener handles save, backup, load and material events while the overlay
	    // is shown. Some forward to paintListener, some show a toast or dialog or dismiss the
	    // progress dialog locally, and the rest do nothing.
	    model.setListener(tutorialListener = new PaintModel.PaintListener() {
		    @Override
		    public void onNewCanvas() {

		    }

		    @Override
		    public void onRestartReady() {

		    }

		    @Override
		    public void onSaveFailed(String errorMessage) {
			    // Forwarded to the previous listener, which must be non-null when this callback
			    // fires.
			    paintListener.onSaveFailed(errorMessage);
		    }

		    @Override
		    public void onSaveCompleted(String filePath) {
			    // Shows the saved path as a toast, then dismisses the progress dialog and clears
			    // the native edit offset.
			    Toast.makeText(getActivity(), filePath, Toast.LENGTH_LONG).show();
			    hideProgressDialog();
			    PaintActivity.nClearEditOffset();
		    }

		    @Override
		    public void onBackupDone(Intent intent, int requestCode) {
			    hideProgressDialog();
			    // The backup intent is started from this fragment, so its result comes back to
			    // this fragment's onActivityResult with the same request code.
			    startActivityForResult(intent, requestCode);
		    }

		    @Override
		    public void onBackupCompleted(String filePath) {
			    paintListener.onBackupCompleted(filePath);
		    }

		    @Override
		    public void onReadOnlyLoaded() {

		    }

		    @Override
		    public void onLoadCompleted() {

		    }

		    @Override
		    public void onBrushesLoadFailed() {
			    hideProgressDialog();
		    }

		    @Override
		    public void onError() {
			    paintListener.onError();
		    }

		    @Override
		    public void onFailure(String errorMessage) {
			    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
		    }

		    @Override
		    public void onLargeFile(File metadata) {

		    }

		    @Override
		    public void onUnsupported() {
			    // Unsupported files and files that fail to load both show a non-cancelable alert
			    // whose only button just closes it.
			    new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
					    .setMessage(R.string.message_unsupported_file)
					    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    }
					    })
					    .setCancelable(false)
					    .show();
		    }

		    @Override
		    public void onLoadFailed() {
			    new AlertDialog.Builder(getActivity(), R.style.CanvasAlertDialog)
					    .setMessage(R.string.message_file_destroy)
					    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						    }
					    })
					    .setCancelable(false)
					    .show();
		    }

				@Override
				public void onTutorialSaved(String filePath) {

				}

		    @Override
		    public void onChallengeLoaded() {
			    hideProgressDialog();
		    }

		    @Override
		    public void onChallengeFailed(String errorMessage) {
			    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
		    }

		    @Override
		    public void onBrushesLoaded(List strokeBrushes, List fillBrushes) {
			    // Reads the download preference, which defaults to false. When it is true, only
			    // the dialog is dismissed. Otherwise a toast announces the download and PaintModel
			    // starts fetching the default materials.
			    if (Prefs.getBooleanPref(getActivity().getApplicationContext(), "pref_download_default_materials", false)) {
				    hideProgressDialog();
			    } else {
				    hideProgressDialog();
				    Toast.makeText(getActivity(), R.string.message_start_downloading, Toast.LENGTH_LONG).show();
				    PaintModel.getInstance().downloadDefaultMaterials(getActivity().getApplicationContext());
			    }
		    }

		    @Override
		    public void onMaterialsDownloaded() {
			    hideProgressDialog();
		    }
	    });

	    // The step stays 0 for any type other than the exact strings jump and ribon, which sends
	    // it to the default case.
	    int tutorialStep = 0;
	    if(tutorialTypeStore.getTutorialType().equals("jump")){
	    	tutorialStep = tutorialStepStore.getJumpStep();
	    } else if (tutorialTypeStore.getTutorialType().equals("ribon")){
	    	tutorialStep = tutorialStepStore.getRibonStep();
	    }

		// Steps 1 to 5 each inflate their own overlay and call the matching setup method.
		// onViewCreated repeats this switch with the matching layout method, so the two must stay
		// in step.
		switch (tutorialStep) {
			case 1:
				layout = inflater.inflate(R.layout.fragment_tutorial_step1_overlay, container, false);
				setupStep1(layout);
				break;
			case 2:
				layout = inflater.inflate(R.layout.fragment_tutorial_step2_overlay, container, false);
				setupStep2(layout);
				break;
			case 3:
				layout = inflater.inflate(R.layout.fragment_tutorial_step3_overlay, container, false);
				setupStep3(layout);
				break;
			case 4:
				layout = inflater.inflate(R.layout.fragment_tutorial_step4_overlay, container, false);
				setupStep4(layout);
				break;
			case 5:
				layout = inflater.inflate(R.layout.fragment_tutorial_step5_overlay, container, false);
				setupStep5(layout);
				break;
			// The default case inflates the step 1 layout without calling setupStep1, so its hint
			// views appear with no handlers attached. onViewCreated still positions them through
			// its own default case.
			default:
				layout = inflater.inflate(R.layout.fragment_tutorial_step1_overlay, container, false);
				break;
		}
        return layout;
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// 自分のリスナーのままなら、外されるときはペイント画面のリスナーに戻し、画面ごと閉じるときは外す
		if (PaintModel.getInstance().getListener() == tutorialListener) {
			// Because of the identity check, a listener that other code installed after this
			// fragment's is left in place.
			PaintModel.getInstance().setListener(isRemoving() ? paintListener : null);
		}
		super.onDestroyView();
	}

	    /********************************************************************
         * OnViewCreated
         *********************************************************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        // After the view exists, resets the paint tools by selecting the pen and pressing the
        // select-clear floating button. It then sets the paint color for the step and starts the
        // matching layout method. The step is read from the stores again, so it matches what
        // onCreateView inflated as long as the stores have not changed in between.
        super.onViewCreated(view, savedInstanceState);
	    TutorialStepStore tutorialStepStore = new TutorialStepStore(getActivity());
	    PaintFragment paintFragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
	    CommandMenu commandMenu;
	    commandMenu = paintFragment.getCommandMenu();
	    ToolMenu toolMenu = paintFragment.getToolMenu();
	    // The checked-change handler is called directly with the pen id, so the pen becomes the
	    // active tool without a real radio button tap.
	    toolMenu.onCheckedChanged(toolMenu.getRadioGroupSelect(), R.id.radioButton_tool_pen);
	    commandMenu.handleFloatingButton(R.id.button_floating_select_clear);
	    TutorialTypeStore tutorialTypeStore = new TutorialTypeStore(getActivity());
	    int tutorialStep = 0;
	    if(tutorialTypeStore.getTutorialType().equals("jump")){
		    tutorialStep = tutorialStepStore.getJumpStep();
	    } else if (tutorialTypeStore.getTutorialType().equals("ribon")){
		    tutorialStep = tutorialStepStore.getRibonStep();
	    }
	    switch (tutorialStep) {
		    case 1:
			    // Steps 1 to 4 start with the ARGB value 0xFF000000, which is opaque black.
			    paintFragment.setColor(0xFF000000);
			    layoutStep1Bubbles(view, paintFragment);
			    break;
		    case 2:
			    paintFragment.setColor(0xFF000000);
			    layoutStep2Bubbles(view, paintFragment);
			    break;
		    case 3:
			    paintFragment.setColor(0xFF000000);
			    layoutStep3Bubbles(view, paintFragment);
			    break;
		    case 4:
			    paintFragment.setColor(0xFF000000);
			    layoutStep4Bubbles(view, paintFragment);
			    break;
		    case 5:
			    // Step 5 starts with 0xFFFFFFFF, which is opaque white.
			    paintFragment.setColor(0xFFFFFFFF);
			    layoutStep5Bubbles(view, paintFragment);
			    break;
		    default:
			    // The default case positions the step 1 hints without setting a color, matching
			    // the unwired step 1 layout that onCreateView inflated.
			    layoutStep1Bubbles(view, paintFragment);
			    break;
	    }

    }

    /**
     * Public hook for the step 4 overlay. It swaps the circle 4 group (circle 4, hand 5, bubble 4
     * and its texts) for the circle 3 group (circle 3, hand 1, bubble 5 and its texts), which
     * circle 3's listener later closes. Only getView is null-checked, so the view must contain
     * every id looked up here.
     */
    public void showStep5Views() {
        if (getView() != null) {
            View redCircleButton4 = getView().findViewById(R.id.red_circle_button4);
            View tutorialHandIcon5 = getView().findViewById(R.id.tutorial_hand_icon5);
            View tutorialBubble4 = getView().findViewById(R.id.tutorial_bubble4);
            View tutorialBubble4Text = getView().findViewById(R.id.tutorial_bubble4text);
            View tutorialBubble41Text = getView().findViewById(R.id.tutorial_bubble4_1text);

            View redCircleButton3 = getView().findViewById(R.id.red_circle_button3);
            View tutorialHandIcon1 = getView().findViewById(R.id.tutorial_hand_icon1);
            View tutorialBubble5 = getView().findViewById(R.id.tutorial_bubble5);
            View tutorialBubble5Text = getView().findViewById(R.id.tutorial_bubble5text);
            View tutorialBubble51Text = getView().findViewById(R.id.tutorial_bubble5_1text);


            // The circle 4 group that applyVisibilityState revealed is hidden here.
            redCircleButton4.setVisibility(View.GONE);
            tutorialHandIcon5.setVisibility(View.GONE);
            tutorialBubble4.setVisibility(View.GONE);
            tutorialBubble4Text.setVisibility(View.GONE);
            tutorialBubble41Text.setVisibility(View.GONE);

            // The circle 3 group that setupStep4 hid at the start becomes visible, ready for the
            // circle 3 tap.
            redCircleButton3.setVisibility(View.VISIBLE);
            tutorialHandIcon1.setVisibility(View.VISIBLE);
            tutorialBubble5.setVisibility(View.VISIBLE);
            tutorialBubble5Text.setVisibility(View.VISIBLE);
            tutorialBubble51Text.setVisibility(View.VISIBLE);
        }
    }
}
