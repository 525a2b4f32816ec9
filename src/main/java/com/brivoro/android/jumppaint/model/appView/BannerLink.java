/*
 * Pairs a banner target url with a urlOpenAs string; this class neither checks nor interprets
 * either raw JSON string, and each is null when its key is absent.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerLink {
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("urlOpenAs")
    public String urlOpenAs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlOpenAs() {
        return urlOpenAs;
    }

    public void setUrlOpenAs(String urlOpenAs) {
        this.urlOpenAs = urlOpenAs;
    }
}
