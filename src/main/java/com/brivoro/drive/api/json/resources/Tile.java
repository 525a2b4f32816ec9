/*
 * Adds two numeric properties, densityPercent and lpi, to whatever AbstractMaterial2 supplies, and
 * Jackson writes them in the order listed on the class. That list is alphabetical and also names
 * keys not declared here, such as contentId and title, so these two are placed among them. Both
 * are boxed Long, so a missing value stays null and NON_NULL leaves it out.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "appliedAt",
    "contentId",
    "copyfromId",
    "createdAt",
    "deletedAt",
    "densityPercent",
    "description",
    "file",
    "id",
    "isJumpOnly",
    "isOfficial",
    "jumpCategory",
    "lockedAt",
    "lpi",
    "materialCodeLong",
    "materialCodeShort",
    "materialTitle",
    "materialType",
    "needAuthzWithSubscr",
    "officialMaterialGroupId",
    "ownerId",
    "requesterCanUse",
    "requesterPermission",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "usability",
    "visibility"
})
public class Tile
    extends AbstractMaterial2
{

    @JsonProperty("densityPercent")
    private Long densityPercent;
    @JsonProperty("lpi")
    private Long lpi;

    @JsonProperty("densityPercent")
    public Long getDensityPercent() {
        return densityPercent;
    }

    @JsonProperty("lpi")
    public Long getLpi() {
        return lpi;
    }

    @JsonProperty("densityPercent")
    public void setDensityPercent(Long densityPercent) {
        this.densityPercent = densityPercent;
    }

    @JsonProperty("lpi")
    public void setLpi(Long lpi) {
        this.lpi = lpi;
    }

}
