/*
 * Wraps an update request body under a single body property for Jackson. It collects any other
 * top-level JSON property into a map that is written back next to body. Equality, hash code and
 * string form are built by reflection over both fields.
 */
package com.brivoro.drive.api.json.comics.update.request;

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
 * Brivoro Comics APIの統一的なリクエスト構造
 */
@JsonPropertyOrder({"body"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComicsUpdateRequest implements Requestable {

    // Stays null when the JSON has no body property; NON_NULL then drops the property on output
    // instead of writing null.
    @JsonProperty("body")
    private ComicsUpdateRequestBody body;

    @JsonIgnore
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();

    @Override
    public boolean equals(java.lang.Object other) {
        // Compares body through its own equals and also the extra-property map, so unknown
        // properties affect equality.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Hands out the stored map itself; entries put here appear in the written request beside
        // body.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public ComicsUpdateRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // Receives each property other than body during reading; a later duplicate replaces the
        // earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(ComicsUpdateRequestBody body) {
        this.body = body;
    }

    @Override
    public java.lang.String toString() {
        // Lists both body and the extra-property map by reflection.
        return ToStringBuilder.reflectionToString(this);
    }

}
