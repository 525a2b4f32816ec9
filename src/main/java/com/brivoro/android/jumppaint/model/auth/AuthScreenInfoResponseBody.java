package com.brivoro.android.jumppaint.model.auth;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AuthScreenInfoResponseBody {
    @JsonProperty("landscapeBackgroundImages")
    private List<Object> landscapeBackgroundImages = new ArrayList<Object>();
    @JsonProperty("portraitBackgroundImages")
    private List<Object> portraitBackgroundImages = new ArrayList<Object>();
    @JsonProperty("doesNotReceiveEmailUrl")
    private String doesNotReceiveEmailUrl = new String();
    @JsonProperty("forgetPasswordUrl")
    private String forgetPasswordUrl = new String();
    @JsonProperty("whatIsAccountUrl")
    private String whatIsAccountUrl = new String();
    @JsonProperty("whatIsRestrictionUrl")
    private String whatIsRestrictionUrl = new String();

    /**
     * @return The Url for "I don't receive password reminder Email."
     */
    public String getDoesNotReceiveEmailUrl() {
        return doesNotReceiveEmailUrl;
    }

    /**
     * @return The Url for "Reissue password reminder Email."
     */
    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    /**
     * @return Background images data for landscape
     */
    public List<Object> getLandscapeBackgroundImages() {
        return landscapeBackgroundImages;
    }

    /**
     * @return Background images data for portrait
     */
    public List<Object> getPortraitBackgroundImages() {
        return portraitBackgroundImages;
    }

    /**
     * @return The Url for "What is an account?"
     */
    public String getWhatIsAccountUrl() {
        return whatIsAccountUrl;
    }

    /**
     * @return The Url for "When I try to login, a message 'Restriction' appear"
     */
    public String getWhatIsRestrictionUrl() {
        return whatIsRestrictionUrl;
    }
}
