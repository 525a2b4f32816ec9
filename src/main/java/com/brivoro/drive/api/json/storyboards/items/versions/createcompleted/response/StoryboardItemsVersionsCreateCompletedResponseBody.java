/*
 * JSON response body returned when a storyboard item version creation is completed; it adds no
 * fields to the version detail response type it extends.
 */
package com.brivoro.drive.api.json.storyboards.items.versions.createcompleted.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.createcompleted.response.VersionsCreateCompletedBodyResponsible;
import com.brivoro.drive.api.json.storyboards.items.versions.detail.response.StoryboardItemsVersionsDetailResponseBody;

/**
 * The order matches the create response minus the two upload info entries, and null properties are
 * omitted from output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "comment",
    "appliedAt",
    "isAuto",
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
public class StoryboardItemsVersionsCreateCompletedResponseBody extends
    StoryboardItemsVersionsDetailResponseBody implements VersionsCreateCompletedBodyResponsible {

}
