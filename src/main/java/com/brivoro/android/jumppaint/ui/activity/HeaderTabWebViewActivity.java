/*
 * Shows one of two web pages in a WebView under a two-tab header, sending an API token and the
 * locale as request headers, and asks before leaving. onCreate wires the toolbar, tabs, WebView
 * settings and back handling, clears cookies, highlights the second tab and loads its page. Each
 * tab tap calls selectTab and then loadPage, which picks the URL, builds the headers and installs
 * a new WebViewClient that reroutes in-page navigation. That client sends the token only to links
 * on the same origin as the tab's page and appends an accessTime parameter. Toolbar navigation and
 * back both lead to showExitDialog.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Webページを表示するActivity
 */
public class HeaderTabWebViewActivity extends BaseActivity {
    private LinearLayout linearLayoutTab1;
    private LinearLayout linearLayoutTab2;
    private ImageView imageViewComics;
    private TextView textViewComics;
    private ImageView imageViewArt;
    private TextView textViewArt;
    /**
     * Read once in onCreate before the first selectTab call, which tints the selected tab with it.
     */
    private int accentColor;
    private WebView webView;

    /**
     * The title extra is shown in the toolbar when non-empty; the exit_message extra that
     * showExitDialog reads is not set here.
     */
    public static Intent createIntent(Context packageContext, String url, String title) {
        Intent intent = new Intent(packageContext, HeaderTabWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_web_view_with_tabheader);

        // Attach the custom toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Set title received from intent
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        // Setup View
        accentColor = getResources().getColor(R.color.accent);
        linearLayoutTab1 = (LinearLayout) findViewById(R.id.linearLayoutTab1);
        linearLayoutTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v.getId());
                loadPage(getApplicationContext(), v.getId());
            }
        });
        linearLayoutTab2 = (LinearLayout) findViewById(R.id.linearLayoutTab2);
        linearLayoutTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v.getId());
                loadPage(getApplicationContext(), v.getId());
            }
        });
        imageViewComics = (ImageView) findViewById(R.id.imageViewComics);
        textViewComics = (TextView) findViewById(R.id.textViewComics);
        imageViewArt = (ImageView) findViewById(R.id.imageViewArt);
        textViewArt = (TextView) findViewById(R.id.textViewArt);

        // WebView settings
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // With no cache, every load, including each tab switch, goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);

        // UserAgent
        String useragent = ApiRequests.userAgent();
        webSettings.setUserAgentString(useragent);

        CookieManager cookieManager = CookieManager.getInstance();

        // Clearing session and persistent cookies makes each opening start without an earlier web
        // session; null means no completion callback.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);

        // Initially select the art tab
        selectTab(R.id.linearLayoutTab2);

        // An enabled callback tied to this activity's lifecycle, so back shows the exit dialog
        // instead of finishing at once.
        getOnBackPressedDispatcher().addCallback(HeaderTabWebViewActivity.this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        onBackPressedAction();
                    }
                });

        // Load the page
        loadPage(getApplicationContext(), R.id.linearLayoutTab2);
    }

    /**
     * Any id other than the first tab's loads the second tab's URL.
     */
    private void loadPage(Context context, int id) {
        String url;
        if (id == R.id.linearLayoutTab1) {
            url = context.getString(R.string.brivoro_myContents_url);
        } else {
            url = context.getString(R.string.brivoro_myPictures_url);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("URL:").append(url);

        // Headers
        final String apiKey = ApiRequests.savedApiToken(getApplicationContext());
        Locale locale = Locale.getDefault();
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-Brivoro-Api-Key", apiKey);
        headers.put("X-Brivoro-App-Key", "YOUR_BRIVORO_APP_KEY");
        headers.put("X-Brivoro-Locale", locale.toString());

        StringBuilder sbHeaders = new StringBuilder();
        sbHeaders.append("headers:").append(headers.toString());

        // Kept as the origin reference the client below compares each followed link against.
        final Uri pageUri = Uri.parse(url);

        // Each call replaces the previous client, so the origin check always follows the tab
        // loaded last.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("publish://close")) {
                    finish();
                }

                // Such links go to another app through ACTION_VIEW; if no app can handle one,
                // nothing happens, and returning true keeps the WebView from loading it.
                if (HuaweiDeviceChecker.isExternalAppUrl(url)) {
                    view.stopLoading();

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle this link
                    }

                    return true;
                }

                if (HuaweiDeviceChecker.isBrowserUrl(url)) {
                    view.stopLoading();

                    BrowserLauncher.openUrl(HeaderTabWebViewActivity.this, url);

                    return true;
                }

                // A fresh header map without the API token; the token is added only for
                // same-origin links.
                Locale locale = Locale.getDefault();
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Brivoro-App-Key", "YOUR_BRIVORO_APP_KEY");
                headers.put("X-Brivoro-Locale", locale.toString());

                String anchor = "";
                if (url.contains("#")) {
                    int anchorIndex = url.indexOf("#");
                    anchor = url.substring(anchorIndex);
                    url = url.substring(0, anchorIndex);
                }
                Uri uri = Uri.parse(url);
                if (isSameOrigin(pageUri, uri)) {
                    headers.put("X-Brivoro-Api-Key", apiKey);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                // getQuery is null when the URL has no query, so the first parameter needs "?"
                // rather than "&".
                if (uri.getQuery() == null) {
                    sb.append("?accessTime=");
                } else {
                    sb.append("&accessTime=");
                }
                sb.append(System.currentTimeMillis()).append(anchor);
                // Loading here and returning true stops the WebView from also loading the original
                // URL without headers.
                view.loadUrl(sb.toString(), headers);
                return true;
            }
        });
        webView.loadUrl(url, headers);
    }

    private static boolean isSameOrigin(Uri base, Uri target) {
        if (base.getHost() == null || target.getHost() == null) {
            return false;
        }
        return base.getHost().equalsIgnoreCase(target.getHost())
                && StringUtils.equalsIgnoreCase(base.getScheme(), target.getScheme())
                && base.getPort() == target.getPort();
    }

    private void onBackPressedAction() {
        showExitDialog();
    }

    /**
     * A non-empty exit_message extra replaces the default text; "close" finishes the activity and
     * the null cancel listener just dismisses the dialog.
     */
    private void showExitDialog() {
        String exitMessage = getIntent().getStringExtra("exit_message");
        String message;
        if (StringUtils.isEmpty(exitMessage)) {
            message = getString(R.string.message_close);
        } else {
            message = exitMessage;
        }
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    /**
     * Resets both icons and labels to black, then tints only the chosen tab; an unknown id leaves
     * both black.
     */
    private void selectTab(int id) {
        imageViewComics.setColorFilter(Color.BLACK);
        imageViewArt.setColorFilter(Color.BLACK);
        textViewComics.setTextColor(Color.BLACK);
        textViewArt.setTextColor(Color.BLACK);

        switch (id) {
            case R.id.linearLayoutTab1:
                imageViewComics.setColorFilter(accentColor);
                textViewComics.setTextColor(accentColor);
                break;
            case R.id.linearLayoutTab2:
                imageViewArt.setColorFilter(accentColor);
                textViewArt.setTextColor(accentColor);
                break;
            default:
                break;
        }
    }
}
