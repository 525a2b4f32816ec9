/*
 * Models the JSON envelope returned by the lock operation: a body object plus a status code and a
 * result message, written in the order body, message, code, with null fields left out. Jackson
 * fills it through the annotated setters. Any JSON property without a matching setter is routed
 * into additionalProperties by setAdditionalProperty and written back at the top level by
 * getAdditionalProperties, so unknown fields survive a read-and-write round trip. Equality,
 * hashing and the string form all work by reflection over the fields, so they include the nested
 * body and the extra-properties map.
 */
package com.brivoro.drive.api.json.illustrations.lock.response;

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
 * ロック機能からの応答
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
public class IllustrationsLockResponse
        implements Responsible {

    /**
     * 記事のロック応答メッセージのボディ
     *
     */
    @JsonProperty("body")
    private IllustrationsLockResponseBody body;
    /**
     * ステータスコード
     *
     */
    @JsonProperty("code")
    private String code;
    /**
     * 処理結果のメッセージ
     *
     */
    @JsonProperty("message")
    private String message;
    // Holds JSON properties that have no declared field. It is excluded from named-property
    // handling, so only the any-getter and any-setter reach it. It starts empty rather than null
    // so that put never fails.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /* (非 Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Compares field by field through reflection. Two responses with the same code and message
        // but different extra properties are therefore not equal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public IllustrationsLockResponse() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller adds here are serialized as
        // top-level properties.
        return this.additionalProperties;
    }

    /**
     * 記事のロック応答メッセージのボディ
     *
     * @return
     * The body
     */
    @JsonProperty("body")
    public IllustrationsLockResponseBody getBody() {
        return body;
    }

    /**
     * ステータスコード
     *
     * @return
     * The code
     */
    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    /**
     * 処理結果のメッセージ
     *
     * @return
     * The message
     */
    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    /* (非 Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated property name replaces the earlier value, so the last occurrence in the JSON
        // wins.
        this.additionalProperties.put(name, value);
    }

    /**
     * 記事のロック応答メッセージのボディ
     *
     * @param body
     * The body
     */
    @JsonProperty("body")
    public void setBody(IllustrationsLockResponseBody body) {
        this.body = body;
    }

    /**
     * ステータスコード
     *
     * @param code
     * The code
     */
    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 処理結果のメッセージ
     *
     * @param message
     * The message
     */
    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    /* (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
