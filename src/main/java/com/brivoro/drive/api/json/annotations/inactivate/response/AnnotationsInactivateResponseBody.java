/*
 * Reuses the annotation detail response body unchanged as the result of an inactivation call, and
 * only declares the order in which Jackson writes its properties. Its fields, accessors and
 * equality all come from AnnotationsDetailResponseBody.
 */
package com.brivoro.drive.api.json.annotations.inactivate.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.annotations.detail.response.AnnotationsDetailResponseBody;

@SuppressWarnings("javadoc")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "requesterReadAt",
    "inactivatedById",
    "artworkId",
    "inactivatedAt",
    "inactivatedVersionNumber",
    "createdVersionNumber",
    "lastCommentedAt",
    "comments",
    "updatedVersionNumber",
    "lastCommentedVersionNumber",
    "createdById",
    "lastCommentedById",
    "updatedById",
    "relatedUsers",
    "y",
    "x",
    "updatedAt",
    "id",
    "createdAt"
})
public class AnnotationsInactivateResponseBody extends AnnotationsDetailResponseBody {

}
