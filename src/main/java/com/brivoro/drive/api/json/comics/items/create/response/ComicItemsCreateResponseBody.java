package com.brivoro.drive.api.json.comics.items.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.create.response.CreateBodyResponsible;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;

/**
 * body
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
public class ComicItemsCreateResponseBody
        extends ComicItemsDetailResponseBody
        implements CreateBodyResponsible {

}
