/*
 * Login screen with email and password. onCreate inflates the layout, then setupLoginButtons wires
 * the buttons, the password toggle and the links. attemptLogin checks the input locally, shows the
 * progress overlay and runs a LoginTask. On success the token goes to the inherited completeLogin;
 * on failure the message is shown, an empty token is stored and the overlay is hidden. Leaving the
 * window cancels a running task.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.Prefs;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.LoginTask;

/**
 * ログイン画面
 */
public class LoginActivity extends SnsAuthActivity {

    @SuppressWarnings("unused")
    private static final String TAG2 = "LoginActivity";

    private RelativeLayout progressLayout;
    private Button loginButton;
    private EditText idEditText;
    private EditText passwordEditText;
    private Button newAccountButton;
    private ImageButton passwordVisibleButton;
    private ImageView loginGuideImage;
    /**
     * The password field's input type as inflated from the layout; the visibility toggle compares
     * against it to decide which state the field is in.
     */
    private int defaultInputType;

    /**
     * Holds the most recent task so onDetachedFromWindow can cancel it; each login attempt
     * replaces it.
     */
    private LoginTask loginTask;

    /**
     * このActivityを開くIntentを生成します
     * @param context Context
     * @return Intent
     */
    public static Intent createIntent(final Context context) {
        return new Intent(
                context,
                LoginActivity.class
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupLoginButtons, because every findViewById there
        // depends on it.
        setContentView(R.layout.activity_login);

        setupLoginButtons();

        AnalyticsTracker.trackShowLogin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Only a task in the RUNNING state is cancelled, with interruption allowed; a pending or
        // finished task is left as it is.
        if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
            loginTask.cancel(true);
        }

        // Recorded whenever the screen goes away while no login is stored, including after a
        // failed attempt.
        if (!ApiRequests.isLoggedIn(this)) {
            AnalyticsTracker.trackCloseNotLogin();
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void setupLoginButtons() {
        // The parent's setup runs first, before this screen's own views are wired.
        super.setupLoginButtons();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginButton = (Button) findViewById(R.id.button_login);
        idEditText = (EditText) findViewById(R.id.edittext_id);
        passwordEditText = (EditText) findViewById(R.id.edittext_password);
        newAccountButton = (Button) findViewById(R.id.button_new_account);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
        loginGuideImage = (ImageView)findViewById(R.id.image_login_guide);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        newAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackNewAccountClick();
                AnalyticsTracker.openWebPage(0);

                // 新しいアカウント作成画面へ
                Intent intent = new Intent(LoginActivity.this, NewAccountActivity.class);
                startActivityForResult(intent, 560);
                // ログイン画面は終了
                LoginActivity.this.finish();
            }
        });

        findViewById(R.id.text_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.openWebPage(4);
                String url = "https://account.example/forgetPassword/forgetPasswordForm";
                BrowserLauncher.openUrl(LoginActivity.this, url);
            }
        });

        passwordVisibleButton = (ImageButton)findViewById(R.id.imagebuttonPasswordVisible);
        // The grey tint marks the hidden state the field starts in.
        passwordVisibleButton.setColorFilter(getResources().getColor(android.R.color.darker_gray));
        // Taken before any toggle, so it reflects the layout's setting; while the field's type
        // still equals it, the next tap switches to visible text.
        defaultInputType = passwordEditText.getInputType();

        passwordVisibleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // パスワードの見える・見えないボタン
                if (passwordEditText.getInputType() == defaultInputType) {
                    // 見えない→見える
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    // The accent tint marks that the password is now shown in clear text.
                    passwordVisibleButton.setColorFilter(getResources().getColor(R.color.accent));
                } else {
                    // 見える→見えない
                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    passwordVisibleButton.setColorFilter(getResources().getColor(android.R.color.darker_gray));
                }
            }
        });

        loginGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = JumpPaintApp.getUrl(JumpPaintApp.UrlKey.WhatIsAccountUrl);

                // When no URL is configured for this key, the tap is ignored instead of opening an
                // empty address.
                if (url.isEmpty()) {
                    return;
                }
                BrowserLauncher.openUrl(LoginActivity.this, url);
            }
        });
    }

    @Override
    void hideProgress() {
        // Hiding uses GONE, so the overlay also takes no layout space; the parent class can call
        // both hooks too.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    String getRedirectUrl() {
        // Fixed value handed to SnsAuthActivity through the getRedirectUrl hook.
        return "jumppaint-android-auth-login";
    }

    /**
     * ログインをAPIサーバーに問い合わせる
     */
    private void attemptLogin() {
        // Both values are taken as typed, without trimming, so leading or trailing spaces count
        // toward the checks below.
        String id = idEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // Emptiness is checked before format; for example, id "a@b" with an empty password shows
        // the input-required message, and isValidEmail is never called.
        if (id.length() == 0 || password.length() == 0) {
            String message = getResources().getString(R.string.message_input_mailaddress_password);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        }

        // A malformed address is rejected here, so no request or progress overlay is started for
        // it.
        if (!ApiRequests.isValidEmail(id)) {
            String message = getResources().getString(R.string.message_unjust_mailaddress);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        }

        // 送信中を表すプログレスバーを表示
        showProgress();

        // A new task is built for each attempt, since an AsyncTask instance can be executed only
        // once.
        loginTask = new LoginTask(new LoginTask.LoginCallback() {
            @Override
            public void onSuccess(String token) {
                completeLogin(token);
            }

            @Override
            public void onFailure(String message) {
                // The message comes from the task's failure callback and is shown as is.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                // ログインの失敗時は空文字のトークンを保存してログアウトの状態にする
                Prefs.putStringPref(getApplicationContext(), "token", "");

                // プログレスバーを消す
                hideProgress();
            }
        });
        // Passes the application context, id and password as the task's parameters, in that order.
        loginTask.execute(getApplicationContext(), id, password);
    }
}
