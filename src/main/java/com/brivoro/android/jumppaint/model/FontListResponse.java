/*
 * Maps a JSON reply with body, code and message keys through Jackson annotations. Code and message
 * are exposed through the Responsible interface, and the body becomes a FontListResponseBody. Any
 * other top-level key goes into a map through the any-setter and is written back out by the
 * any-getter, so unknown fields survive a read and write.
 */
package com.brivoro.android.jumppaint.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.interfaces.Responsible;

import java.util.HashMap;
import java.util.Map;

public class FontListResponse implements Responsible {

    @JsonProperty("body")
    private FontListResponseBody fontListResponseBody;

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    /**
     * Kept out of normal mapping and filled only through setAdditionalProperty, where a repeated
     * key replaces the earlier value.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("body")
    public FontListResponseBody getBody() {
        return fontListResponseBody;
    }

    @JsonProperty("body")
    public void setBody(FontListResponseBody fontListResponseBody) {
        this.fontListResponseBody = fontListResponseBody;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds are written out on the
     * next serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
