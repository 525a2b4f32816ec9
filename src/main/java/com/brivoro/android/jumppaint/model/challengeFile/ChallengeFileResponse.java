/*
 * Gson target for the challenge file endpoint's top-level JSON, holding a code string and a body
 * with the model and the practice entry.
 */
package com.brivoro.android.jumppaint.model.challengeFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivoro.drive.api.interfaces.Responsible;

public class ChallengeFileResponse implements Responsible {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("body")
    @Expose
    public ChallengeFileResponseBody body;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * It satisfies Responsible without keeping a message: getMessage always returns null, and
     * setMessage discards its argument.
     */
    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void setMessage(String message) {

    }

    public ChallengeFileResponseBody getBody() {
        return body;
    }

    public void setBody(ChallengeFileResponseBody body) {
        this.body = body;
    }

}
