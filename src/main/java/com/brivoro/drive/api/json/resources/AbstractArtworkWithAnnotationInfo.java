/*
 * Binds three annotation-tracking JSON properties for Jackson on top of what AbstractArtwork
 * binds: the last annotation time, the requester's read time and the requester's unread count.
 * Each is a boxed field, so a missing JSON value stays null instead of turning into 0 or a default
 * date.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;

/**
 * NON_NULL leaves every unset property out of the output rather than writing null. The order list
 * also names properties this class does not declare; Jackson applies it to the combined property
 * set and writes the listed names first, in this sequence.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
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
public abstract class AbstractArtworkWithAnnotationInfo extends AbstractArtwork {

    @JsonProperty("lastAnnotatedAt")
    private Date lastAnnotatedAt;
    @JsonProperty("requesterAnnotationReadAt")
    private Date requesterAnnotationReadAt;
    // Long rather than long, so an absent count stays null and is omitted instead of being written
    // as 0.
    @JsonProperty("requesterNumberOfUnreadAnnotations")
    private Long requesterNumberOfUnreadAnnotations;

    @JsonProperty("lastAnnotatedAt")
    public Date getLastAnnotatedAt() {
        return lastAnnotatedAt;
    }

    @JsonProperty("requesterAnnotationReadAt")
    public Date getRequesterAnnotationReadAt() {
        return requesterAnnotationReadAt;
    }

    @JsonProperty("requesterNumberOfUnreadAnnotations")
    public Long getRequesterNumberOfUnreadAnnotations() {
        return requesterNumberOfUnreadAnnotations;
    }

    @JsonProperty("lastAnnotatedAt")
    public void setLastAnnotatedAt(Date lastAnnotatedAt) {
        this.lastAnnotatedAt = lastAnnotatedAt;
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
