/*
 * Adds to AbstractVersion the IDs of the users who applied and created a version, as plain Long
 * values rather than the RelatedUser objects that VersionDetail carries for the same roles.
 * Unknown JSON keys are kept in additionalProperties and written back after the listed properties,
 * and null values are skipped on output. Equality, hashing and toString work on every field found
 * by reflection, including the extra-key map.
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
    "appliedAt",
    "appliedById",
    "comment",
    "createdAt",
    "createdById",
    "exportFile",
    "isAuto",
    "isLoaded",
    "isOldVersionLocked",
    "isStorageQuotaExceeded",
    "parentVersionNumber",
    "sourceFile",
    "status",
    "thumbnail",
    "versionNumber"
})
public class Version
    extends AbstractVersion
{

    // Boxed Long, so an absent appliedById stays null and NON_NULL leaves it out of the output.
    @JsonProperty("appliedById")
    private Long appliedById;
    /**
     * このバージョンを作ったユーザのID
     * 
     */
    @JsonProperty("createdById")
    private Long createdById;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection compares field by field, so two versions with the same IDs but different
        // additional properties are not equal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("appliedById")
    public Long getAppliedById() {
        return appliedById;
    }

    /**
     * このバージョンを作ったユーザのID
     * 
     */
    @JsonProperty("createdById")
    public Long getCreatedById() {
        return createdById;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("appliedById")
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    /**
     * このバージョンを作ったユーザのID
     * 
     */
    @JsonProperty("createdById")
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
