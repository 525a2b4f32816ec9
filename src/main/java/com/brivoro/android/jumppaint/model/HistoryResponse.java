/*
 * Jackson-bound response to sending view history. Only code and message are mapped, which supplies
 * the getters and setters of the Responsible interface. Every other key, including any body, goes
 * into additionalProperties.
 */
package com.brivoro.android.jumppaint.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.interfaces.Responsible;

import java.util.HashMap;
import java.util.Map;

/**
 * 閲覧履歴送信APIのレスポンス（ボディは使わないため additionalProperties に入る）
 */
public class HistoryResponse implements Responsible {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    /**
     * Receives every key other than code and message, so parsing accepts whatever else the server
     * sends.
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Each unknown key is put into the map as Jackson reads it; a later duplicate overwrites the
     * earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
