/*
 * Models the lock request body, which declares no properties of its own, so its JSON content is
 * whatever keys are placed in additionalProperties. An empty instance serializes as {}, and one
 * given setAdditionalProperty("a", 1) serializes as {"a":1}.
 */
package com.brivoro.drive.api.json.materials.brushes.lock.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.lock.request.MaterialsLockBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * RequestのBodyにてブラシロックのJSON定義
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({})
public class BrushesLockRequestBody implements MaterialsLockBodyRequestable {

    // The only instance field, so the reflection-based equals, hashCode and toString depend on
    // this map alone.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Two bodies are equal exactly when their extra-key maps are equal, so two empty bodies
        // are equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.lock.request.MaterialsLockBodyRequestable#getAdditionalProperties()
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.lock.request.MaterialsLockBodyRequestable#setAdditionalProperty(java.lang.String,
     *      java.lang.Object)
     */
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson routes every incoming key here, since none are mapped to fields; a repeated key
        // keeps the last value.
        this.additionalProperties.put(name, value);
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
