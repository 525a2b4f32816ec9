/*
 * Extends the tone detail body with one more property, fileUploadInfo, so a create reply carries
 * upload information exposed through MaterialsCreateBodyResponsible. Jackson fills and writes the
 * new field through the annotated accessors. The class-level inclusion rule leaves the field out
 * of the JSON when it is null.
 */
package com.brivoro.drive.api.json.materials.tones.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.response.MaterialsCreateBodyResponsible;
import com.brivoro.drive.api.json.materials.tones.detail.response.TonesDetailResponseBody;
import com.brivoro.drive.api.json.resources.FileUploadInfo;

/**
 * Keys follow alphabetical order, with fileUploadInfo placed between file and id.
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
    "fileUploadInfo",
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
public class TonesCreateResponseBody extends TonesDetailResponseBody implements MaterialsCreateBodyResponsible {

    // Stays null unless it is set, and in that case it is omitted from the output.
    @JsonProperty("fileUploadInfo")
    private FileUploadInfo fileUploadInfo;

    @JsonProperty("fileUploadInfo")
    @Override
    public FileUploadInfo getFileUploadInfo() {
        return fileUploadInfo;
    }

    @JsonProperty("fileUploadInfo")
    @Override
    public void setFileUploadInfo(FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
    }

}
