/*
 * Binds, for Jackson, the JSON properties a container item adds to AbstractArtwork: a color mode,
 * an ordering number and the same three annotation-tracking values that
 * AbstractArtworkWithAnnotationInfo declares. It extends AbstractArtwork directly rather than that
 * class, so these annotation fields are separate declarations, and a change to one of those
 * properties has to be made in both classes. Getters and setters only store and return the fields;
 * nothing checks ranges or consistency between them.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ColorMode;

import java.util.Date;

/**
 * With NON_NULL, unset fields are left out of the output. colorMode and ordering fall
 * alphabetically among the inherited names, so colorMode, for example, is written between
 * appliedById and contentId rather than after all the parent properties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "colorMode",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "lastAnnotatedAt",
    "lockedAt",
    "lockedById",
    "ordering",
    "ownerId",
    "requesterAnnotationReadAt",
    "requesterNumberOfUnreadAnnotations",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public abstract class AbstractContainerItem extends AbstractArtwork {

    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("lastAnnotatedAt")
    private Date lastAnnotatedAt;
    // Held as a Long and passed through unchanged; nothing here keeps values unique or contiguous
    // among sibling items.
    @JsonProperty("ordering")
    private Long ordering;
    @JsonProperty("requesterAnnotationReadAt")
    private Date requesterAnnotationReadAt;
    @JsonProperty("requesterNumberOfUnreadAnnotations")
    private Long requesterNumberOfUnreadAnnotations;

    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @JsonProperty("lastAnnotatedAt")
    public Date getLastAnnotatedAt() {
        return lastAnnotatedAt;
    }

    @JsonProperty("ordering")
    public Long getOrdering() {
        return ordering;
    }

    @JsonProperty("requesterAnnotationReadAt")
    public Date getRequesterAnnotationReadAt() {
        return requesterAnnotationReadAt;
    }

    @JsonProperty("requesterNumberOfUnreadAnnotations")
    public Long getRequesterNumberOfUnreadAnnotations() {
        return requesterNumberOfUnreadAnnotations;
    }

    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @JsonProperty("lastAnnotatedAt")
    public void setLastAnnotatedAt(Date lastAnnotatedAt) {
        this.lastAnnotatedAt = lastAnnotatedAt;
    }

    @JsonProperty("ordering")
    public void setOrdering(Long ordering) {
        this.ordering = ordering;
    }

    @JsonProperty("requesterAnnotationReadAt")
    public void setRequesterAnnotationReadAt(Date requesterAnnotationReadAt) {
        this.requesterAnnotationReadAt = requesterAnnotationReadAt;
    }

    @JsonProperty("requesterNumberOfUnreadAnnotations")
    public void setRequesterNumberOfUnreadAnnotations(Long requesterNumberOfUnreadAnnotations) {
        this.requesterNumberOfUnreadAnnotations = requesterNumberOfUnreadAnnotations;
    }

}
