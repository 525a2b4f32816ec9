/*
 * Models the JSON envelope returned by the brush update call: a typed body plus a status code and
 * message. Any top-level keys that match none of these are kept in a side map, so they survive a
 * read-then-write round trip. Jackson fills the fields through the annotated setters. On output it
 * writes body, message and code in that order and leaves out any that are null. Equality, hashing
 * and the string form are all computed by reflection over every field, the extra-key map included.
 */
package com.brivoro.drive.api.json.materials.brushes.update.response;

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
 * ブラシの更新API レスポンスJSON
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
public class BrushesUpdateResponse implements Responsible {

    @JsonProperty("body")
    private BrushesUpdateResponseBody body;
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    // Ignored for normal property binding, so the any-setter and any-getter below are its only
    // route to and from JSON; each instance starts with its own empty map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * コンストラクタ
     */
    public BrushesUpdateResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares every field reflectively, so two responses with the same body, code and message
        // still differ if their extra-key maps differ.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller's changes show up in serialised output and
        // in equals and hashCode.
        return this.additionalProperties;
    }

    /**
     * @return Response body（JSON）
     */
    @JsonProperty("body")
    public BrushesUpdateResponseBody getBody() {
        return body;
    }

    /**
     * @return Response status code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * @return Response message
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
    public void setAdditionalProperty(String name, Object value) {
        // Receives each incoming key that matches no declared property; a repeated key overwrites
        // the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param body Response body（JSON）
     */
    @JsonProperty("body")
    public void setBody(BrushesUpdateResponseBody body) {
        this.body = body;
    }

    /**
     * @param code Response status code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param message Response message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    // Reflection includes the extra-key map, so unknown keys appear in the string form.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
