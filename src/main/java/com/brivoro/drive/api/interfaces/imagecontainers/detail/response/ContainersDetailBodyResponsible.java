/*
 * Bean contract for a single image container record. It covers the id, owner, title, description
 * and content id, the type and default canvas settings, and the status and permissions. It also
 * holds the related users and team, audit timestamps with matching actor ids, the copy source and
 * a thumbnail. The create and lock responses extend this interface, so any change here changes
 * their shape too. Properties with no declared accessor go into the additional-properties map.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.detail.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ContainersDetailBodyResponsible {

    public Long getId();

    public void setId(Long id);

    public Long getOwnerId();

    public void setOwnerId(Long ownerId);

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    /**
     * The annotation fixes the JSON key as contentId for both reading and writing. Keep it the
     * same on the getter and setter, or the two would map to different keys.
     */
    @JsonProperty("contentId")
    public String getContentId();

    @JsonProperty("contentId")
    public void setContentId(String contentId);

    public Type getType();

    public void setType(Type type);

    public DefaultUnit getDefaultUnit();

    public void setDefaultUnit(DefaultUnit defaultUnit);

    public DefaultColorMode getDefaultColorMode();

    public void setDefaultColorMode(DefaultColorMode defaultColorMode);

    public Long getDefaultWidth();

    public void setDefaultWidth(Long defaultWidth);

    public Long getDefaultHeight();

    public void setDefaultHeight(Long defaultHeight);

    public Long getDefaultDPI();

    public void setDefaultDPI(Long defaultDPI);

    public String getDefaultBackgroundColor();

    public void setDefaultBackgroundColor(String defaultBackgroundColor);

    public ArtworkStatus getStatus();

    public void setStatus(ArtworkStatus status);

    /**
     * The contract does not say whether an absent list is null or empty, so callers should handle
     * both.
     */
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions();

    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions);

    public Permission getRequesterPermission();

    public void setRequesterPermission(Permission requesterPermission);

    public List<RelatedUser> getRelatedUsers();

    public void setRelatedUsers(List<RelatedUser> relatedUsers);

    public RelatedTeam getRelatedTeam();

    public void setRelatedTeam(RelatedTeam relatedTeam);

    /**
     * Each audit Date from here down is paired with a Long id of the same prefix, such as
     * createdAt with createdById. Both are boxed and may be null.
     */
    public Date getCreatedAt();

    public void setCreatedAt(Date createdAt);

    public Long getCreatedById();

    public void setCreatedById(Long createdById);

    public Date getUpdatedAt();

    public void setUpdatedAt(Date updatedAt);

    public Long getUpdatedById();

    public void setUpdatedById(Long updatedById);

    public Date getAppliedAt();

    public void setAppliedAt(Date appliedAt);

    public Long getAppliedById();

    public void setAppliedById(Long appliedById);

    public Date getDeletedAt();

    public void setDeletedAt(Date deletedAt);

    public Long getDeletedById();

    public void setDeletedById(Long deletedById);

    public Date getLockedAt();

    public void setLockedAt(Date lockedAt);

    public Long getLockedById();

    public void setLockedById(Long lockedById);

    public Long getCopyfromId();

    public void setCopyfromId(Long copyfromId);

    public Thumbnail getThumbnail();

    public void setThumbnail(Thumbnail thumbnail);

    /**
     * The setter adds one name and value at a time, while the getter returns the whole map.
     */
    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
