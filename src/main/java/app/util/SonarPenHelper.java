/*
 * Wraps one SonarPenUtilities instance created from a context and forwards listener, view, key
 * event, pause and resume calls to it. A running flag lets startSonar stop an earlier session
 * before starting again. start and stop just delegate to startSonar and stopSonar.
 */
package app.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.greenbulb.sonarpen.SonarPenUtilities;

import pen.SonarPenListener;

public class SonarPenHelper {
    private SonarPenUtilities sonarPen;

    /**
     * startSonar sets this true and stopSonar sets it false; pausing and resuming leave it
     * unchanged.
     */
    private boolean running = false;
    /**
     * Nothing in this class changes it from true, so startSonar always takes its first branch
     * here.
     */
    private boolean autoMode = true;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public SonarPenHelper(Context context) {
        sonarPen = new SonarPenUtilities(context);
    }

    /**
     * リスナーの設定
     *
     * @param listener リスナー
     */
    public void setListener(SonarPenListener listener) {
        sonarPen.q(listener);
    }

    /**
     * Viewのアタッチ
     *
     * @param view タッチ対象のView
     */
    public void attachView(View view) {
        sonarPen.r(view);
    }

    /**
     * ペンが使えるか
     *
     * @return ペンが使えればtrue
     */
    public boolean isPenAvailable() {
        // Availability is true only when the call returns 0; any other value counts as
        // unavailable.
        return (sonarPen.J() == 0);
    }

    /**
     * キーイベントハンドラ
     *
     * @param event イベント
     * @return イベントを取り扱った場合はtrue
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return sonarPen.P(event);
    }

    /**
     * SonarPenの停止
     */
    public void stop() {
        stopSonar();
    }

    /**
     * SonarPenの開始
     */
    public void start() {
        startSonar();
    }

    // region SonarPen パブリックAPIのラッパーメソッド

    /**
     * SonarPenの開始
     */
    public void startSonar() {
        // オートモードのみの指定。

        if (running) {
            // When a session is already running it is stopped first, so calling startSonar twice
            // restarts the session.
            stopSonar();
        }

        if (autoMode) {
            sonarPen.p0();
        } else {
            sonarPen.k0(false);
            sonarPen.l0();
        }

        running = true;
    }

    /**
     * SonarPenの一時停止
     */
    public void pauseSonar() {
        sonarPen.A();
    }

    /**
     * SonarPenの再開
     */
    public void resumeSonar() {
        sonarPen.n0();
    }

    /**
     * SonarPenの停止
     */
    public void stopSonar() {
        sonarPen.q0();
        running = false;
    }

    /**
     * SonarPenの状態を取得
     *
     * @return 稼働状態ならtrue
     */
    public boolean isSonarReady() {
        // Returns the wrapped call's result directly.
        if (sonarPen.a0()) {
            return true;
        }
        return false;
    }

    // endregion

}
