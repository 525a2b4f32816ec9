/*
 * Carries AbstractVersion fields plus nested RelatedUser objects for the user who applied and the
 * user who created the version, where Version carries only their IDs. It implements
 * VersionsDetailBodyResponsible, and the accessors marked @Override fulfil that interface or the
 * superclass, so their signatures must stay in step with it. Unknown JSON keys are collected into
 * additionalProperties and written back out. equals, hashCode and toString reflect over the
 * runtime class, so subclasses such as VersionDetailWithFileUploadInfo have their own fields
 * included without overriding these methods.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "appliedBy",
    "comment",
    "createdAt",
    "createdBy",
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
public class VersionDetail
    extends AbstractVersion
    implements VersionsDetailBodyResponsible
{

    // Holds a nested RelatedUser object, not an ID; JSON under appliedBy is read into that type,
    // and a null value drops the key from the output.
    @JsonProperty("appliedBy")
    private RelatedUser appliedBy;
    /**
     * このバージョンを作ったユーザ
     * 
     */
    @JsonProperty("createdBy")
    private RelatedUser createdBy;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("appliedBy")
    public RelatedUser getAppliedBy() {
        return appliedBy;
    }

    /**
     * このバージョンを作ったユーザ
     * 
     */
    @Override
    @JsonProperty("createdBy")
    public RelatedUser getCreatedBy() {
        return createdBy;
    }

    @Override
    public int hashCode() {
        // Reflection-based, so the hash changes whenever any field or the additionalProperties map
        // changes; do not change an instance while it sits in a hash-based collection.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("appliedBy")
    public void setAppliedBy(RelatedUser appliedBy) {
        this.appliedBy = appliedBy;
    }

    /**
     * このバージョンを作ったユーザ
     * 
     */
    @Override
    @JsonProperty("createdBy")
    public void setCreatedBy(RelatedUser createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
