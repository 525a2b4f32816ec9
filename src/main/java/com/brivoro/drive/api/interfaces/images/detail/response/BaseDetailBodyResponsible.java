/*
 * Declares the shared detail contract for one image item: id, type, status, title, description,
 * color mode, content id, latest and applied versions, date and user id pairs for lock, delete,
 * apply, create and update, owner and copy-from ids, requester permission, thumbnail and extra
 * named values. DetailBodyResponsible extends it, and ContainerItemsCreateBulkBodyResponsible uses
 * it as the bound for its items.
 */
package com.brivoro.drive.api.interfaces.images.detail.response;

import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * BaseDetailBodyResponsible Interface定義書.
 */
public interface BaseDetailBodyResponsible {
	
	Long getId();
	void setId(Long id);
	Type getType();
	void setType(Type type);
	ArtworkStatus getStatus();
	void setStatus(ArtworkStatus status);
	/**
	 * The AdditionalSolidPermission list is replaced as a whole by its setter; unlike additional
	 * properties there is no per-entry adder.
	 */
	List<AdditionalSolidPermission> getAdditionalSolidPermissions();
	void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions);
	String getTitle();
	void setTitle(String title);
	String getDescription();
	void setDescription(String description);
	ColorMode getColorMode();
	void setColorMode(ColorMode colorMode);
	String getContentId();
	void setContentId(String contentId);
	Version getLatestVersion();
	void setLatestVersion(Version latestVersion);
	Version getAppliedVersion();
	void setAppliedVersion(Version appliedVersion);
	/**
	 * Lock, delete and apply each pair a Date with a boxed Long user id; both are reference types,
	 * so either may be null.
	 */
	Long getLockedById();
	void setLockedById(Long lockedById);
	Date getLockedAt();
	void setLockedAt(Date lockedAt);
	Date getDeletedAt();
	void setDeletedAt(Date deletedAt);
	Long getDeletedById();
	void setDeletedById(Long deletedById);
	Date getAppliedAt();
	void setAppliedAt(Date appliedAt);
	Long getAppliedById();
	void setAppliedById(Long appliedById);
	Long getOwnerId();
	void setOwnerId(Long ownerId);
	Long getCopyfromId();
	void setCopyfromId(Long copyfromId);
	Date getCreatedAt();
	void setCreatedAt(Date createdAt);
	Long getCreatedById();
	void setCreatedById(Long createdById);
	Date getUpdatedAt();
	void setUpdatedAt(Date updatedAt);
	Long getUpdatedById();
	void setUpdatedById(Long updatedById);
	/**
	 * The requester permission reuses the Permission enum that the revoke request body also
	 * carries.
	 */
	Permission getRequesterPermission();
	void setRequesterPermission(Permission requesterPermission);
	Thumbnail getThumbnail();
	void setThumbnail(Thumbnail thumbnail);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
