/*
 * Shows the confirmation screen after an account is created. createIntent packs an email address
 * into an Intent extra, onCreate binds the views, and showEmail reads that extra back into a text
 * view. Close finishes the activity, and each of two information buttons opens a URL fetched from
 * JumpPaintApp by key. The bound views and the unbinder live between onCreate and onDestroy.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;

public class NewAccountFinishActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text_email)
    TextView mTextEmail;
    @BindView(R.id.button_close)
    TextView mButtonClose;
    @BindView(R.id.button_information1)
    TextView mButtonInformation1;
    @BindView(R.id.button_information2)
    TextView mButtonInformation2;

    private Unbinder unbinder;

    /**
     * Shared by createIntent and showEmail; both must use this same key or the email will not
     * reach the screen.
     */
    private static String emailExtraKey = "ARG_EMAIL";

    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, NewAccountFinishActivity.class);
        intent.putExtra(emailExtraKey, email);
        return intent;
    }

    private void setListeners() {
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mButtonInformation1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is looked up on each tap, and an empty result makes the tap do nothing.
                String url = JumpPaintApp.getUrl(JumpPaintApp.UrlKey.WhatIsRestrictionUrl);
                if (url.isEmpty()) {
                    return;
                }

                BrowserLauncher.openUrl(NewAccountFinishActivity.this, url);
            }
        });

        mButtonInformation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = JumpPaintApp.getUrl(JumpPaintApp.UrlKey.DoesNotReceiveEmail);
                if (url.isEmpty()) {
                    return;
                }

                BrowserLauncher.openUrl(NewAccountFinishActivity.this, url);
            }
        });
    }

    /**
     * If the Intent has no email extra, getStringExtra yields null and the text view shows empty
     * text.
     */
    private void showEmail() {
        Intent intent = getIntent();
        String email = intent.getStringExtra(emailExtraKey);
        mTextEmail.setText(email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account_finish);

        unbinder = ButterKnife.bind(this);

        showEmail();
        setListeners();
    }

    @Override
    protected void onDestroy() {

        // The null check and the reset let onDestroy cope with a missing or already released
        // binding, since the binding's unbind throws IllegalStateException when called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
