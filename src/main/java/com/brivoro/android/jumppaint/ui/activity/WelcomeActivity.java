/*
 * Shows a welcome screen that offers account creation or login, with either a logo or a
 * recommendation image and text chosen by the starting intent. onCreate inflates the layout, binds
 * the annotated view fields through ButterKnife, and then wires the buttons and picks the
 * displayed panel in setupViews. Both buttons start another activity for a result, and
 * onActivityResult closes this screen once either flow has left the user logged in. Meanwhile an
 * AuthScreenInfoLoader fetches four help URLs into app-wide storage, and onDestroy cancels it.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AnalyticsTracker;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.AuthScreenInfoLoader;
import com.brivoro.android.jumppaint.model.auth.AuthScreenInfoResponse;

/**
 * Offers account creation and login.
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Filled by WelcomeActivity_ViewBinding when onCreate calls ButterKnife.bind; these fields are
     * package-private so that class can assign them.
     */
    @BindView(R.id.button_new_account)
    Button mButtonNewAccount;

    @BindView(R.id.button_login)
    Button mButtonLogin;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.brivoro_logo)
    ImageView mBrivoroLogo;

    @BindView(R.id.recommend_text)
    TextView mRecommendText;

    @BindView(R.id.area_recommend)
    LinearLayout mAreaRecommend;

    @BindView(R.id.recommend_image)
    ImageView mRecommendImage;

    @BindView(R.id.header_space)
    Space mHeaderSpace;

    @BindView(R.id.area_logo)
    LinearLayout mAreaLogo;

    @BindView(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    /**
     * Kept as a field so that onDestroy can cancel a fetch that is still running.
     */
    AuthScreenInfoLoader authScreenInfoLoader;

    private Unbinder unbinder;

    /**
     * @param context context
     * @param type    0 shows the logo, any other value the recommendation area
     * @param imageId image shown in the recommendation area
     * @param textId  text shown in the recommendation area
     * @return intent that starts this activity
     */
    public static Intent createIntent(Context context, int type, int imageId, int textId) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("image_id", imageId);
        intent.putExtra("text_id", textId);
        return intent;
    }

    /**
     * Uses the bound fields, so it must run after ButterKnife.bind.
     */
    private void setupViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mButtonNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = NewAccountActivity.createIntent(WelcomeActivity.this);
                // Request code 560 marks account creation and 256 marks login; onActivityResult
                // checks for both.
                startActivityForResult(intent, 560);
            }
        });

        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = LoginActivity.createIntent(WelcomeActivity.this);
                startActivityForResult(intent, 256);
            }
        });

        int type = getIntent().getIntExtra("type", 0);
        int imageId = getIntent().getIntExtra("image_id", 0);
        int textId = getIntent().getIntExtra("text_id", 0);

        // Any nonzero type shows animator child 1 and fills the recommendation text and image from
        // the extras; 0 shows child 0.
        if (type != 0) {
            mViewAnimator.setDisplayedChild(1);
            mRecommendText.setText(textId);
            mRecommendImage.setImageResource(imageId);

        } else {
            mViewAnimator.setDisplayedChild(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted, so login state alone decides whether to close after either
        // flow returns.
        super.onActivityResult(requestCode, resultCode, data);

        // Close once login or account creation has left the user logged in
        if ((256 == requestCode
                || 560 == requestCode)
                && ApiRequests.isLoggedIn(getApplicationContext())) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(R.layout.activity_welcome);

        unbinder = ButterKnife.bind(this);
        setupViews();

        AnalyticsTracker.trackShowLogin();

        authScreenInfoLoader = new AuthScreenInfoLoader();
        authScreenInfoLoader.start(WelcomeActivity.this, new AuthScreenInfoLoader.AuthScreenInfoListener() {
                    @Override
                    public void onLoaded(AuthScreenInfoResponse response) {
                        // A missing response or body leaves the stored URLs untouched.
                        if (response == null || response.getBody() == null) {
                            return;
                        }

                        // Each URL is stored under its own key in the app-wide holder, where other
                        // screens can read it.
                        JumpPaintApp.setUrl(JumpPaintApp.UrlKey.DoesNotReceiveEmail, response.getBody().getDoesNotReceiveEmailUrl());
                        JumpPaintApp.setUrl(JumpPaintApp.UrlKey.ForgetPasswordUrl, response.getBody().getForgetPasswordUrl());
                        JumpPaintApp.setUrl(JumpPaintApp.UrlKey.WhatIsAccountUrl, response.getBody().getWhatIsAccountUrl());
                        JumpPaintApp.setUrl(JumpPaintApp.UrlKey.WhatIsRestrictionUrl, response.getBody().getWhatIsRestrictionUrl());
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate created the loader.
        if (authScreenInfoLoader != null) {
            authScreenInfoLoader.cancel();
        }
    }

}
