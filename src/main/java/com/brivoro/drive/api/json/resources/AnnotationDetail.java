/*
 * Extends the annotation bean with a relatedUsers list and restates the property order, so
 * relatedUsers is written among the inherited keys.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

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
public class AnnotationDetail
    extends Annotation
{

    // Starts empty; equals and hashCode come from Annotation and do not read this list, so two
    // details that differ only in relatedUsers compare equal.
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();

    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

}
