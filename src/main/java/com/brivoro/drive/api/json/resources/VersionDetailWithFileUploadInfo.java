/*
 * Extends VersionDetail with upload information for the source file and the export file, and
 * implements VersionsCreateBodyResponsible, whose accessors the @Override methods fulfil. It
 * declares no equals, hashCode or toString of its own. The inherited reflection-based versions
 * start from the runtime class, so these two fields take part in them. The order list places each
 * upload info key right after its matching file key.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.create.response.VersionsCreateBodyResponsible;

/**
 * バージョンのオブジェクト
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "appliedBy",
    "comment",
    "createdAt",
    "createdBy",
    "exportFile",
    "exportFileUploadInfo",
    "isAuto",
    "isLoaded",
    "isOldVersionLocked",
    "isStorageQuotaExceeded",
    "parentVersionNumber",
    "sourceFile",
    "sourceFileUploadInfo",
    "status",
    "thumbnail",
    "versionNumber"
})
public class VersionDetailWithFileUploadInfo
    extends VersionDetail
    implements VersionsCreateBodyResponsible
{

    // Null unless set, and then omitted from the output by NON_NULL; sourceFileUploadInfo behaves
    // the same way.
    @JsonProperty("exportFileUploadInfo")
    private FileUploadInfo exportFileUploadInfo;
    @JsonProperty("sourceFileUploadInfo")
    private FileUploadInfo sourceFileUploadInfo;

    @Override
    @JsonProperty("exportFileUploadInfo")
    public FileUploadInfo getExportFileUploadInfo() {
        return exportFileUploadInfo;
    }

    @Override
    @JsonProperty("sourceFileUploadInfo")
    public FileUploadInfo getSourceFileUploadInfo() {
        return sourceFileUploadInfo;
    }

    @Override
    @JsonProperty("exportFileUploadInfo")
    public void setExportFileUploadInfo(FileUploadInfo exportFileUploadInfo) {
        this.exportFileUploadInfo = exportFileUploadInfo;
    }

    @Override
    @JsonProperty("sourceFileUploadInfo")
    public void setSourceFileUploadInfo(FileUploadInfo sourceFileUploadInfo) {
        this.sourceFileUploadInfo = sourceFileUploadInfo;
    }

}
