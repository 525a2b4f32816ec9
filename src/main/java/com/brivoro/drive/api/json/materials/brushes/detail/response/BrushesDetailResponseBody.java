/*
 * Detail response body for a brush material. Brush carries the brush's own fields, and this class
 * adds the official material group and the owner, exposed through MaterialsDetailBodyResponsible.
 * Both added properties are object references with no default, so a response without them leaves
 * them null and re-serializing omits them.
 */
package com.brivoro.drive.api.json.materials.brushes.detail.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.Brush;
import com.brivoro.drive.api.json.resources.OfficialMaterialGroup;
import com.brivoro.drive.api.json.resources.RelatedTeamHiddenMember;

/**
 * レスポンスボディ
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "contentId",
    "copyfromId",
    "createdAt",
    "defaultSettings",
    "deletedAt",
    "description",
    "file",
    "id",
    "isJumpOnly",
    "isOfficial",
    "jumpCategory",
    "lockedAt",
    "materialCodeLong",
    "materialCodeShort",
    "materialTitle",
    "materialType",
    "needAuthzWithSubscr",
    "officialMaterialGroup",
    "officialMaterialGroupId",
    "owner",
    "ownerId",
    "requesterCanUse",
    "requesterPermission",
    "scriptText",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "usability",
    "visibility"
})
public class BrushesDetailResponseBody extends Brush implements MaterialsDetailBodyResponsible {

    // The property order also names officialMaterialGroupId; nothing in this class checks that
    // this object and that id agree.
    @JsonProperty("officialMaterialGroup")
    private OfficialMaterialGroup officialMaterialGroup;
    // Typed as RelatedTeamHiddenMember, the same type TilesListResponseBody uses for its
    // relatedTeams list.
    @JsonProperty("owner")
    private RelatedTeamHiddenMember owner;

    @Override
    @JsonProperty("officialMaterialGroup")
    public OfficialMaterialGroup getOfficialMaterialGroup() {
        return officialMaterialGroup;
    }

    @Override
    @JsonProperty("owner")
    public RelatedTeamHiddenMember getOwner() {
        return owner;
    }

    @Override
    @JsonProperty("officialMaterialGroup")
    public void setOfficialMaterialGroup(OfficialMaterialGroup officialMaterialGroup) {
        this.officialMaterialGroup = officialMaterialGroup;
    }

    @Override
    @JsonProperty("owner")
    public void setOwner(RelatedTeamHiddenMember owner) {
        this.owner = owner;
    }

}
