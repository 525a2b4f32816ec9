/*
 * Wraps a Gson-parsed response as a Responsible, with a code string and a body that holds the
 * volume lists.
 */
package com.brivoro.android.jumppaint.model.challengeBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivoro.drive.api.interfaces.Responsible;

public class ChallengeBookResponse implements Responsible {

    /**
     * code
     */
    @SerializedName("code")
    @Expose
    public String code;
    /**
     * body
     */
    @SerializedName("body")
    @Expose
    public ChallengeBookResponseBody body;

    /**
     * @return The code
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Always returns null, since no message field is mapped from the JSON, so callers of
     * getMessage get null.
     */
    @Override
    public String getMessage() {
        return null;
    }

    /**
     * Discards the argument, so a later getMessage still returns null.
     */
    @Override
    public void setMessage(String message) {

    }

    /**
     * @return The body
     */
    public ChallengeBookResponseBody getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    public void setBody(ChallengeBookResponseBody body) {
        this.body = body;
    }

}
