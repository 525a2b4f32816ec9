/*
 * Jackson-mapped list entry for a draft comic that adds a single renditionPageSpread field to what
 * AbstractContainerItem carries, with Lombok supplying its accessors.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"additionalSolidPermissions", "appliedAt", "appliedById", "colorMode", "contentId", "copyfromId", "createdAt", "createdById", "deletedAt", "deletedById", "description", "id", "lastAnnotatedAt", "lockedAt", "lockedById", "ordering", "ownerId", "renditionPageSpread", "requesterAnnotationReadAt", "requesterNumberOfUnreadAnnotations", "requesterPermission", "requesterPermissionSuspended", "status", "thumbnail", "title", "type", "updatedAt", "updatedById"})
public class DraftcomicItem extends AbstractContainerItem {

    @Getter(onMethod = @__(@JsonProperty("renditionPageSpread")))
    @Setter(onMethod = @__(@JsonProperty("renditionPageSpread")))
    @JsonProperty("renditionPageSpread")
    private RenditionPageSpread renditionPageSpread;

}
