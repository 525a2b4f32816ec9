/*
 * Serves as the JSON body returned after a draft comic is updated, carrying the same fields as the
 * draft comic detail response and also typed as a container update response, so it can be returned
 * wherever that interface is expected.
 */
package com.brivoro.drive.api.json.draftcomics.update.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.update.response.ContainersUpdateBodyResponsible;
import com.brivoro.drive.api.json.draftcomics.detail.response.DraftcomicsDetailResponseBody;

/**
 * Null-valued properties are left out of the serialized JSON, so unset fields do not appear; the
 * listed properties are written in this fixed alphabetical order, and any property not named here
 * comes after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "additionalSolidPermissions",
        "appliedAt",
        "appliedById",
        "comicRulerType",
        "contentId",
        "copyfromId",
        "createdAt",
        "createdById",
        "defaultBackgroundColor",
        "defaultColorMode",
        "defaultDPI",
        "defaultHeight",
        "defaultRenditionFirstPageSpread",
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
public class DraftcomicsUpdateResponseBody extends DraftcomicsDetailResponseBody
        implements ContainersUpdateBodyResponsible {

}
