/*
 * A WebView that loads an advertisement page as soon as it is inflated from XML. It reads one
 * integer attribute, builds the address by appending the default locale's string form to a string
 * resource, and turns off scrollbars and zoom. It enables JavaScript and then loads the address.
 * On detachment it destroys itself, so an instance cannot be shown again after leaving the window.
 */
package com.brivoro.android.jumppaint.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivoro.android.jumppaint.R;

import java.util.Locale;

/**
 * 広告を表示するWebView。
 */
public class AdvertisementView extends WebView {

    private void loadAdvertisement(AttributeSet attrs) {
        Locale.getDefault();
        TypedArray storageType = getContext()
                .obtainStyledAttributes(attrs, R.styleable.AdvertisementView);
        // Index 0 of the styleable, defaulting to 0 when the attribute is absent.
        int advertisementType = storageType.getInteger(0, 0);
        String url;
        // Every branch builds the same string, so the attribute does not change the address; for a
        // Japanese-in-Japan default locale the suffix is ja_JP.
        switch (advertisementType) {
            case 0:
                url = new StringBuilder().append(getContext().getString(R.string.advertise_url))
                        .append(Locale.getDefault().toString()).toString();
                break;
            case 1:
                url = new StringBuilder().append(getContext().getString(R.string.advertise_url))
                        .append(Locale.getDefault().toString()).toString();
                break;
            default:
                url = new StringBuilder().append(getContext().getString(R.string.advertise_url))
                        .append(Locale.getDefault().toString()).toString();
                break;
        }

        this.setVerticalScrollBarEnabled(false);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = this.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        this.loadUrl(url);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.loadAdvertisement(attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Loading stops and the clients are cleared before destroy().
        this.stopLoading();
        this.setWebChromeClient(null);
        this.setWebViewClient(null);
        this.destroy();
        super.onDetachedFromWindow();
    }
}
