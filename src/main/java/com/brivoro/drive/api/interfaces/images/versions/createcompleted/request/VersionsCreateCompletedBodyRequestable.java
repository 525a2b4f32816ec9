/*
 * Declares the request body sent once a version's uploads are complete. It carries the identifiers
 * of the source and export file uploads, an apply flag, and extra named properties.
 */
package com.brivoro.drive.api.interfaces.images.versions.createcompleted.request;

import java.util.Map;

/**
 * Body parameters Input interface for VersionCreateCompleted Api
 * 
 */
public interface VersionsCreateCompletedBodyRequestable {

    String getSourceFileUploadUUID();

    void setSourceFileUploadUUID(String sourceFileUploadUUID);

    String getExportFileUploadUUID();

    void setExportFileUploadUUID(String exportFileUploadUUID);

    /**
     * A boxed Boolean, so the flag can be null as well as true or false.
     */
    Boolean getWithApply();

    void setWithApply(Boolean withApply);


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
