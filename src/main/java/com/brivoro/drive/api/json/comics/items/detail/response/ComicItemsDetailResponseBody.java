/*
 * The body of a comic item detail response. It takes the item fields from ComicItemDetail and adds
 * relatedTeam and relatedUsers, which the DetailBodyResponsible and
 * ComicItemsSubsetAttributeDetailable contracts expose. The property order also lists the
 * inherited names, which fixes the order Jackson uses when writing. This class declares no equals
 * or hashCode, so those come from its superclass chain.
 */
package com.brivoro.drive.api.json.comics.items.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.ComicItemsSubsetAttributeDetailable;
import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;
import com.brivoro.drive.api.json.resources.ComicItemDetail;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.List;

/**
 * マンガファイルの情報取得API
 * ボディオブジェクト
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "appliedVersion",
    "colorMode",
    "comicItemType",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "latestVersion",
    "lockedAt",
    "lockedById",
    "ordering",
    "ownerId",
    "pageNumber",
    "relatedTeam",
    "relatedUsers",
    "renditionPageSpread",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public class ComicItemsDetailResponseBody extends ComicItemDetail implements DetailBodyResponsible, ComicItemsSubsetAttributeDetailable {

    // null until set. NON_NULL then leaves "relatedTeam" out of the output.
    @JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    // Starts empty, so a fresh instance writes "relatedUsers" as [].
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();

    @Override
    @JsonProperty("relatedTeam")
    public RelatedTeam getRelatedTeam() {
        return relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        // Returns the live list, so a caller's changes alter this object.
        return relatedUsers;
    }

    @Override
    @JsonProperty("relatedTeam")
    public void setRelatedTeam(RelatedTeam relatedTeam) {
        this.relatedTeam = relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        // Passing null removes "relatedUsers" from the output under NON_NULL.
        this.relatedUsers = relatedUsers;
    }

}
