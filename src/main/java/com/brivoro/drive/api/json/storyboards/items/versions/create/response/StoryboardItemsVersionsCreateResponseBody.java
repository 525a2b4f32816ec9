/*
 * JSON response body for creating a storyboard item version; it declares no fields and takes all
 * its properties from the version detail with upload info type it extends.
 */
package com.brivoro.drive.api.json.storyboards.items.versions.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.create.response.VersionsCreateBodyResponsible;
import com.brivoro.drive.api.json.resources.VersionDetailWithFileUploadInfo;

/**
 * Null properties are dropped from output, and the listed names are written first in this order,
 * with the two upload info entries placed right after isAuto.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "comment",
    "appliedAt",
    "isAuto",
    "sourceFileUploadInfo",
    "exportFileUploadInfo",
    "sourceFile",
    "parentVersionNumber",
    "isLoaded",
    "versionNumber",
    "status",
    "appliedBy",
    "createdBy",
    "exportFile",
    "thumbnail",
    "createdAt"
})
public class StoryboardItemsVersionsCreateResponseBody extends VersionDetailWithFileUploadInfo implements
    VersionsCreateBodyResponsible {

}
