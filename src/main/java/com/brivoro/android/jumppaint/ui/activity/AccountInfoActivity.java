/*
 * Shows the signed-in user's account profile: avatar, ID, name, storage usage and team count with
 * quota bars, plus a contact button when a limit is exceeded. onCreate binds views and leaves if
 * the user is not logged in, then setupListeners wires the toolbar and contact button and calls
 * initProgressAndLoad, which creates the progress dialog and starts loadProfile. The fetch task's
 * callbacks either pass the response to showProfile or dismiss the dialog, show an error toast and
 * finish. progressDialog is shared state: onDestroy sets it to null, and the callbacks and the
 * posted UI code return early when they find it null.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.BrowserLauncher;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.ProfileFetchTask;
import com.brivoro.auth.api.json.profile.response.ProfileResponse;
import com.brivoro.auth.api.json.profile.response.ProfileResponseBody;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AccountInfoActivity extends BaseActivity {

    /**
     * Reassigned on every loadProfile call to the newest fetch task.
     */
    private ProfileFetchTask profileTask;

    /**
     * Set by showProfile before it posts work to the UI thread, then read by that posted runnable.
     */
    private ProfileResponseBody profileBody;

    /**
     * Created at most once in initProgressAndLoad and set to null in onDestroy, so a null value
     * means the screen has been torn down.
     */
    private ProgressDialog progressDialog;

    private Unbinder unbinder;

    /**
     * These views are bound in onCreate and stay valid until unbinder.unbind() in onDestroy.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.image_user_icon) ImageView mImgUserIcon;
    @BindView(R.id.text_user_id) TextView mTxtUserId;
    @BindView(R.id.text_user_name) TextView mTxtUserName;
    @BindView(R.id.text_storage_usage) TextView mTxtStorageUsage;
    @BindView(R.id.progress_storage_usage) ProgressBar mProgressStorageUsage;
    @BindView(R.id.text_num_of_teams) TextView mTxtNumOfTeams;
    @BindView(R.id.progress_num_of_teams) ProgressBar mProgressNumOfTeams;
    @BindView(R.id.text_limit_message) TextView mTxtLimitMessage;
    @BindView(R.id.button_send_contact) Button mBtnSendContact;

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountInfoActivity.class);
    }

    /**
     * Expects progressDialog to be non-null, or show() throws; initProgressAndLoad creates it
     * before calling this.
     */
    private void loadProfile() {

        // Show the progress dialog.
        progressDialog.show();

        profileTask = new ProfileFetchTask(new ProfileFetchTask.ProfileListener() {
            @Override
            public void onEmpty() {
                // Reads the field once into a local, so the null check and dismiss() act on the
                // same reference even if onDestroy clears the field.
                ProgressDialog dialog = progressDialog;
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                // The toast and finish() are posted with runOnUiThread so they run on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.message_publish_error,
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onLoaded(ProfileResponse profileResponse) {
                showProfile(profileResponse);
            }

            @Override
            public void onFailure(String message) {
                ProgressDialog dialog = progressDialog;
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.message_publish_error,
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });

        // Passes the application context, which does not depend on this activity's lifetime.
        profileTask.execute(getApplicationContext());
    }

    /**
     * Open the given URL
     */
    private void openUrl(String url) {
        BrowserLauncher.openUrl(this, url);
    }

    /**
     * Uses powers of 1024, and only the TB branch can show a fraction; the lower units truncate by
     * integer division. For example 1.5 TiB gives "1.5TB", exactly 2 TiB gives "2TB", and
     * 1610612736 bytes (1.5 GiB) gives "1GB". A null argument throws NullPointerException on
     * unboxing, and %.1f follows the default locale's decimal separator.
     */
    public static String formatStorageSize(Long sizeBytes) {
        if (sizeBytes >= (1024L * 1024L * 1024L * 1024L)) {
            if (sizeBytes % (1024L * 1024L * 1024L * 1024L) != 0) {
                return String.format("%.1fTB", (double) sizeBytes / (1024L * 1024L * 1024L * 1024L));
            } else {
                return String.format("%dTB", sizeBytes / (1024L * 1024L * 1024L * 1024L));
            }
        } else if (sizeBytes >= (1024 * 1024 * 1024)) {
            return String.format("%dGB", sizeBytes / 1024 / 1024 / 1024);
        } else if (sizeBytes >= (1024 * 1024)) {
            return String.format("%dMB", sizeBytes / 1024 / 1024);
        } else if (sizeBytes >= 1024) {
            return String.format("%dKB", sizeBytes / 1024);
        } else {
            return String.format("%dBytes", sizeBytes);
        }
    }

    private void showProfile(ProfileResponse profile) {
        // Stored in the field so the runnable below can read it.
        profileBody = profile.getBody();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null dialog means onDestroy has already run, so the views are not touched.
                if (progressDialog == null) {
                    return;
                }
                // A missing body or cloud option gets the same error toast and exit as a failed
                // fetch.
                if (profileBody == null || profileBody.getCloudOption() == null) {
                    Toast.makeText(getApplicationContext(), R.string.message_publish_error,
                            Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // The placeholder avatar stays visible until the thumbnail finishes loading.
                Picasso.with(getApplicationContext())
                        .load(profileBody.getThumbnail().getUrl().toString())
                        .placeholder(R.drawable.ic_no_avatar)
                        .into(mImgUserIcon);
                mTxtUserId.setText("ID:"+profileBody.getId().toString());
                mTxtUserName.setText(profileBody.getName());

                // Storage usage and number of teams
                boolean currentIsStorageQuotaExceeded = false;
                boolean currentIsStorageQuotaWarning = false;
                Long currentStorageQuotaBytes = null;
                Long currentStorageUsageBytes = null;
                boolean currentIsNMembershipsLimitExceeded = false;
                boolean currentIsNMembershipsLimitWarning = false;
                Long currentNMemberships = null;
                Long currentNMembershipsLimit = null;
                if (profileBody.getCloudOption() != null) {
                    currentIsStorageQuotaExceeded = profileBody.getCloudOption().getIsStorageQuotaExceeded();
                    currentIsStorageQuotaWarning = profileBody.getCloudOption().getIsStorageQuotaWarning();
                    currentStorageQuotaBytes = profileBody.getCloudOption().getStorageQuotaBytes();
                    currentStorageUsageBytes = profileBody.getCloudOption().getStorageUsageBytes();
                    currentIsNMembershipsLimitExceeded = profileBody.getCloudOption().getIsNMembershipsLimitExceeded();
                    currentIsNMembershipsLimitWarning = profileBody.getCloudOption().getIsNMembershipsLimitWarning();
                    currentNMemberships = profileBody.getCloudOption().getNMemberships();
                    currentNMembershipsLimit = profileBody.getCloudOption().getNMembershipsLimit();
                }

                // The non-empty unit "GB" makes updateUsageBar show usage in GiB with two decimals
                // and the quota through formatStorageSize.
                updateUsageBar(mProgressStorageUsage, mTxtStorageUsage,
                        currentStorageUsageBytes,
                        currentStorageQuotaBytes,
                        currentIsStorageQuotaWarning,
                        currentIsStorageQuotaExceeded, "GB");
                // The empty unit leaves both numbers as plain counts.
                updateUsageBar(mProgressNumOfTeams, mTxtNumOfTeams,
                        currentNMemberships,
                        currentNMembershipsLimit,
                        currentIsNMembershipsLimitWarning,
                        currentIsNMembershipsLimitExceeded, "");

                // Only an exceeded limit shows the message and contact button; a warning just
                // recolors the bar.
                if (currentIsStorageQuotaExceeded || currentIsNMembershipsLimitExceeded) {
                    mTxtLimitMessage.setVisibility(View.VISIBLE);
                    mBtnSendContact.setEnabled(true);
                    mBtnSendContact.setVisibility(View.VISIBLE);
                } else {
                    mTxtLimitMessage.setVisibility(View.GONE);
                    mBtnSendContact.setEnabled(false);
                    mBtnSendContact.setVisibility(View.GONE);
                }

                // Dismissed last so the spinner covers the screen while every view is filled in.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Requires the bar's progress drawable to be a LayerDrawable with at least two layers (layer 1
     * is tinted) and a non-null currentUsage. A null quota means unlimited. Otherwise the percent
     * is currentUsage*100/quota in integer math: 3221225472 bytes against 5368709120 gives 60 and
     * the text "3.00GB / 5GB". A zero quota throws ArithmeticException.
     */
    private void updateUsageBar(ProgressBar progressBar, TextView usageText,
                                Long currentUsage, Long quota,
                                boolean isWarning, boolean isExceeded, String unit) {

        Drawable progressDrawable = ((LayerDrawable) progressBar.getProgressDrawable()).getDrawable(1);
        String usageStr = currentUsage.toString();
        if (!unit.isEmpty()){
            // Divides by 1024 three times to get GiB, so 3221225472 becomes "3.00".
            usageStr = String.format("%1$.2f", (float)currentUsage/1024/1024/1024);
        }
        // Resets the tint to the normal blue on every call, so a bar colored by an earlier call
        // does not keep a stale color.
        progressDrawable.setColorFilter(0xFF4F9BD1, PorterDuff.Mode.SRC_IN);

        if (quota == null) {
            progressBar.setProgress(100);
            usageText.setText(""+usageStr+unit+" / "+
                    getString(R.string.subs_unlimited));
        } else {
            String quotaStr = quota.toString();
            if (!unit.isEmpty()){
                quotaStr = formatStorageSize(quota);
            }

            int usagePercent =  (int)(currentUsage*100L/quota);
            progressBar.setProgress(usagePercent);

            // Red when exceeded, orange for a warning only; with neither flag set, the blue set
            // above stays.
            if (isExceeded) {
                progressDrawable.setColorFilter(0xFFCE0E2D, PorterDuff.Mode.SRC_IN);
            } else if (isWarning && !isExceeded) {
                progressDrawable.setColorFilter(0xFFCF682F, PorterDuff.Mode.SRC_IN);
            }

            usageText.setText(""+usageStr+unit+" / "+
                    quotaStr);
        }
    }

    /**
     * Wires both click handlers before the profile load starts, so the views respond once the data
     * arrives.
     */
    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnSendContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text values from resources and from Build go through encodeQueryValue; fixed
                // tokens and the yes/no flag are appended unencoded.
                final String destUrl = getString(R.string.brivoro_feedback_url);
                String params = "";
                params += "?category=";
                params += encodeQueryValue(getString(R.string.brivoro_feedback_app_name));
                params += "&contact=";
                params += encodeQueryValue(getString(R.string.brivoro_feedback_contact_feedback));
                params += "&your-message=";
                params += encodeQueryValue(getString(R.string.brivoro_feedback_restricted_using));
                params += "&radio-jp-type=Android";
                params += "&txt-mp-from-app=yes";
                params += "&txt-mp-appversion=" + "6.5";
                params += "&txt-mp-logged-in=" + (ApiRequests.isLoggedIn(AccountInfoActivity.this)
                        ? "yes"
                        : "no");
                // If either lookup throws, the OS and device fields are skipped and the URL built
                // so far is still opened.
                try {
                    params += "&txt-mp-osversion=" + encodeQueryValue(Build.VERSION.RELEASE);
                    params += "&txt-mp-deviceType-android=" + encodeQueryValue(Build.MODEL);
                } catch (Exception e) {
                    // Anyway, continue to send request
                }
                openUrl(destUrl + params);
            }
        });

        initProgressAndLoad();
    }

    /**
     * The dialog is created only when it is null and cannot be cancelled by the user, so the
     * screen stays blocked until a callback dismisses it.
     */
    private void initProgressAndLoad() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(R.string.message_processing);
        }

        loadProfile();
    }

    /**
     * Uses form encoding, so spaces become "+". UTF-8 is a charset every Java platform must
     * support, so the fallback of returning the raw value does not normally run.
     */
    private String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // Binding happens before the login check, so the unbinder exists even when the activity
        // finishes right away.
        unbinder = ButterKnife.bind(this);
        if (!ApiRequests.isLoggedIn(getApplicationContext())) {
            finish();
            return;
        }
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear progress dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if(unbinder != null){
            unbinder.unbind();
        }
    }
}
