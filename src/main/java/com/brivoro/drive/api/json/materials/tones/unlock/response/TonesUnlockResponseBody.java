package com.brivoro.drive.api.json.materials.tones.unlock.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.unlock.response.MaterialsUnlockBodyResponsible;
import com.brivoro.drive.api.json.materials.tones.detail.response.TonesDetailResponseBody;

/**
 * `unlock` のレスポンスボディ
 */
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
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TonesUnlockResponseBody extends TonesDetailResponseBody implements
        MaterialsUnlockBodyResponsible {
    
}
