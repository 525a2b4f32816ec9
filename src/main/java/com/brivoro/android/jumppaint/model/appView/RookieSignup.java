/*
 * Carries a url and a urlOpenAs string, which Gson reads from JSON under the keys in the
 * annotations.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RookieSignup {

    /**
     * urlOpenAs stays a raw string: no allowed values are checked here, and a missing key leaves
     * it null.
     */
    @SerializedName("urlOpenAs")
    @Expose
    public String urlOpenAs;
    @SerializedName("url")
    @Expose
    public String url;

    /**
     * 
     * @return
     *     The urlOpenAs
     */
    public String getUrlOpenAs() {
        return urlOpenAs;
    }

    /**
     * 
     * @param urlOpenAs
     *     The urlOpenAs
     */
    public void setUrlOpenAs(String urlOpenAs) {
        this.urlOpenAs = urlOpenAs;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
