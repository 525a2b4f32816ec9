/*
 * Holds the JSON answer to a brush create request. It reuses everything the brush detail body maps
 * and adds upload information for the brush's file. Jackson fills the inherited fields and this
 * one in a single pass, and the interface lets callers reach the upload data without knowing the
 * brush type.
 */
package com.brivoro.drive.api.json.materials.brushes.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.response.MaterialsCreateBodyResponsible;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponseBody;
import com.brivoro.drive.api.json.resources.FileUploadInfo;

/**
 * The order list names the inherited keys as well, so fileUploadInfo is written in its
 * alphabetical place among them. When it is null, NON_NULL drops it from the output.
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
        "fileUploadInfo",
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
public class BrushesCreateResponseBody extends BrushesDetailResponseBody implements MaterialsCreateBodyResponsible {

    // This is the only field the subclass adds, and it stays null unless the response JSON carries
    // the key.
    @JsonProperty("fileUploadInfo")
    private FileUploadInfo fileUploadInfo;

    @Override
    @JsonProperty("fileUploadInfo")
    public FileUploadInfo getFileUploadInfo() {
        return fileUploadInfo;
    }

    @Override
    @JsonProperty("fileUploadInfo")
    public void setFileUploadInfo(FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
    }
}
