/*
 * Started as a plain Service, it triggers two loads, the AppView screen data and the
 * ChallengeBook, with itself as the listener of both singletons. Each load reports back through
 * onLoadCompleted or onFailure. A failure counts the same as a success. When both have reported,
 * the service detaches from the singletons and stops itself.
 */
package com.brivoro.android.jumppaint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivoro.android.jumppaint.model.appView.AppView;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;

/**
 * リモート設定（ホーム画面のバナー・新着情報などのアプリ画面情報とチャレンジブック）をサーバーから取得するサービス
 * <p>
 * 取得した情報はAppViewとChallengeBookが保存し、ホーム画面とチャレンジ画面は次回表示時にそれを読み込む。
 * すべての取得が終わったら終了する。
 */
public class RemoteConfigCheckerService extends Service
        implements AppView.AppViewListener, ChallengeBook.ChallengeBookListener {

    /** 終わっていない取得の数 */
    private int pending;
    /**
     * Kept so that stopSelf(startId) stops the service only if no later start request has arrived
     * since.
     */
    private int startId;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        this.startId = startId;
        // One count for each of the two loads started below.
        pending = 2;
        // Listeners are attached before the loads start, so a load that finishes at once still
        // reaches this service.
        AppView.getInstance().setListener(this);
        ChallengeBook.getInstance().setListener(this);
        AppView.getInstance().loadAppView(getApplicationContext());
        ChallengeBook.getInstance().loadChallengeBook(getApplicationContext());
        // The service is not recreated with a null intent if its process is killed while loads are
        // running.
        return START_NOT_STICKY;
    }

    @Override
    public void onLoadCompleted() {
        // Pre-decrement: the first callback moves 2 to 1, and the second moves 1 to 0 and stops
        // the service.
        if (--pending == 0) {
            // Clearing the listeners keeps the singletons from calling back into a stopped
            // service.
            AppView.getInstance().setListener(null);
            ChallengeBook.getInstance().setListener(null);
            stopSelf(startId);
        }
    }

    @Override
    public void onFailure(String message) {
        // A failed load is counted as finished, so the service still stops after two callbacks of
        // any kind.
        onLoadCompleted();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }
}
