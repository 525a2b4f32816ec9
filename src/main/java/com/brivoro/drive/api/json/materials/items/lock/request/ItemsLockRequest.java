/*
 * Jackson-mapped envelope for a materials item-lock request, wrapping a single
 * ItemsLockRequestBody under the "body" key and typed through Requestable. Unknown top-level keys
 * are kept in additionalProperties by the any-setter and re-emitted by the any-getter. Equality,
 * hashing and string output all use reflection over every field.
 */
package com.brivoro.drive.api.json.materials.items.lock.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Requestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A null body is omitted entirely, so a request with no body serializes with only its extra
 * properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class ItemsLockRequest implements Requestable {

    @JsonProperty("body")
    private ItemsLockRequestBody body;
    // Starts empty and collects keys other than "body"; a repeated key keeps only its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Reflection compares body and additionalProperties together, so stray extra keys make
    // otherwise identical requests unequal.
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * No args constructor for use in serialization
     */
    public ItemsLockRequest() {
    }

    /**
     * @return The body
     */
    @JsonProperty("body")
    public ItemsLockRequestBody getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    @JsonProperty("body")
    public void setBody(ItemsLockRequestBody body) {
        this.body = body;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Reflection covers the same fields as equals, which keeps the two consistent.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
