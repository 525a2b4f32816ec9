/*
 * A Jackson body for a request that creates a comic item version. It holds a comment, the export
 * and source file stats, an auto flag, the parent version number, and any unknown keys. It
 * implements VersionsCreateBodyRequestable so shared version-creation code can fill it. Every
 * field is an object type, so it stays null until set, and NON_NULL leaves unset ones out. For
 * example, with only the comment set, the output is just {"comment":...}.
 */
package com.brivoro.drive.api.json.comics.items.versions.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.create.request.VersionsCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.FileStat;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "comment",
        "exportFileStat",
        "isAuto",
        "parentVersionNumber",
        "sourceFileStat"
})
public class ComicItemsVersionsCreateRequestBody implements VersionsCreateBodyRequestable {
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("exportFileStat")
    private FileStat exportFileStat;
    // A Boolean rather than a boolean has three states. null means "isAuto" is not sent at all.
    @JsonProperty("isAuto")
    private Boolean isAuto;
    // null leaves "parentVersionNumber" out of the request.
    @JsonProperty("parentVersionNumber")
    private Long parentVersionNumber;
    @JsonProperty("sourceFileStat")
    private FileStat sourceFileStat;

    // Extra keys are written next to the named properties by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object object) {
        // Compares all six fields, the extra map included.
        return EqualsBuilder.reflectionEquals(this, object);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @Override
    @JsonProperty("exportFileStat")
    public FileStat getExportFileStat() {
        return exportFileStat;
    }

    @Override
    @JsonProperty("isAuto")
    public Boolean getIsAuto() {
        return isAuto;
    }

    @Override
    @JsonProperty("parentVersionNumber")
    public Long getParentVersionNumber() {
        return parentVersionNumber;
    }

    @Override
    @JsonProperty("sourceFileStat")
    public FileStat getSourceFileStat() {
        return sourceFileStat;
    }

    @Override
    public int hashCode() {
        // Reflects over the same fields as equals, keeping the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    @JsonProperty("exportFileStat")
    public void setExportFileStat(FileStat exportFileStat) {
        this.exportFileStat = exportFileStat;
    }

    @Override
    @JsonProperty("isAuto")
    public void setIsAuto(Boolean isAuto) {
        // Passing null removes "isAuto" from the output instead of sending false.
        this.isAuto = isAuto;
    }

    @Override
    @JsonProperty("parentVersionNumber")
    public void setParentVersionNumber(Long parentVersionNumber) {
        // Passing null removes "parentVersionNumber" from the output.
        this.parentVersionNumber = parentVersionNumber;
    }

    @Override
    @JsonProperty("sourceFileStat")
    public void setSourceFileStat(FileStat sourceFileStat) {
        this.sourceFileStat = sourceFileStat;
    }

    @Override
    public String toString() {
        // Prints every field, the extra map included.
        return ToStringBuilder.reflectionToString(this);
    }
}
