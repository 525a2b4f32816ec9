/*
 * Extends the version detail body for the create-version response with two upload descriptors, one
 * for the source file and one for the export file, each with its own getter and setter.
 */
package com.brivoro.drive.api.interfaces.images.versions.create.response;

import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.FileUploadInfo;

/**
 * Output interface for VersionCreate Api
 * 
 */
public interface VersionsCreateBodyResponsible  extends VersionsDetailBodyResponsible {

    FileUploadInfo getSourceFileUploadInfo();

    void setSourceFileUploadInfo(FileUploadInfo sourceFileUploadInfo);

    FileUploadInfo getExportFileUploadInfo();

    void setExportFileUploadInfo(FileUploadInfo exportFileUploadInfo);

}
