/*
 * Application subclass that fills static fields in onCreate, so any code can reach the application
 * context, the analytics objects and the painting flag without being handed a Context. It also
 * keeps an in-memory table of URLs for the authentication screens.
 */
package com.brivoro.android.jumppaint;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.Map;

import app.util.ToastUtils;

/**
 * アプリケーションクラス
 */
public class JumpPaintApp extends Application {

    /**
     * 認証画面で使うURLの種類
     */
    public enum UrlKey {
        DoesNotReceiveEmail,
        ForgetPasswordUrl,
        WhatIsAccountUrl,
        WhatIsRestrictionUrl
    }

    /**
     * アプリケーションのコンテキスト
     */
    public static Context appContext;

    /**
     * Google Analyticsのトラッカー
     */
    public static Tracker tracker;

    /**
     * Firebase Analytics
     */
    public static FirebaseAnalytics analytics;

    /**
     * キャンバスを開いている間true
     */
    public static boolean isPainting;

    /**
     * Static and never persisted, so the table starts empty in each process, and getUrl falls back
     * for a key until setUrl is called for it.
     */
    private static final Map<UrlKey, String> urls = new EnumMap<>(UrlKey.class);

    @Override
    public void onCreate() {
        super.onCreate();
        // These static fields stay null until this runs, so getAppContext must not be used before
        // the application is created.
        appContext = getApplicationContext();
        tracker = new Tracker();
        analytics = new FirebaseAnalytics();
        ToastUtils.init(this);
    }

    /**
     * @return アプリケーションのコンテキスト
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * URLを返す
     *
     * @param key URLの種類
     * @return URL（未取得なら空文字）
     */
    public static String getUrl(UrlKey key) {
        String url = urls.get(key);
        return url == null ? "" : url;
    }

    /**
     * URLを保存する
     *
     * @param key URLの種類
     * @param url URL
     */
    public static void setUrl(UrlKey key, String url) {
        urls.put(key, url);
    }
}
