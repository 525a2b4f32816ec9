/*
 * Reuses the draft comic item detail response unchanged as the update response. It adds only the
 * UpdateBodyResponsible type and a JSON property order, and declares no fields or methods of its
 * own.
 */
package com.brivoro.drive.api.json.draftcomics.items.update.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.update.response.UpdateBodyResponsible;
import com.brivoro.drive.api.json.draftcomics.items.detail.response.DraftcomicItemsDetailResponseBody;

/**
 * Unlike the unlock response, this order includes appliedVersion and latestVersion, placed after
 * appliedById and after id. Null values are dropped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "appliedVersion",
    "colorMode",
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
    "relatedTeam",
    "relatedUsers",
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
public class DraftcomicItemsUpdateResponseBody extends DraftcomicItemsDetailResponseBody implements UpdateBodyResponsible {

}
