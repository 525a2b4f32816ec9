/*
 * Jackson-mapped envelope for the materials item-list response, pairing an ItemsListResponseBody
 * with message and code strings exposed through the Responsible interface. On deserialization,
 * known keys go to the matching setters and any other top-level key lands in additionalProperties
 * through the any-setter. On serialization, the any-getter writes those keys back out beside body,
 * message and code. equals, hashCode and toString all work by reflection, so they cover every
 * field, including the extra-properties map.
 */
package com.brivoro.drive.api.json.materials.items.list.response;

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
 * Null fields are left out of the JSON, so an unset body, message or code produces no key at all
 * rather than a JSON null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
public class ItemsListResponse implements Responsible {

    @JsonProperty("body")
    private ItemsListResponseBody body;
    @JsonProperty("message")
    private String message;
    @JsonProperty("code")
    private String code;
    // Holds top-level keys with no matching property, so they survive a read-then-write round
    // trip; it starts empty, never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Reflection compares every field, additionalProperties included, so two envelopes that differ
    // only in an unknown key are not equal; this stays consistent with the reflection hashCode
    // below.
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * No args constructor for use in serialization
     */
    public ItemsListResponse() {
    }

    /**
     * @return The body
     */
    @JsonProperty("body")
    public ItemsListResponseBody getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    @JsonProperty("body")
    public void setBody(ItemsListResponseBody body) {
        this.body = body;
    }

    /**
     * @return The message
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return The code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    // Returns the live map itself, so changes made by the caller show up in later serialization,
    // equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated name overwrites the earlier value, so only the last occurrence of a duplicate key
    // is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
