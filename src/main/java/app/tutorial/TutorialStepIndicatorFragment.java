/*
 * Shows which tutorial step the user is on, reading the counter for the active tutorial type from
 * TutorialStepStore and formatting it into the indicator text. No touch listener is set on the
 * view.
 */
package app.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;

/**
 * チュートリアルの現在のステップ表示
 * （タッチは消費せず下のキャンバスへ通す）
 */
public class TutorialStepIndicatorFragment extends Fragment {

    public TutorialStepIndicatorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_step_indicator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TutorialStepStore stepStore = new TutorialStepStore(getContext());
        TutorialTypeStore typeStore = new TutorialTypeStore(getContext());

        // 現在のステップを取得
        int step = 0;
        // Only the jump and ribon types have counters; any other type leaves the displayed step at
        // 0. The value is read once, when the view is created, so it does not change while this
        // fragment stays attached.
        if (typeStore.getTutorialType().equals("jump")) {
            step = stepStore.getJumpStep();
        } else if (typeStore.getTutorialType().equals("ribon")) {
            step = stepStore.getRibonStep();
        }
        TextView stepText = (TextView) view.findViewById(R.id.tutorial_step_indicator_text);
        stepText.setText(getString(R.string.tutorial_step_indicator, step));
    }
}
