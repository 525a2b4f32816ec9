/*
 * Base class for the login and sign-up screens. Subclasses supply the progress display and a
 * redirect URL. completeLogin stores the API token, clears the first-login flag, records the login
 * in analytics and finishes with RESULT_OK.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.widget.Toast;

import app.util.AnalyticsTracker;
import app.util.Prefs;

import com.brivoro.android.jumppaint.R;

/**
 * ログイン・アカウント作成画面の基底Activity
 */
public abstract class SnsAuthActivity extends BaseActivity {

    /**
     * ログインボタンを準備する。
     * SNSアカウントでのログインはこの環境では提供しないため、メールアドレスでのログインのみとなる。
     */
    protected void setupLoginButtons() {
    }

    /**
     * 処理中の表示を消す
     */
    abstract void hideProgress();

    /**
     * 処理中の表示を出す
     */
    abstract void showProgress();

    /**
     * @return SNSログイン後に戻るリダイレクト先
     */
    abstract String getRedirectUrl();

    /**
     * ログインを完了する
     *
     * @param token APIトークン
     */
    void completeLogin(String token) {
        // The token is stored under the "token" key in Prefs.
        Prefs.putStringPref(getApplicationContext(), "token", token);
        Toast.makeText(getApplicationContext(), R.string.message_complete_login, Toast.LENGTH_LONG).show();
        // Marks the first login as done.
        Prefs.putBooleanPref(getApplicationContext(), "pref_first_time_login", false);

        AnalyticsTracker.trackLoginSuccess();

        // The progress is hidden before the activity finishes, and the caller then sees RESULT_OK.
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }
}
