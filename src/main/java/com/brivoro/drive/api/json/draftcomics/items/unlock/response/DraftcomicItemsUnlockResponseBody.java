/*
 * Extends the draft comic item detail response with two Version values, applied and latest, that
 * the UnlockBodyResponsible accessors expose but that carry @JsonIgnore, so Jackson does not map
 * them. Every JSON field comes from the parent class, written in the listed order with null values
 * left out.
 */
package com.brivoro.drive.api.json.draftcomics.items.unlock.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.unlock.response.UnlockBodyResponsible;
import com.brivoro.drive.api.json.draftcomics.items.detail.response.DraftcomicItemsDetailResponseBody;
import com.brivoro.drive.api.json.resources.Version;

/**
 * This list matches the update response's list except that it drops appliedVersion and
 * latestVersion. Jackson writes any property missing from the list after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
    "colorMode",
    "contentId",
    "copyfromId",
    "createdAt",
    "createdById",
    "deletedAt",
    "deletedById",
    "description",
    "id",
    "lockedAt",
    "lockedById",
    "ordering",
    "ownerId",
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
public class DraftcomicItemsUnlockResponseBody extends DraftcomicItemsDetailResponseBody implements UnlockBodyResponsible {

    // Marked ignored on the field and on both overriding accessors, so this class maps it to no
    // JSON key. It is filled only in code, through setAppliedVersion.
    @JsonIgnore
    private Version appliedVersion;
    // Handled the same way as appliedVersion and read back through getLatestVersion.
    @JsonIgnore
    private Version latestVersion;

    /**
     * 
     * @return
     *     The appliedVersion
     */
    @Override
    @JsonIgnore
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    /**
     * 
     * @return
     *     The latestVersion
     */
    @Override
    @JsonIgnore
    public Version getLatestVersion() {
        return latestVersion;
    }

    /**
     * 
     * @param appliedVersion
     *     The appliedVersion
     */
    @Override
    @JsonIgnore
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }
    
    /**
     * 
     * @param latestVersion
     *     The latestVersion
     */
    @Override
    @JsonIgnore
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }
}
