package com.brivoro.android.jumppaint.model.auth;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.interfaces.Responsible;

public class SocialVerifyResponse implements Responsible {
    @JsonProperty("code")
    private String code;
    @JsonProperty("body")
    private SocialVerifyResponseBody body;

    /**
     * Response body of the responsible.
     */
    public SocialVerifyResponseBody getBody() {
        return body;
    }

    /**
     * Response code of the responsible.
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * Response message of the responsible.
     */
    @Override
    public String getMessage() {
        return null;
    }

    /**
     * Response code of this responsible.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Message for debug.<br>
     * This method does nothing.
     */
    @Override
    public void setMessage(String message) {

    }
}
