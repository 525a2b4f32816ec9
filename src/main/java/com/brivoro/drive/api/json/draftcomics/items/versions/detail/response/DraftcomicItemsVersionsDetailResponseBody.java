/*
 * Version-detail response body for draft comic items. It declares no members and takes every field
 * from VersionDetail, adding only the VersionsDetailBodyResponsible type together with the null
 * omission and property order below.
 */
package com.brivoro.drive.api.json.draftcomics.items.versions.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.detail.response.VersionsDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.VersionDetail;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "appliedBy",
    "comment",
    "createdAt",
    "createdBy",
    "exportFile",
    "isAuto",
    "isLoaded",
    "isOldVersionLocked",
    "isStorageQuotaExceeded",
    "parentVersionNumber",
    "sourceFile",
    "status",
    "thumbnail",
    "versionNumber"
})
public class DraftcomicItemsVersionsDetailResponseBody extends VersionDetail implements VersionsDetailBodyResponsible {

}
