/*
 * Adds the file upload information returned on item creation to the item detail body, and meets
 * the creation-response interface through that one field. The property order names thirty-one
 * keys. Only fileUploadInfo is declared here, so the other thirty refer to properties this class
 * does not declare itself. With NON_NULL inclusion, a missing upload block is left out of the
 * output instead of being written as null.
 */
package com.brivoro.drive.api.json.materials.items.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.response.MaterialsCreateBodyResponsible;
import com.brivoro.drive.api.json.materials.items.detail.response.ItemsDetailResponseBody;
import com.brivoro.drive.api.json.resources.FileUploadInfo;

/**
 * 素材アイテムの作成API レスポンスボディJSON
 *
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
        "status",
        "thumbnail",
        "title",
        "type",
        "updatedAt",
        "usability",
        "visibility"
})
public class ItemsCreateResponseBody extends ItemsDetailResponseBody implements MaterialsCreateBodyResponsible {
    // Null when the JSON carried no "fileUploadInfo" key or never had it set, and then omitted on
    // output.
    @JsonProperty("fileUploadInfo")
    private FileUploadInfo fileUploadInfo;

    /**
     * @return ファイルアップロード情報
     */
    @Override
    @JsonProperty("fileUploadInfo")
    public FileUploadInfo getFileUploadInfo() {
        // Returns the stored object as-is, with no copy and no null check.
        return fileUploadInfo;
    }

    /**
     * @param fileUploadInfo ファイルアップロード情報
     */
    @Override
    @JsonProperty("fileUploadInfo")
    public void setFileUploadInfo(FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
    }
}
