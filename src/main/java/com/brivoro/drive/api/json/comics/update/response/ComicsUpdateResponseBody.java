package com.brivoro.drive.api.json.comics.update.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.update.response.ContainersUpdateBodyResponsible;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;

/**
 * update のレスポンスのbody
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "additionalSolidPermissions",
        "appliedAt",
        "appliedById",
        "bookbindingType",
        "contentId",
        "copyfromId",
        "coverSourceType",
        "createdAt",
        "createdById",
        "defaultBackgroundColor",
        "defaultBleedWidth",
        "defaultColorMode",
        "defaultColorModeCover",
        "defaultDPI",
        "defaultDPICover",
        "defaultHeight",
        "defaultInnerFrameHeight",
        "defaultInnerFrameWidth",
        "defaultOuterFrameHeight",
        "defaultOuterFrameWidth",
        "defaultRenditionFirstPageSpread",
        "defaultSpineWidth",
        "defaultUnit",
        "defaultWidth",
        "deletedAt",
        "deletedById",
        "description",
        "id",
        "lockedAt",
        "lockedById",
        "ownerId",
        "pageProgressionDirection",
        "relatedTeam",
        "relatedUsers",
        "renditionLayout",
        "renditionOrientation",
        "renditionSpread",
        "requesterPermission",
        "requesterPermissionSuspended",
        "status",
        "thumbnail",
        "title",
        "type",
        "updatedAt",
        "updatedById"
})
public class ComicsUpdateResponseBody extends ComicsDetailResponseBody implements ContainersUpdateBodyResponsible {

}
