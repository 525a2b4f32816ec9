/*
 * Detail response body for an illustration. Illustration supplies the illustration's own fields,
 * and this class adds the applied and latest versions plus the related team and users, all exposed
 * through DetailBodyResponsible. An ObjectMapper fills it from the response JSON. appliedVersion,
 * latestVersion and relatedTeam stay null when the response lacks them and are omitted again on
 * serialization.
 */
package com.brivoro.drive.api.json.illustrations.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;
import com.brivoro.drive.api.json.resources.Illustration;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * イラストの情報取得API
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
    "ownerId",
    "relatedTeam",
    "relatedUsers",
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public class IllustrationsDetailResponseBody extends Illustration implements DetailBodyResponsible {

    // Two separate Version references: nothing here links them, so they may hold the same version
    // or different ones, and either can be null independently of the other.
    @JsonProperty("appliedVersion")
    private Version appliedVersion;
    @JsonProperty("latestVersion")
    private Version latestVersion;
    // Plain reference with no default; absent from the JSON it stays null.
    @JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    // Empty by default, so a missing relatedUsers key reads back as an empty list and is written
    // as []. An explicit null from JSON or from the setter makes it disappear from the output.
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();

    @Override
    @JsonProperty("appliedVersion")
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    @Override
    @JsonProperty("latestVersion")
    public Version getLatestVersion() {
        return latestVersion;
    }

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
    @JsonProperty("appliedVersion")
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    @Override
    @JsonProperty("latestVersion")
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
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
