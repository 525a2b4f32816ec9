/*
 * Extends a material bean with brush default settings and a script string, both nullable and
 * omitted on output when null.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The order also names properties declared outside this class; only defaultSettings and scriptText
 * are added here.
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
    "officialMaterialGroupId",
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
public class Brush
    extends AbstractMaterial2
{

    // A nested object bound from JSON as a whole; it stays null when the key is absent.
    @JsonProperty("defaultSettings")
    private BrushMaterialDefaultSettings defaultSettings;
    // Kept as the raw string from JSON; nothing here parses or checks its content.
    @JsonProperty("scriptText")
    private String scriptText;

    @JsonProperty("defaultSettings")
    public BrushMaterialDefaultSettings getDefaultSettings() {
        return defaultSettings;
    }

    @JsonProperty("scriptText")
    public String getScriptText() {
        return scriptText;
    }

    @JsonProperty("defaultSettings")
    public void setDefaultSettings(BrushMaterialDefaultSettings defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    @JsonProperty("scriptText")
    public void setScriptText(String scriptText) {
        this.scriptText = scriptText;
    }

}
