/*
 * Declares the body of the tiles update response as the tiles detail body, with no fields of its
 * own. An update reply therefore reads and writes the same shape as a detail reply, while also
 * being typed as MaterialsUpdateBodyResponsible.
 */
package com.brivoro.drive.api.json.materials.tiles.update.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.update.response.MaterialsUpdateBodyResponsible;
import com.brivoro.drive.api.json.materials.tiles.detail.response.TilesDetailResponseBody;

/**
 * Fixes an alphabetical output order for the listed keys and leaves null values out when writing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "contentId",
    "copyfromId",
    "createdAt",
    "deletedAt",
    "densityPercent",
    "description",
    "file",
    "id",
    "isJumpOnly",
    "isOfficial",
    "jumpCategory",
    "lockedAt",
    "lpi",
    "materialCodeLong",
    "materialCodeShort",
    "materialTitle",
    "materialType",
    "needAuthzWithSubscr",
    "officialMaterialGroup",
    "officialMaterialGroupId",
    "owner",
    "ownerId",
    "requesterCanUse",
    "requesterPermission",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "usability",
    "visibility"
})
public class TilesUpdateResponseBody extends TilesDetailResponseBody implements MaterialsUpdateBodyResponsible {

}
