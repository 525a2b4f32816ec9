/*
 * Lock response body that adds no fields or methods of its own. Its data, accessors and any
 * equality logic all come from ItemsDetailResponseBody, and it also implements
 * MaterialsLockBodyResponsible, so the lock API returns the same shape as an item detail.
 */
package com.brivoro.drive.api.json.materials.items.lock.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.lock.response.MaterialsLockBodyResponsible;
import com.brivoro.drive.api.json.materials.items.detail.response.ItemsDetailResponseBody;

/**
 * These annotations fix the key order and null omission for the serialized output of this
 * subclass.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "appliedAt",
        "contentId",
        "copyfromId",
        "createdAt",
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
        "status",
        "thumbnail",
        "title",
        "type",
        "updatedAt",
        "usability",
        "visibility"
})
public class ItemsLockResponseBody
        extends ItemsDetailResponseBody
        implements MaterialsLockBodyResponsible {
}
