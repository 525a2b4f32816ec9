/*
 * Detail response body for a draft comic. Draftcomic supplies the draft comic's own fields, and
 * this class adds the related team and related users, exposed through
 * ContainersDetailBodyResponsible. The property order on the class places the added names
 * alphabetically among the others, so relatedTeam and relatedUsers are written between
 * pageProgressionDirection and renditionLayout.
 */
package com.brivoro.drive.api.json.draftcomics.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.Draftcomic;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 下書きマンガの情報取得API
 * ボディオブジェクト
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "comicRulerType",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "defaultBackgroundColor",
    "defaultColorMode",
    "defaultDPI",
    "defaultHeight",
    "defaultRenditionFirstPageSpread",
    "defaultUnit",
    "defaultWidth",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "lockedAt",
    "lockedById",
    "ownerId",
    "pageProgressionDirection",
    "relatedTeam",
    "relatedUsers",
    "renditionLayout",
    "renditionOrientation",
    "renditionSpread",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public class DraftcomicsDetailResponseBody extends Draftcomic implements ContainersDetailBodyResponsible {

    // No default value, so a response without relatedTeam leaves it null and re-serializing omits
    // it.
    @JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    // Starts as an empty list, so a response without relatedUsers reads back as an empty list
    // rather than null. Only an explicit JSON null or setRelatedUsers(null) leaves it null, and
    // NON_NULL then drops it from the output.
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
        this.relatedUsers = relatedUsers;
    }

}
