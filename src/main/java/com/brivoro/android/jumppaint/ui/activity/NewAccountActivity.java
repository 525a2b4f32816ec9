/*
 * Runs the account-creation screen, where the user enters a nickname, an email typed twice and a
 * password. attemptSignUp checks these fields locally, shows the progress overlay and starts a
 * SignUpTask. On success it stores the returned API key, marks first login as done and moves to
 * the finish screen; on failure it shows the server message and hides the overlay. onCreate must
 * bind views, then call setupLoginButtons, which records the password field's default input type
 * and disables the sign-up button, and only then call setListeners. onDestroy unbinds the views
 * and cancels any pending task.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.AnalyticsTracker;
import app.util.BrowserLauncher;
import app.util.Prefs;
import app.util.UiUtils;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.SignUpTask;
import com.brivoro.auth.api.json.login.response.LoginResponse;

public class NewAccountActivity extends SnsAuthActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.button_login)
    Button mLoginButton;
    @BindView(R.id.button_new_account)
    Button mNewAccountButton;
    @BindView(R.id.edittext_nickname)
    EditText mEditTextNickname;
    @BindView(R.id.edittext_id)
    EditText mEditTextId;
    @BindView(R.id.edittext_id_again)
    EditText mEditTextIdAgain;
    @BindView(R.id.edittext_password)
    EditText mEditTextPassword;
    @BindView(R.id.imagebuttonPasswordVisible)
    ImageButton mPasswordVisible;
    @BindView(R.id.check_agreement)
    CheckBox mCheckAgreement;
    @BindView(R.id.text_agreement)
    TextView mTextAgreement;
    @BindView(R.id.image_login_guide)
    ImageView mImageLoginGuide;
    @BindView(R.id.layout_progress)
    RelativeLayout mLayoutProgress;

    /**
     * Replaced on each attempt that passes validation, and kept so onDestroy can cancel it; stays
     * null if no attempt got that far.
     */
    private SignUpTask signUpTask;
    /**
     * Recorded in setupLoginButtons before any listener exists; the visibility toggle treats
     * "equals this value" as the hidden state.
     */
    private int defaultInputType;
    private Unbinder unbinder;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewAccountActivity.class);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns. For example, an empty
     * nickname reports the missing-field message even when the email is also wrong. The overlay is
     * never shown for a rejected input.
     */
    private void attemptSignUp() {
        String nickName = mEditTextNickname.getText().toString();
        final String email = mEditTextId.getText().toString();
        String password = mEditTextPassword.getText().toString();
        if (nickName.length() == 0 || email.length() == 0 || password.length() == 0) {
            String message = getResources().getString(R.string.message_input_nickname_mailaddress_password);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        } else if (ApiRequests.isValidEmail(email) == false) {
            String message = getResources().getString(R.string.message_unjust_mailaddress);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        } else if (!email.equals(mEditTextIdAgain.getText().toString())) {
            String message = getResources().getString(R.string.message_unjust_mailaddress);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return;
        }

        // Shown only after every check passes, so each callback path must either leave the screen
        // or hide it again.
        showProgress();

        signUpTask = new SignUpTask();
        signUpTask.signUp(NewAccountActivity.this, nickName, email, password, new SignUpTask.Callback() {
            @Override
            public void onSuccess(LoginResponse response) {
                // The key is saved before the finish screen starts, so later screens can read it.
                Prefs.putStringPref(getApplicationContext(), "token", response.getBody().getApiKey());
                Toast.makeText(getApplicationContext(), R.string.message_complete_login, Toast.LENGTH_LONG).show();
                Prefs.putBooleanPref(getApplicationContext(), "pref_first_time_login", false);

                AnalyticsTracker.trackLoginSuccess();

                // The result is set before finish so an activity that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                Intent intent = NewAccountFinishActivity.createIntent(NewAccountActivity.this, email);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // The failure path overwrites any stored token and hides the overlay so the user
                // can retry.
                Prefs.putStringPref(getApplicationContext(), "token", "");

                hideProgress();
            }
        });
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEditTextId = findViewById(R.id.edittext_id);

        mNewAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignUp();
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = LoginActivity.createIntent(NewAccountActivity.this);
                // This screen finishes right after launching login, so it is gone from the stack
                // and does not stay behind the login screen.
                startActivityForResult(intent, 560);
                finish();
            }
        });

        mPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the field still has the default type, the password is shown and the icon is
                // tinted with the accent color. Otherwise it is masked again and the icon goes
                // gray.
                if (mEditTextPassword.getInputType() == defaultInputType) {
                    mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    mPasswordVisible.setColorFilter(getResources().getColor(R.color.accent));
                } else {
                    mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    mPasswordVisible.setColorFilter(getResources().getColor(android.R.color.darker_gray));
                }
            }
        });

        mCheckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button starts disabled in setupLoginButtons and is enabled only while the
                // agreement box is checked.
                mNewAccountButton.setEnabled(isChecked);
            }
        });

        mTextAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the box here fires the checked-change listener above, so tapping the
                // text also enables or disables the button.
                mCheckAgreement.setChecked(!mCheckAgreement.isChecked());
            }
        });

        mImageLoginGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = JumpPaintApp.getUrl(JumpPaintApp.UrlKey.WhatIsAccountUrl);
                // An empty configured URL makes the guide image do nothing.
                if (url.isEmpty()) {
                    return;
                }

                BrowserLauncher.openUrl(NewAccountActivity.this, url);
            }
        });

    }

    /**
     * Supplies this screen's redirect identifier to the base class's social-login flow.
     */
    @Override
    String getRedirectUrl() {
        return "jumppaint-android-auth-new-account";
    }

    @Override
    void hideProgress() {
        mLayoutProgress.setVisibility(View.GONE);
    }

    @Override
    void showProgress() {
        mLayoutProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Calls the parent setup first, then applies this screen's initial state. It reads bound
     * views, so it must run after ButterKnife.bind.
     */
    @Override
    protected void setupLoginButtons() {
        super.setupLoginButtons();

        mPasswordVisible.setColorFilter(getResources().getColor(android.R.color.darker_gray));

        defaultInputType = mEditTextPassword.getInputType();

        mNewAccountButton.setEnabled(false);

        // Turns the terms-of-use wording in the agreement text into a link to the terms URL.
        UiUtils.linkifyWithRegex(getString(R.string.web_terms_url), getString(R.string.terms_of_use), mTextAgreement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);

        unbinder = ButterKnife.bind(this);

        // This order matters: defaultInputType must be captured before the toggle listener can be
        // clicked.
        setupLoginButtons();
        setListeners();
    }

    @Override
    protected void onDestroy() {

        // The null check and reset make unbinding run at most once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // Stops a sign-up still in flight when the screen is destroyed.
        if (signUpTask != null) {
            signUpTask.cancel();
        }
        super.onDestroy();
    }
}
