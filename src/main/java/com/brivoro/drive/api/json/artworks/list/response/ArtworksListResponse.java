/*
 * Models the artwork-list response envelope that Jackson reads from and writes to JSON. It holds a
 * body object plus code and message strings, and keeps any unrecognized keys in a side map that is
 * written back out. Null fields are dropped on output, and the keys that remain come out in the
 * order body, message, code. equals, hashCode and toString all work by reflection over every
 * instance field, including the side map.
 */
package com.brivoro.drive.api.json.artworks.list.response;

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
 * 作品一覧取得レスポンス
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class ArtworksListResponse implements Responsible {

    /**
     * ボディ部
     * 
     */
    @JsonProperty("body")
    private ArtworksListResponseBody body;
    /**
     * ステータスコード
     * 
     */
    @JsonProperty("code")
    private String code;
    /**
     * メッセージ
     * 
     */
    @JsonProperty("message")
    private String message;
    // Kept out of normal property handling so the map is not written under its own name; its
    // entries reach JSON only through the any-getter and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(final Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so entries a caller puts here are serialized and also change
        // equals and hashCode.
        return this.additionalProperties;
    }

    /**
     * ボディ部
     * 
     */
    @JsonProperty("body")
    public ArtworksListResponseBody getBody() {
        return body;
    }

    /**
     * ステータスコード
     * 
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * メッセージ
     * 
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        // Jackson calls this once per incoming key that has no matching property; a repeated key
        // keeps the last value, since HashMap.put replaces it.
        this.additionalProperties.put(name, value);
    }

    /**
     * ボディ部
     * 
     */
    @JsonProperty("body")
    public void setBody(final ArtworksListResponseBody body) {
        this.body = body;
    }

    /**
     * ステータスコード
     * 
     */
    @Override
    @JsonProperty("code")
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * メッセージ
     * 
     */
    @Override
    @JsonProperty("message")
    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
