/*
 * Maps the JSON envelope of a response for Jackson. It reads body, code and message from their
 * named properties and sends any other top-level property into a map. On output it writes the
 * fields in the order body, message, code, leaves out null fields, and writes the map's entries
 * alongside them. Equality, hash code and string form are built by reflection over every instance
 * field, so the extra-property map takes part in all three.
 */
package com.brivoro.drive.api.json.comics.transferowner.response;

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
 * Brivoro Comics APIの統一的なレスポンス構造
 */
@JsonPropertyOrder({"body", "message", "code"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComicsTransferOwnerResponse implements Responsible {

    @JsonProperty("body")
    private ComicsTransferOwnerResponseBody body;
    @JsonProperty("code")
    private java.lang.String code;
    @JsonProperty("message")
    private java.lang.String message;

    // Holds top-level JSON properties that match no declared field; being a HashMap, it gives
    // those entries no fixed order when written out.
    @JsonIgnore
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();

    @Override
    public boolean equals(java.lang.Object other) {
        // Reflection compares each non-static, non-transient field, so two envelopes with equal
        // body, code and message still differ if their unknown properties differ.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Returns the stored map itself rather than a copy, so changes made through it change what
        // Jackson writes next to body, code and message.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public ComicsTransferOwnerResponseBody getBody() {
        return body;
    }

    @Override
    @JsonProperty("code")
    public java.lang.String getCode() {
        return code;
    }

    @Override
    @JsonProperty("message")
    public java.lang.String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, which keeps the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // Called once for each unrecognized property while reading; a repeated name overwrites the
        // earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(ComicsTransferOwnerResponseBody body) {
        this.body = body;
    }

    @Override
    @JsonProperty("code")
    public void setCode(java.lang.String code) {
        this.code = code;
    }

    @Override
    @JsonProperty("message")
    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    @Override
    public java.lang.String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
