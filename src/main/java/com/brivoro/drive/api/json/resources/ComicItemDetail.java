/*
 * Extends a comic item with its applied and latest Version for detail responses; the overridden
 * accessors fulfil the two interfaces it implements. The two versions are read from and written to
 * JSON under the appliedVersion and latestVersion keys. The three annotation values are held only
 * in memory and are set and read through code, because their fields and accessors are all excluded
 * from Jackson.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.BaseDetailBodyResponsible;
import com.brivoro.drive.api.interfaces.images.detail.response.ComicItemsSubsetAttributeDetailable;

import java.util.Date;

/**
 * This list replaces ComicItem's order for this subclass. It drops lastAnnotatedAt,
 * requesterAnnotationReadAt and requesterNumberOfUnreadAnnotations, which matches those three
 * being ignored below, and it slots appliedVersion and latestVersion in alphabetically among the
 * rest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "additionalSolidPermissions",
        "appliedAt",
        "appliedById",
        "appliedVersion",
        "colorMode",
        "comicItemType",
        "contentId",
        "copyfromId",
        "createdAt",
        "createdById",
        "deletedAt",
        "deletedById",
        "description",
        "id",
        "latestVersion",
        "lockedAt",
        "lockedById",
        "ordering",
        "ownerId",
        "pageNumber",
        "renditionPageSpread",
        "requesterPermission",
        "requesterPermissionSuspended",
        "status",
        "thumbnail",
        "title",
        "type",
        "updatedAt",
        "updatedById"
})
public class ComicItemDetail extends ComicItem implements BaseDetailBodyResponsible, ComicItemsSubsetAttributeDetailable {

    @JsonProperty("appliedVersion")
    private Version appliedVersion;
    // Ignored in both directions: a JSON key of this name is not bound when reading and the value
    // is never written. It reaches callers only through setLastAnnotatedAt and getLastAnnotatedAt
    // in code.
    @JsonIgnore
    private Date lastAnnotatedAt;
    @JsonProperty("latestVersion")
    private Version latestVersion;
    @JsonIgnore
    private Date requesterAnnotationReadAt;
    // Kept as a nullable Long, so an unset count is null rather than 0. Callers that unbox it must
    // check for null first.
    @JsonIgnore
    private Long requesterNumberOfUnreadAnnotations;

    @Override
    @JsonProperty("appliedVersion")
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    @Override
    @JsonIgnore
    public Date getLastAnnotatedAt() {
        return lastAnnotatedAt;
    }

    @Override
    @JsonProperty("latestVersion")
    public Version getLatestVersion() {
        return latestVersion;
    }

    @Override
    @JsonIgnore
    public Date getRequesterAnnotationReadAt() {
        return requesterAnnotationReadAt;
    }

    @Override
    @JsonIgnore
    public Long getRequesterNumberOfUnreadAnnotations() {
        return requesterNumberOfUnreadAnnotations;
    }

    @Override
    @JsonProperty("appliedVersion")
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    @Override
    @JsonIgnore
    public void setLastAnnotatedAt(Date lastAnnotatedAt) {
        this.lastAnnotatedAt = lastAnnotatedAt;
    }

    @Override
    @JsonProperty("latestVersion")
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    @JsonIgnore
    public void setRequesterAnnotationReadAt(Date requesterAnnotationReadAt) {
        this.requesterAnnotationReadAt = requesterAnnotationReadAt;
    }

    @Override
    @JsonIgnore
    public void setRequesterNumberOfUnreadAnnotations(Long requesterNumberOfUnreadAnnotations) {
        this.requesterNumberOfUnreadAnnotations = requesterNumberOfUnreadAnnotations;
    }
}
