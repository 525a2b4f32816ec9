package com.brivoro.android.jumppaint.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivoro.android.jumppaint.model.appView.AppView;

/**
 * リモート設定（ホーム画面のバナー・新着情報などのアプリ画面情報）をサーバーから取得するサービス
 * <p>
 * 取得した情報はAppViewが保存し、ホーム画面は次回表示時にそれを読み込む。取得が終わったら終了する。
 */
public class RemoteConfigCheckerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        AppView.getInstance().setListener(new AppView.AppViewListener() {
            @Override
            public void onLoadCompleted() {
                AppView.getInstance().setListener(null);
                stopSelf(startId);
            }

            @Override
            public void onFailure(String message) {
                AppView.getInstance().setListener(null);
                stopSelf(startId);
            }
        });
        AppView.getInstance().loadAppView(getApplicationContext());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
