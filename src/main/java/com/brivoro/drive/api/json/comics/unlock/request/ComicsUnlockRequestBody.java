/*
 * Represents a request body with no declared properties, so Jackson puts every JSON property it
 * reads into the extra-property map and writes each one back as a top-level property. The empty
 * property order leaves output order to the map. Equality, hash code and string form come from
 * reflection over that map.
 */
package com.brivoro.drive.api.json.comics.unlock.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.unlock.request.ContainersUnlockBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Image Containers Unlockのbodyリクエスト構造
 */
@JsonPropertyOrder({
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComicsUnlockRequestBody implements ContainersUnlockBodyRequestable {

    // The only state; it starts empty, so an instance built without input is written out as an
    // empty JSON object.
    @JsonIgnore
    private Map<java.lang.String, Object> additionalProperties = new HashMap<java.lang.String, Object>();

    @Override
    public boolean equals(java.lang.Object other) {
        // With the map as the only field, two bodies compare equal when their maps hold equal
        // entries.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<java.lang.String, Object> getAdditionalProperties() {
        // Returns the field itself, so entries added through it are written out just like those
        // Jackson set.
        return this.additionalProperties;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(java.lang.String name, Object value) {
        // HashMap.put replaces an existing entry, so a name sent twice keeps only its last value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public java.lang.String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
