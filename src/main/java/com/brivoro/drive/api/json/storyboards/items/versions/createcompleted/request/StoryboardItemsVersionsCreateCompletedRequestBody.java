/*
 * Holds the JSON request body that completes a storyboard item version creation: two upload UUID
 * strings and a withApply flag, each mapped by Jackson through its annotated getter and setter.
 * Any other JSON keys go into a side map when read and are written back out when serialized, and
 * equality, hashing and toString all work by reflection over every field, that map included.
 */
package com.brivoro.drive.api.json.storyboards.items.versions.createcompleted.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.createcompleted.request.VersionsCreateCompletedBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "withApply", "exportFileUploadUUID", "sourceFileUploadUUID" })
public class StoryboardItemsVersionsCreateCompletedRequestBody implements
    VersionsCreateCompletedBodyRequestable {

    @JsonProperty("exportFileUploadUUID")
    private String exportFileUploadUUID;
    @JsonProperty("sourceFileUploadUUID")
    private String sourceFileUploadUUID;
    // Boxed so that an absent flag stays null and, under NON_NULL, is left out when the body is
    // written again.
    @JsonProperty("withApply")
    private Boolean withApply;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    // Returns the live map rather than a copy, so changes made through it alter this body; Jackson
    // writes each entry as its own top-level key.
    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("exportFileUploadUUID")
    @Override
    public String getExportFileUploadUUID() {
        return exportFileUploadUUID;
    }

    @JsonProperty("sourceFileUploadUUID")
    @Override
    public String getSourceFileUploadUUID() {
        return sourceFileUploadUUID;
    }

    @JsonProperty("withApply")
    @Override
    public Boolean getWithApply() {
        return withApply;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Receives every JSON key with no declared property; a key seen twice keeps only its last
    // value, since HashMap.put overwrites.
    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("exportFileUploadUUID")
    @Override
    public void setExportFileUploadUUID(String exportFileUploadUUID) {
        this.exportFileUploadUUID = exportFileUploadUUID;
    }

    @JsonProperty("sourceFileUploadUUID")
    @Override
    public void setSourceFileUploadUUID(String sourceFileUploadUUID) {
        this.sourceFileUploadUUID = sourceFileUploadUUID;
    }

    @JsonProperty("withApply")
    @Override
    public void setWithApply(Boolean withApply) {
        this.withApply = withApply;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
