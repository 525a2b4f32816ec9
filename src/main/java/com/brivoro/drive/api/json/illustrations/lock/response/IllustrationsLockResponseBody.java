/*
 * Extends the detail body with two version values used by lock responses. Both fields and all four
 * accessors are marked JsonIgnore, so Jackson never reads or writes them: they stay null after
 * deserialization until code calls the setters, and they never appear in output. The
 * property-order annotation covers only serialized names, and neither version field is among them.
 */
package com.brivoro.drive.api.json.illustrations.lock.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;
import com.brivoro.drive.api.json.resources.Version;

/**
 * 記事のロック応答メッセージのボディ
 * 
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
public class IllustrationsLockResponseBody
	extends IllustrationsDetailResponseBody
	implements LockBodyResponsible {
	
	// Kept in memory only. It is filled solely through setAppliedVersion, never from incoming
	// JSON.
	@JsonIgnore
	private Version appliedVersion;
	// Like appliedVersion, this is not part of the JSON and is set only through setLatestVersion.
	@JsonIgnore
	private Version latestVersion;

    /* (non-Javadoc)
     * @see com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible#getAppliedVersion()
     */
    @JsonIgnore
    @Override
    public Version getAppliedVersion() {
	return appliedVersion;
    }

    /* (non-Javadoc)
     * @see com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible#getLatestVersion()
     */
    @JsonIgnore
    @Override
    public Version getLatestVersion() {
	return latestVersion;
    }

    /* (non-Javadoc)
     * @see com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible#setAppliedVersion(com.brivoro.drive.api.json.resources.Version)
     */
    @JsonIgnore
    @Override
    public void setAppliedVersion(Version appliedVersion) {
	// Stores the reference as given, and passing null clears it. Serialized output is unaffected
	// either way.
	this.appliedVersion = appliedVersion;
    }

    /* (non-Javadoc)
     * @see com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible#setLatestVersion(com.brivoro.drive.api.json.resources.Version)
     */
    @JsonIgnore
    @Override
    public void setLatestVersion(Version latestVersion) {
	this.latestVersion = latestVersion;
    }

}
