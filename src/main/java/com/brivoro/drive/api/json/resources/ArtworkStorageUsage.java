/*
 * Groups three nested VersionStorageUsage values named all, applied and latest into a Jackson
 * bean. Each value stays null, and is omitted on output, when its key is absent. Unknown keys go
 * through the any-setter into additionalProperties and back out through the any-getter.
 */
package com.brivoro.drive.api.json.resources;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "applied",
    "all",
    "latest"
})
public class ArtworkStorageUsage {

    @JsonProperty("all")
    private VersionStorageUsage all;
    @JsonProperty("applied")
    private VersionStorageUsage applied;
    @JsonProperty("latest")
    private VersionStorageUsage latest;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection compares every non-static, non-transient field, including
        // additionalProperties, so a newly added field joins equality without edits here; the
        // nested values are compared with their own equals.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("all")
    public VersionStorageUsage getAll() {
        return all;
    }

    @JsonProperty("applied")
    public VersionStorageUsage getApplied() {
        return applied;
    }

    @JsonProperty("latest")
    public VersionStorageUsage getLatest() {
        return latest;
    }

    @Override
    public int hashCode() {
        // Reflection hashing covers the same fields as reflectionEquals, which keeps hash code
        // consistent with equals.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value, since the HashMap keeps one entry
        // per name.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("all")
    public void setAll(VersionStorageUsage all) {
        this.all = all;
    }

    @JsonProperty("applied")
    public void setApplied(VersionStorageUsage applied) {
        this.applied = applied;
    }

    @JsonProperty("latest")
    public void setLatest(VersionStorageUsage latest) {
        this.latest = latest;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
