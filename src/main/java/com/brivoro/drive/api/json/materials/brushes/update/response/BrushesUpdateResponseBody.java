package com.brivoro.drive.api.json.materials.brushes.update.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.update.response.MaterialsUpdateBodyResponsible;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponseBody;

/**
 * ブラシの更新API レスポンスボディJSON
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "appliedAt",
        "contentId",
        "copyfromId",
        "createdAt",
        "defaultSettings",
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
        "scriptText",
        "status",
        "thumbnail",
        "title",
        "type",
        "updatedAt",
        "usability",
        "visibility"
})
public class BrushesUpdateResponseBody extends BrushesDetailResponseBody implements MaterialsUpdateBodyResponsible {

}
