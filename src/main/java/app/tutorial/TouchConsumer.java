/*
 * Touch listener that returns true for every event, so each touch counts as handled and goes no
 * further; the TutorialFragment passed in is only stored.
 */
package app.tutorial;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチイベントをすべて消費するリスナー
 *
 */
class TouchConsumer implements View.OnTouchListener{
    final TutorialFragment tutorialFragment;

    TouchConsumer(TutorialFragment tutorialFragment){
        this.tutorialFragment=tutorialFragment;

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        return true;
    }
}
