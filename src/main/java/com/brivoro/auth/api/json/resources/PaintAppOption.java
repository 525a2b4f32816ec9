/*
 * Follows the same bean pattern as the cloud options but with only two nullable flags. Jackson
 * fills adFree and isPaintFeatureUnlocked from their keys, routes any other key into
 * additionalProperties, and writes everything back with nulls omitted.
 */
package com.brivoro.auth.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null flags are dropped on output, so a freshly constructed instance with no extra keys
 * serializes to an empty JSON object {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"adFree", "isPaintFeatureUnlocked"})
public class PaintAppOption {

    @JsonProperty("adFree")
    private Boolean adFree;
    @JsonProperty("isPaintFeatureUnlocked")
    private Boolean isPaintFeatureUnlocked;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof PaintAppOption) == false) {
            return false;
        }
        PaintAppOption rhs = ((PaintAppOption) other);
        // A null-safe comparison that includes the extra map; hashCode below appends the same
        // three values in the same order, which keeps equal objects hashing alike.
        return new EqualsBuilder().append(this.adFree, rhs.adFree).append(this.isPaintFeatureUnlocked, rhs.isPaintFeatureUnlocked).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonProperty("adFree")
    public Boolean getAdFree() {
        return adFree;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("isPaintFeatureUnlocked")
    public Boolean getIsPaintFeatureUnlocked() {
        return isPaintFeatureUnlocked;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(adFree).append(isPaintFeatureUnlocked).append(additionalProperties).toHashCode();
    }

    @JsonProperty("adFree")
    public void setAdFree(Boolean adFree) {
        this.adFree = adFree;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives each unknown key during reading; the live map returned by the getter shares
        // these entries.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("isPaintFeatureUnlocked")
    public void setIsPaintFeatureUnlocked(Boolean isPaintFeatureUnlocked) {
        this.isPaintFeatureUnlocked = isPaintFeatureUnlocked;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
