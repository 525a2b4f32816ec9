/*
 * Carries the apiKey string that Jackson maps from the "apiKey" key in an ExchangeTokenResponse
 * body.
 */
package com.brivoro.android.jumppaint.model.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExchangeTokenResponseBody {
    @JsonProperty("apiKey")
    private String apiKey;

    /**
     * @return API Key
     */
    public String getApiKey() {
        return apiKey;
    }
}
