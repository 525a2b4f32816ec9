/*
 * Detail form of a storyboard item that extends StoryboardItem with the applied and latest Version
 * objects, each bound to its own JSON key through @JsonProperty. Keys that no property binds are
 * collected in additionalProperties and carried through the any-setter and any-getter, so they
 * appear again on output. Equality, hashing and toString reflect over all fields, including
 * inherited ones and the extra map.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.interfaces.images.detail.response.StoryboardItemsSubsetAttributeDetailed;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null versions are omitted on output rather than written as null. The listed order fixes key
 * order only among properties that are actually written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "copyfromId",
    "appliedAt",
    "appliedVersion",
    "description",
    "title",
    "ordering",
    "contentId",
    "additionalSolidPermissions",
    "requesterPermission",
    "thumbnail",
    "createdById",
    "text",
    "updatedById",
    "updatedAt",
    "appliedById",
    "ownerId",
    "latestVersion",
    "colorMode",
    "type",
    "id",
    "createdAt"
})
public class StoryboardItemDetail
    extends StoryboardItem
    implements BaseDetailBodyResponsible, StoryboardItemsSubsetAttributeDetailed {

    /**
     * 適用されたバージョン
     */
    @JsonProperty("appliedVersion")
    private Version appliedVersion;

    /**
     * 最新バージョン
     */
    @JsonProperty("latestVersion")
    private Version latestVersion;

    // Starts empty and grows only through setAdditionalProperty. getAdditionalProperties hands out
    // this same map, so edits a caller makes to it change the serialized output and equality.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Two details with equal versions but different extra keys are unequal, because the map is one
    // of the reflected fields. A null argument gives false.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 適用されたバージョン
     */
    @Override
    @JsonProperty("appliedVersion")
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    /**
     * 最新バージョン
     */
    @Override
    @JsonProperty("latestVersion")
    public Version getLatestVersion() {
        return latestVersion;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 適用されたバージョン
     */
    @Override
    @JsonProperty("appliedVersion")
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    /**
     * 最新バージョン
     */
    @Override
    @JsonProperty("latestVersion")
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
