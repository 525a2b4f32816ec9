/*
 * Plain Gson holder for the model entry of a challenge file: content type, url, url expiry and
 * uuid, each read from the JSON key of the same name.
 */
package com.brivoro.android.jumppaint.model.challengeFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model {
//    CONTENT TYPE
    @SerializedName("contentType")
    @Expose
    public String contentType;
//    URL FIELD
    @SerializedName("url")
    @Expose
    public String url;
//    URL EXPIRE DATE
    @SerializedName("urlExpiredAt")
    @Expose
    public String urlExpiredAt;
//    UUID
    @SerializedName("uuid")
    @Expose
    public String uuid;

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlExpiredAt() {
        return urlExpiredAt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlExpiredAt(String urlExpiredAt) {
        this.urlExpiredAt = urlExpiredAt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
