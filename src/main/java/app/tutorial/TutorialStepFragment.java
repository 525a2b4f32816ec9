/*
 * Shows a step-complete screen over the paint screen while the current tutorial canvas is saved,
 * then starts the next step. onCreateView swaps PaintModel's shared singleton listener for this
 * fragment's own and keeps the previous one. onViewCreated shows the finished step number, blocks
 * touches and asks PaintModel to save. The listener's onError callback calls openNextStep, which
 * advances the stored step for the tutorial type and reopens PaintActivity on that step's file;
 * onSaveFailed removes the fragment instead. onDestroyView hands the listener back only if it is
 * still this fragment's, so onCreateView must run before the save is requested.
 */
package app.tutorial;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.File;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.List;

/**
 * チュートリアル ステップ完了時の表示
 * 現在のステップのキャンバスを保存し、保存後に次のステップのペイント画面を開く
 *
 */
public class TutorialStepFragment extends Fragment {
    private PaintModel.PaintListener paintListener; // 外れる時に戻すペイント画面のリスナー
    /**
     * Kept so onDestroyView can tell whether PaintModel's listener is still the one this fragment
     * installed, rather than one set by someone else since.
     */
    private PaintModel.PaintListener stepListener;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public TutorialStepFragment() {
    }

    /**
     * 次のステップへ進め、保存したファイルでペイント画面を開き直す
     */
    private void openNextStep() {
        // The callback can arrive after the fragment is detached; with no activity there is
        // nothing to start or finish, and the step counter is left unchanged.
        if (getActivity() == null) {
            return;
        }
        // チュートリアルファイルパス
        String tutorialMdpPath = getActivity().getSharedPreferences("TutorialPreferences", Context.MODE_PRIVATE).getString("TutorialMdpPath", null);
        TutorialStateStore stateStore = new TutorialStateStore(getContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(getContext());
        TutorialStepStore stepStore = new TutorialStepStore(getContext());

        // step is read before the increment, so it names the file just saved while the store moves
        // on to the next step. Example: jump at step 1 stores 2 and opens jump_step_1.mdp. A type
        // other than jump or ribon leaves step at 0 and stores nothing.
        int step = 0;
        if (typeStore.getTutorialType().equals("jump")) {
            step = stepStore.getJumpStep();
            stepStore.setJumpStep(step + 1);
        } else if (typeStore.getTutorialType().equals("ribon")) {
            step = stepStore.getRibonStep();
            stepStore.setRibonStep(step + 1);
        }
        // 今のステップで保存したファイルから次のステップを始める
        Intent intent = PaintActivity.createTutorialIntent(getActivity(), typeStore.getTutorialType() + "_step_" + step + ".mdp",
                true, stateStore.isTutorialCompleted(), tutorialMdpPath, null, null, Type.ILLUSTRATION, 0, 0, 0);
        // The next paint screen is started before this activity is finished, so the next step
        // replaces the current screen.
        startActivityForResult(intent, 400);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remember the paint screen's listener before replacing it, so onDestroyView can put it
        // back.
        paintListener = PaintModel.getInstance().getListener();
        PaintModel.getInstance().setListener(stepListener = new PaintModel.PaintListener() {
            @Override
            public void onBackupCompleted(String message) {
            }

            @Override
            public void onSaveCompleted(String message) {
            }

            @Override
            public void onBackupDone(Intent intent, int requestCode) {
            }

            @Override
            public void onLoadCompleted() {
            }

            @Override
            public void onMaterialsDownloaded() {
            }

            @Override
            public void onFailure(String message) {
                // onFailure only reports the message; the fragment stays in place and keeps
                // blocking touches.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError() {
                // 保存が終わったら次のステップへ
                openNextStep();
            }

            @Override
            public void onLargeFile(File file) {
            }

            @Override
            public void onRestartReady() {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onSaveFailed(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                // After this remove, isRemoving is true in onDestroyView, so the paint screen gets
                // its own listener back and stays usable.
                getFragmentManager().beginTransaction().remove(TutorialStepFragment.this).commit();
            }

            @Override
            public void onNewCanvas() {
            }

            @Override
            public void onUnsupported() {
            }

            @Override
            public void onTutorialSaved(String filePath) {
            }

            @Override
            public void onChallengeFailed(String message) {
            }

            @Override
            public void onChallengeLoaded() {
            }

            @Override
            public void onBrushesLoaded(List brushes, List materials) {
            }

            @Override
            public void onReadOnlyLoaded() {
            }

            @Override
            public void onBrushesLoadFailed() {
            }
        });

        return inflater.inflate(R.layout.fragment_tutorial_step, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TutorialStepStore stepStore = new TutorialStepStore(getContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(getContext());

        // Shows the stored step without changing it; openNextStep increments it only after the
        // model reports back, so this is the step just finished.
        int step = 0;
        if (typeStore.getTutorialType().equals("jump")) {
            step = stepStore.getJumpStep();
        } else if (typeStore.getTutorialType().equals("ribon")) {
            step = stepStore.getRibonStep();
        }
        TextView stepText = (TextView) view.findViewById(R.id.tutorial_step_text);
        stepText.setText(getString(R.string.tutorial_step_complete, step));

        // 保存中は下の画面を操作させない
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on this view, so none reach the paint screen
                // beneath.
                return true;
            }
        });

        // 現在のステップを保存（保存後にonErrorで終了が通知される）
        PaintModel.getInstance().saveWithMode(getContext(), true, false);
    }

    @Override
    public void onDestroyView() {
        // 自分のリスナーのままなら、外されるときはペイント画面のリスナーに戻し、画面ごと閉じるときは外す
        if (PaintModel.getInstance().getListener() == stepListener) {
            // A listener set by someone else meanwhile is left alone. isRemoving is true after the
            // remove in onSaveFailed; it is false when the view goes down with its activity, as
            // after openNextStep finishes it.
            PaintModel.getInstance().setListener(isRemoving() ? paintListener : null);
        }
        super.onDestroyView();
    }
}
