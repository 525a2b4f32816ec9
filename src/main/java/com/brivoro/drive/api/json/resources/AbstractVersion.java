/*
 * Describes one version record for Jackson binding: timestamps, a comment, source and export File
 * objects, a status, a thumbnail, three flags and two version numbers. Every field is a reference
 * type and NON_NULL skips nulls on output, so fields never set are absent from the JSON. Accessors
 * only store and return values; nothing links versionNumber to parentVersionNumber or checks that
 * either is positive.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.VersionStatus;

import java.util.Date;

/**
 * Unlike the material and upload classes, this class declares no any-setter, equals, hashCode or
 * toString. Unknown JSON properties are left to the mapper's settings, and instances compare by
 * identity unless a subclass overrides equals.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "comment",
    "createdAt",
    "exportFile",
    "isAuto",
    "isLoaded",
    "isStorageQuotaExceeded",
    "parentVersionNumber",
    "sourceFile",
    "status",
    "thumbnail",
    "versionNumber"
})
public abstract class AbstractVersion {

    @JsonProperty("appliedAt")
    private Date appliedAt;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("exportFile")
    private File exportFile;
    // The three Boolean flags are boxed, so each can be true, false or absent. An absent flag
    // reads back as null, and a caller that unboxes it directly, as in an if test, gets a
    // NullPointerException.
    @JsonProperty("isAuto")
    private Boolean isAuto;
    @JsonProperty("isLoaded")
    private Boolean isLoaded;
    @JsonProperty("isStorageQuotaExceeded")
    private Boolean isStorageQuotaExceeded;
    // Stored exactly as received and never computed from versionNumber; it is null when the JSON
    // had no such key.
    @JsonProperty("parentVersionNumber")
    private Long parentVersionNumber;
    @JsonProperty("sourceFile")
    private File sourceFile;
    @JsonProperty("status")
    private VersionStatus status;
    @JsonProperty("thumbnail")
    private Thumbnail thumbnail;
    @JsonProperty("versionNumber")
    private Long versionNumber;

    // The returned Date is the same instance stored in the field, not a copy, so changing it
    // changes this version's state.
    @JsonProperty("appliedAt")
    public Date getAppliedAt() {
        return appliedAt;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("exportFile")
    public File getExportFile() {
        return exportFile;
    }

    @JsonProperty("isAuto")
    public Boolean getIsAuto() {
        return isAuto;
    }

    @JsonProperty("isLoaded")
    public Boolean getIsLoaded() {
        return isLoaded;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public Boolean getIsStorageQuotaExceeded() {
        return isStorageQuotaExceeded;
    }

    @JsonProperty("parentVersionNumber")
    public Long getParentVersionNumber() {
        return parentVersionNumber;
    }

    @JsonProperty("sourceFile")
    public File getSourceFile() {
        return sourceFile;
    }

    @JsonProperty("status")
    public VersionStatus getStatus() {
        return status;
    }

    @JsonProperty("thumbnail")
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("versionNumber")
    public Long getVersionNumber() {
        return versionNumber;
    }

    @JsonProperty("appliedAt")
    public void setAppliedAt(Date appliedAt) {
        this.appliedAt = appliedAt;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("exportFile")
    public void setExportFile(File exportFile) {
        this.exportFile = exportFile;
    }

    @JsonProperty("isAuto")
    public void setIsAuto(Boolean isAuto) {
        this.isAuto = isAuto;
    }

    @JsonProperty("isLoaded")
    public void setIsLoaded(Boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public void setIsStorageQuotaExceeded(Boolean isStorageQuotaExceeded) {
        this.isStorageQuotaExceeded = isStorageQuotaExceeded;
    }

    @JsonProperty("parentVersionNumber")
    public void setParentVersionNumber(Long parentVersionNumber) {
        this.parentVersionNumber = parentVersionNumber;
    }

    @JsonProperty("sourceFile")
    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    @JsonProperty("status")
    public void setStatus(VersionStatus status) {
        this.status = status;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @JsonProperty("versionNumber")
    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

}
