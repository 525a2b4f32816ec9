/*
 * Shows the URL from the launching intent in a WebView under a toolbar, after clearing all
 * cookies, and adds three service headers when that URL is a service URL. A custom WebViewClient
 * steers later navigations. Store links go out through BrowserLauncher. With domain checking on,
 * links to other hosts go to an external app. Service URLs are reloaded with the headers and an
 * accessTime query value. Both the toolbar's navigation button and back presses open a
 * confirmation dialog before finishing, and the host and domainCheck fields are set in onCreate
 * before any page can navigate.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import app.util.BrowserLauncher;
import app.util.HuaweiDeviceChecker;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Shows a web page under a toolbar.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private WebView webView;
    /**
     * When true, any navigation whose host differs from host is stopped and handed to an external
     * app instead of loading here.
     */
    private boolean domainCheck;
    /**
     * Host of the initial URL, compared by exact string equality with the host of every later
     * navigation.
     */
    private String host;

    /**
     * @param context   context
     * @param url       URL
     * @param title     title
     * @return intent that starts this activity
     */
    public static Intent createIntent(Context context, String url, String title) {
        // Shorter overload: domain checking is always off, so every host loads inside this
        // WebView.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("domain_check", false);
        return intent;
    }

    /**
     * @param context     context
     * @param url         URL
     * @param title       title
     * @param domainCheck open links to other hosts in an external app
     * @return intent that starts this activity
     */
    public static Intent createIntent(Context context, String url, String title, boolean domainCheck) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("domain_check", domainCheck);
        return intent;
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_web_view_with_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        // An empty or absent title leaves the toolbar's title unchanged.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        // The callback is created enabled, so a back press opens the exit dialog rather than
        // stepping back through WebView history or leaving the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Caching is disabled here, and service URLs also get an accessTime parameter further
        // down.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString(ApiRequests.userAgent());

        // Clear both session and persistent cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);

        String targetUrl = getIntent().getStringExtra("url");
        host = Uri.parse(targetUrl).getHost();

        domainCheck = getIntent().getBooleanExtra("domain_check", false);

        String apiKey = ApiRequests.savedApiToken(getApplicationContext());
        // For non-service URLs this map stays empty, so the first load sends no extra headers.
        Map extraHeaders = new HashMap();

        if (BrowserLauncher.isServiceUrl(targetUrl)) {
            Locale locale = Locale.getDefault();
            extraHeaders.put("X-Brivoro-Api-Key", apiKey);
            extraHeaders.put("X-Brivoro-App-Key", "YOUR_APP_KEY");
            extraHeaders.put("X-Brivoro-Locale", locale.toString());
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("publish://close")) {
                    finish();
                }

                // Store URLs are stopped and opened through BrowserLauncher, and returning true
                // keeps the WebView from loading them itself.
                if (HuaweiDeviceChecker.isHuaweiStoreUrl(url)) {
                    view.stopLoading();
                    BrowserLauncher.openUrl(WebViewActivity.this, url);
                    return true;
                }

                if (domainCheck) {
                    String newHost = Uri.parse(url).getHost();
                    if (!host.equals(newHost)) {
                        // Other hosts open in an external app
                        view.stopLoading();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            // If no app can handle the link, the exception is swallowed and the
                            // navigation is still consumed, so the current page stays.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app can handle this link
                        }
                        return true;
                    }
                }

                // Service URLs are reloaded by hand so they carry the headers, which a default
                // navigation would not send, and returning true cancels the original navigation.
                if (BrowserLauncher.isServiceUrl(url)) {
                    Locale locale = Locale.getDefault();
                    Map extraHeaders = new HashMap();
                    extraHeaders.put("X-Brivoro-Api-Key", apiKey);
                    extraHeaders.put("X-Brivoro-App-Key", "YOUR_APP_KEY");
                    extraHeaders.put("X-Brivoro-Locale", locale.toString());
                    String baseUrl = url;
                    String parameter = "";

                    // Split off the fragment so the access time goes into the query part
                    if (url.contains("#")) {
                        int index = url.indexOf("#");
                        parameter = url.substring(index);
                        baseUrl = url.substring(0, index);
                    }

                    // Append the access time to bypass caching
                    if (Uri.parse(baseUrl).getQuery() == null) {
                        view.loadUrl(baseUrl + "?accessTime=" + System.currentTimeMillis() + parameter, extraHeaders);
                    } else {
                        view.loadUrl(baseUrl + "&accessTime=" + System.currentTimeMillis() + parameter, extraHeaders);
                    }
                    return true;
                }

                // Any other URL is loaded by the WebView itself, without the extra headers.
                return false;
            }

        });

        webView.loadUrl(targetUrl, extraHeaders);
    }

    private void handleBackPress() {
        showExitDialog();
    }

    private void showExitDialog() {
        // Neither createIntent overload sets exit_message, so without it the dialog shows
        // R.string.message_close.
        String exitMessage = getIntent().getStringExtra("exit_message");
        if (StringUtils.isEmpty(exitMessage)) {
            exitMessage = getString(R.string.message_close);
        }
        // Only the positive button finishes the activity, and the negative button has no listener,
        // so it only dismisses the dialog.
        new AlertDialog.Builder(WebViewActivity.this)
                .setMessage(exitMessage)
                .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
