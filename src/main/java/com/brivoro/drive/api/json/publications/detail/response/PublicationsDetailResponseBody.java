/*
 * Gives the detail response its own body type and adds no members; Jackson serializes it through
 * what it inherits from Publication, writes any listed names first in the given order and omits
 * null values.
 */
package com.brivoro.drive.api.json.publications.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.Publication;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "publisherChannel",
        "artworkType",
        "description",
        "artworkId",
        "title",
        "publisherLinkId",
        "items",
        "firstPageIsSpread",
        "linkedAt",
        "coverItem",
        "pageProgressionDirection",
        "initiationCode",
        "publishTransactionStatus",
        "initiatorChannel",
        "startedAt",
        "publishTransactionId",
        "sentAt"
})
public class PublicationsDetailResponseBody extends Publication {

}
