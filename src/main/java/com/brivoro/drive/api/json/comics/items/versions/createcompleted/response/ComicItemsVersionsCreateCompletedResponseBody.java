/*
 * Response body for the create-completed version call. It declares no fields and takes all of its
 * fields from ComicItemsVersionsDetailResponseBody, adding only the
 * VersionsCreateCompletedBodyResponsible type.
 */
package com.brivoro.drive.api.json.comics.items.versions.createcompleted.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.createcompleted.response.VersionsCreateCompletedBodyResponsible;
import com.brivoro.drive.api.json.comics.items.versions.detail.response.ComicItemsVersionsDetailResponseBody;

/**
 * Declared again on this subclass so its own serialization keeps null omission and this property
 * order; class annotations on the subclass take precedence over the parent's.
 */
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

public class ComicItemsVersionsCreateCompletedResponseBody extends ComicItemsVersionsDetailResponseBody implements VersionsCreateCompletedBodyResponsible
{

}
