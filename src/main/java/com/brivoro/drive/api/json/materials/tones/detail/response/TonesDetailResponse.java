/*
 * Jackson data object for a tone detail response that carries a body, a status code and a status
 * message. JSON keys are written in the order body, message, code, and null fields are left out.
 * Keys that match no declared property are collected by the any-setter into a map, and the
 * any-getter writes them back at the top level, so unknown keys survive a read and write round
 * trip. Equality, hashing and the string form are all computed by reflection over the fields.
 */
package com.brivoro.drive.api.json.materials.tones.detail.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Responsible;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * [トーン]詳細_レスポンス
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class TonesDetailResponse implements Responsible {

    /**
     * レスポンスボディ
     *
     */
    @JsonProperty("body")
    private TonesDetailResponseBody body;

    /**
     * ステータスコード
     *
     */
    @JsonProperty("code")
    private String code;

    /**
     * ステータスメッセージ
     *
     */
    @JsonProperty("message")
    private String message;
    // Holds unrecognized JSON keys; @JsonIgnore keeps the map itself from appearing as a property,
    // since the any-getter emits its entries one by one.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public TonesDetailResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        // Reflection compares every non-static, non-transient field, including the unknown-key
        // map, so two responses that differ only by one extra key are not equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so changes by the caller alter this response.
        return this.additionalProperties;
    }

    /**
     * レスポンスボディ
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public TonesDetailResponseBody getBody() {
        return body;
    }

    /**
     * ステータスコード
     * 
     * @return
     *     The code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * ステータスメッセージ
     * 
     * @return
     *     The message
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Uses the same reflected fields as equals, so equal responses get equal hash codes.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the value stored earlier.
        this.additionalProperties.put(name, value);
    }

    /**
     * レスポンスボディ
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(TonesDetailResponseBody body) {
        this.body = body;
    }

    /**
     * ステータスコード
     * 
     * @param code
     *     The code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * ステータスメッセージ
     * 
     * @param message
     *     The message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
