/*
 * Shows a web page in an in-app WebView. The page comes from the "url" extra of the launch intent.
 * The host of that URL is kept in baseHost before the page loads, and shouldOverrideUrlLoading
 * reads it so that links to any other host open in an external app. Both the close button and the
 * back key lead to a confirmation dialog that finishes the activity, but back first steps through
 * the WebView history. As each page starts, the close button is hidden on series paths and shown
 * again everywhere else.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;

import org.apache.commons.lang.StringUtils;

public class RookieContentWebViewActivity extends BaseActivity {
    private WebView webView;
    private String baseHost;
    private ImageView closeButton;

    /**
     * Dims the pressed close icon with a translucent white filter on DOWN and clears it on UP or
     * CANCEL; MOVE and other actions leave the current filter in place. The view passed in must be
     * an ImageView.
     */
    private void applyTouchFilter(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) view).setColorFilter(Color.argb(100, 255, 255, 255));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ImageView) view).setColorFilter(null);
                break;
            default:
                break;
        }
    }

    /**
     * The url extra is used both to load the page and to fix the allowed host, so it should be an
     * absolute URL that has a host.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, RookieContentWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Only asks to close once the WebView has no history entry left to go back to.
     */
    private void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showCloseDialog();
        }
    }

    /**
     * A non-empty "exit_message" extra replaces the default dialog text, and null or empty falls
     * back to it. Only the positive button finishes the activity; cancel just dismisses the
     * dialog.
     */
    private void showCloseDialog() {
        String exitMessage = getIntent().getStringExtra("exit_message");
        if (StringUtils.isEmpty(exitMessage)) {
            exitMessage = getString(R.string.message_close);
        }

        new AlertDialog.Builder(this)
                .setMessage(exitMessage)
                .setPositiveButton(
                        getString(R.string.close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rookie_content_web_view);

        webView = findViewById(R.id.webView);
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                applyTouchFilter(view, motionEvent);
                // Returning false leaves the event unconsumed, so the click listener still fires
                // and opens the dialog.
                return false;
            }
        });

        // The callback is created enabled, so every back press is routed to handleBack instead of
        // finishing the activity directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        // ステータスバーの色
        getWindow().setStatusBarColor(getResources().getColor(R.color.rookie_content_status_bar));

        // Wide viewport with overview mode fits the page to the screen width, and pinch zoom works
        // without the on-screen zoom buttons.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // User-Agentにアプリのバージョン情報を付加
        settings.setUserAgentString(
                settings.getUserAgentString() + " " + ApiRequests.appVersionString()
        );

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // シリーズのページでは閉じるボタンを隠す
                String path = Uri.parse(url).getPath();
                // Each segment must be exactly 11 characters from the set, for example
                // "/series/abcDEF_-123" hides the button, while "/series/abc" or a path with a
                // trailing slash shows it.
                if (path.matches("^/series/[-_A-Za-z0-9]{11}$")
                        || path.matches("^/series/[-_A-Za-z0-9]{11}/[-_A-Za-z0-9]{11}$")) {
                    closeButton.setVisibility(View.GONE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 渡されてきたベースURLと同じホストは許可、それ以外の場合はブラウザで開く
                String host = Uri.parse(url).getHost();
                if (!baseHost.equals(host)) {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // 開けるアプリがない場合は何もしない
                    }
                    return true;
                }
                return false;
            }
        });

        String url = getIntent().getStringExtra("url");
        // baseHost is set before loadUrl because every later navigation check reads it.
        baseHost = Uri.parse(url).getHost();
        new StringBuilder().append("URL:").append(url);
        webView.loadUrl(url);
    }
}
