package com.brivoro.android.jumppaint.model.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SocialOpenWebResponseBody {
    @JsonProperty("url")
    private String url;

    /**
     * URL for authentication of the social network service
     *
     * @return URL
     */
    public String getUrl() {
        return url;
    }
}
