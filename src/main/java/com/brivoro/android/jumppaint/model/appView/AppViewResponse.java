/*
 * Wraps the JSON envelope of a response as a body object plus a code string, and exposes both
 * through the Responsible interface.
 */
package com.brivoro.android.jumppaint.model.appView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brivoro.drive.api.interfaces.Responsible;

public class AppViewResponse implements Responsible {
    @Expose
    @SerializedName("body")
    public AppViewResponseBody body;
    @Expose
    @SerializedName("code")
    public String code;

    public AppViewResponseBody getBody() {
        return body;
    }

    public void setBody(AppViewResponseBody body) {
        this.body = body;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * No message field exists, so getMessage always returns null and setMessage discards its
     * argument.
     */
    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void setMessage(String message) {

    }
}
