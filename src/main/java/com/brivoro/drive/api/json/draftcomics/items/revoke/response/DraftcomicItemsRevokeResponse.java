/*
 * Models the JSON response to a draftcomic item revoke, holding a nested response body plus the
 * "code" and "message" strings. These are written in the order body, message, code, with null
 * fields left out. Keys that match no field are collected in additionalProperties when read and
 * emitted again as top-level keys when written, so unknown fields survive a read-then-write round
 * trip.
 */
package com.brivoro.drive.api.json.draftcomics.items.revoke.response;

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
 * ドラフトコミックアイテムの権限取り消しのJSONレスポンス.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class DraftcomicItemsRevokeResponse implements Responsible {

    @JsonProperty("body")
    private DraftcomicItemsRevokeResponseBody body;

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    // JsonIgnore keeps the map from being written under its own name; its entries reach JSON only
    // through getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        // The reflection comparison covers body, code, message and the extra-key map. For body it
        // calls the body's own equals, so nested bodies compare by content only if
        // DraftcomicItemsRevokeResponseBody overrides equals.
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so entries a caller adds here are also
        // serialized.
        return this.additionalProperties;
    }

    /**
     * @return レスポンスボディー
     */
    @JsonProperty("body")
    public DraftcomicItemsRevokeResponseBody getBody() {
        return body;
    }

    /**
     * ステータスコード
     */
    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    /**
     * メッセージ
     */
    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * @param body レスポンスボディー
     */
    @JsonProperty("body")
    public void setBody(DraftcomicItemsRevokeResponseBody body) {
        this.body = body;
    }

    /**
     * ステータスコード
     */
    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * メッセージ
     */
    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
