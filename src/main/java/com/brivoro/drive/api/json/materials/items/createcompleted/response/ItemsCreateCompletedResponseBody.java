package com.brivoro.drive.api.json.materials.items.createcompleted.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.createcompleted.response.MaterialsCreateCompletedBodyResponsible;
import com.brivoro.drive.api.json.materials.items.detail.response.ItemsDetailResponseBody;

/**
 * ItemsCreateCompletedResponseBody
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "contentId",
    "copyfromId",
    "createdAt",
    "deletedAt",
    "description",
    "file",
    "id",
    "isJumpOnly",
    "isOfficial",
    "jumpCategory",
    "lockedAt",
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
public class ItemsCreateCompletedResponseBody
        extends ItemsDetailResponseBody
        implements MaterialsCreateCompletedBodyResponsible {
}
