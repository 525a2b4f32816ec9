package com.brivoro.android.jumppaint.model.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SocialVerifyResponseBody {
    @JsonProperty("providersId")
    private String providersId;
    @JsonProperty("providersName")
    private String providersName;
    @JsonProperty("providersEmail")
    private String providersEmail;
    @JsonProperty("providersThumbnailUrl")
    private String providersThumbnailUrl;
    @JsonProperty("hasBrivoroAccount")
    private boolean hasBrivoroAccount = false;

    /**
     * @return E-mail address received from the SNS service when authentication is successful
     */
    public String getProvidersEmail() {
        return providersEmail;
    }

    /**
     * @return User ID of the SNS service that is obtained when authentication is successful
     */
    public String getProvidersId() {
        return providersId;
    }

    /**
     * @return User name of the SNS service that is obtained when authentication is successful
     */
    public String getProvidersName() {
        return providersName;
    }

    /**
     * @return User photograph of the SNS service that is obtained when authentication is successful
     */
    public String getProvidersThumbnailUrl() {
        return providersThumbnailUrl;
    }

    /**
     * @return Whether the email address received from the SNS service has an account to
     * be synchronized
     */
    public boolean hasBrivoroAccount() {
        return hasBrivoroAccount;
    }
}
