/*
 * Adds storage usage and publish transactions to the artwork bean of its superclass, and Jackson
 * reads and writes them alongside the inherited properties.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Most names in this order are not declared in this class; the listed order applies to all
 * properties the bean exposes, and nulls are dropped while empty lists are kept.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "lastAnnotatedAt",
    "lockedAt",
    "lockedById",
    "ownerId",
    "publishTransactions",
    "requesterAnnotationReadAt",
    "requesterNumberOfUnreadAnnotations",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "storageUsage",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public class ArtworkWithAdditionalMetaInfo
    extends AbstractArtworkWithAnnotationInfo
{

    // Stays null when the key is absent and is then left out of the output.
    @JsonProperty("storageUsage")
    private ArtworkStorageUsage storageUsage;
    // Starts empty, so a response without publishTransactions still gives callers a list to
    // iterate; passing null to the setter makes Jackson omit the key.
    @JsonProperty("publishTransactions")
    private List<PublishTransaction> publishTransactions = new ArrayList<PublishTransaction>();

    @JsonProperty("publishTransactions")
    public List<PublishTransaction> getPublishTransactions() {
        return publishTransactions;
    }

    @JsonProperty("storageUsage")
    public ArtworkStorageUsage getStorageUsage() {
        return storageUsage;
    }

    @JsonProperty("publishTransactions")
    public void setPublishTransactions(List<PublishTransaction> publishTransactions) {
        this.publishTransactions = publishTransactions;
    }

    @JsonProperty("storageUsage")
    public void setStorageUsage(ArtworkStorageUsage storageUsage) {
        this.storageUsage = storageUsage;
    }

}
