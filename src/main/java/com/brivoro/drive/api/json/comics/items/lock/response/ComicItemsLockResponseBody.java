/*
 * Carries the detail-response body of a comic item, plus two version values that a lock response
 * holds in memory for the lock contract but never reads from or writes to JSON. Every accessor
 * here is a plain get or set on its field, with no checks.
 */
package com.brivoro.drive.api.json.comics.items.lock.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.lock.response.LockBodyResponsible;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.resources.Version;

/**
 * Fixes the order of the JSON keys, and Jackson writes any property not listed after these. Null
 * values are dropped, so an unset property produces no key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "additionalSolidPermissions",
        "appliedAt",
        "appliedById",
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
public class ComicItemsLockResponseBody extends ComicItemsDetailResponseBody implements LockBodyResponsible {

    // The version that was applied. It is set only through the setter below, because Jackson
    // ignores it in both directions.
    @JsonIgnore
    private Version appliedVersion;

    @JsonIgnore
    private Version latestVersion;

    // The accessor also carries the ignore annotation, so Jackson does not find an
    // "appliedVersion" property through the getter.
    @Override
    @JsonIgnore
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    // Returns null until the setter has been called, since nothing else fills this field.
    @Override
    @JsonIgnore
    public Version getLatestVersion() {
        return latestVersion;
    }

    @Override
    @JsonIgnore
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    @Override
    @JsonIgnore
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }

}
