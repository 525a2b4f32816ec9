/*
 * Holds one announcement entry that Gson maps from the JSON keys issuedAt, link, message and
 * isRecent, with plain getters and setters; issuedAt stays a raw string and is never parsed here.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Announce {
    @Expose
    @SerializedName("issuedAt")
    public String issuedAt;
    @Expose
    @SerializedName("link")
    public Link link;
    @Expose
    @SerializedName("message")
    public String message;
    /**
     * Boxed Boolean, so a missing isRecent key leaves null; callers that unbox the result of
     * isRecent() must handle that case.
     */
    @Expose
    @SerializedName("isRecent")
    public Boolean isRecent;

    public String getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(String issuedAt) {
        this.issuedAt = issuedAt;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }
}
