/*
 * The response body for version creation. All its fields come from
 * VersionDetailWithFileUploadInfo. This class only fixes the JSON property order below and marks
 * the type as a VersionsCreateBodyResponsible. NON_NULL leaves unset inherited fields out when
 * writing.
 */
package com.brivoro.drive.api.json.comics.items.versions.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.create.response.VersionsCreateBodyResponsible;
import com.brivoro.drive.api.json.resources.VersionDetailWithFileUploadInfo;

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
public class ComicItemsVersionsCreateResponseBody
        extends VersionDetailWithFileUploadInfo
        implements VersionsCreateBodyResponsible {
}
