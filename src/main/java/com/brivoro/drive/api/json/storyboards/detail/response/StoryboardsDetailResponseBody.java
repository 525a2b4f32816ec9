/*
 * Holds the body of a storyboard detail reply: ids, timestamps, default width, height, DPI, unit,
 * colour mode and background colour, enum-typed type, status and permission values, related users
 * and team, and a thumbnail. Jackson fills each field through its annotated setter and writes it
 * back through the matching getter. Unknown keys are collected in a side map by the any-setter and
 * re-emitted by the any-getter. Every accessor only reads or replaces its field, so the object
 * does no validation and accepts any combination of nulls. Equality, hashing and the text form are
 * computed by reflection across all fields, the side map included.
 */
package com.brivoro.drive.api.json.storyboards.detail.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null fields are dropped on output. The order list names 24 keys; the declared properties it
 * leaves out (deletedAt, deletedById, lockedAt, lockedById, status) are written after the listed
 * ones, and extra keys from the side map come last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "relatedUsers",
        "copyfromId",
        "updatedAt",
        "id",
        "createdAt",
        "defaultColorMode",
        "title",
        "defaultUnit",
        "defaultWidth",
        "type",
        "thumbnail",
        "description",
        "relatedTeam",
        "createdById",
        "updatedById",
        "appliedAt",
        "defaultDPI",
        "contentId",
        "additionalSolidPermissions",
        "requesterPermission",
        "defaultHeight",
        "appliedById",
        "ownerId",
        "defaultBackgroundColor"
})
public class StoryboardsDetailResponseBody implements ContainersDetailBodyResponsible {

    // Starts as an empty list rather than null, so a reply without this key still yields an empty
    // list and NON_NULL still writes it as []; only a null reaching the setter, such as an
    // explicit JSON null, removes it from output.
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<>();
    // Boxed Long values stay null when the key is absent, and the NON_NULL rule then omits them on
    // output, so a missing value stays distinct from zero.
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("updatedAt")
    private Date updatedAt;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("createdAt")
    private Date createdAt;
    // The JSON text for this and the other enum fields is mapped through the enum types
    // themselves, so the accepted spellings are set there, not here.
    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;
    @JsonProperty("title")
    private String title;
    @JsonProperty("defaultUnit")
    private DefaultUnit defaultUnit;
    @JsonProperty("defaultWidth")
    private Long defaultWidth;
    @JsonProperty("type")
    private Type type;
    @JsonProperty("thumbnail")
    private Thumbnail thumbnail;
    @JsonProperty("description")
    private String description;
    @JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    @JsonProperty("createdById")
    private Long createdById;
    @JsonProperty("updatedById")
    private Long updatedById;
    @JsonProperty("appliedAt")
    private Date appliedAt;
    @JsonProperty("defaultDPI")
    private Long defaultDPI;
    @JsonProperty("contentId")
    private String contentId;
    // The same empty-list default as relatedUsers applies here.
    @JsonProperty("additionalSolidPermissions")
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<>();
    @JsonProperty("requesterPermission")
    private Permission requesterPermission;
    @JsonProperty("defaultHeight")
    private Long defaultHeight;
    @JsonProperty("appliedById")
    private Long appliedById;
    @JsonProperty("ownerId")
    private Long ownerId;
    // Kept as raw text; no format is checked here.
    @JsonProperty("defaultBackgroundColor")
    private String defaultBackgroundColor;
    @JsonProperty("deletedAt")
    private Date deletedAt;
    @JsonProperty("deletedById")
    private Long deletedById;
    @JsonProperty("lockedAt")
    private Date lockedAt;
    @JsonProperty("lockedById")
    private Long lockedById;
    @JsonProperty("status")
    private ArtworkStatus status;
    // Receives every JSON key that matches none of the declared properties; the any-getter writes
    // it back flattened into the top level, not as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        // Compares every non-static, non-transient field by reflection, both lists and the side
        // map included, so two bodies are equal only when all values, unknown keys too, match.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller who adds to it changes both equality and
        // the JSON written out.
        return additionalProperties;
    }

    @Override
    @JsonProperty("additionalSolidPermissions")
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions() {
        // Returns the stored list itself; changes made through it alter this object directly.
        return this.additionalSolidPermissions;
    }

    @Override
    @JsonProperty("appliedAt")
    public Date getAppliedAt() {
        return this.appliedAt;
    }

    @Override
    @JsonProperty("appliedById")
    public Long getAppliedById() {
        return this.appliedById;
    }

    @Override
    @JsonProperty("contentId")
    public String getContentId() {
        return this.contentId;
    }

    @Override
    @JsonProperty("copyfromId")
    public Long getCopyfromId() {
        return this.copyfromId;
    }

    @Override
    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        // Returns the stored Date object, not a copy, so mutating it changes this body.
        return this.createdAt;
    }

    @Override
    @JsonProperty("createdById")
    public Long getCreatedById() {
        return this.createdById;
    }

    @Override
    @JsonProperty("defaultBackgroundColor")
    public String getDefaultBackgroundColor() {
        return this.defaultBackgroundColor;
    }

    @Override
    @JsonProperty("defaultColorMode")
    public DefaultColorMode getDefaultColorMode() {
        return this.defaultColorMode;
    }

    @Override
    @JsonProperty("defaultDPI")
    public Long getDefaultDPI() {
        return this.defaultDPI;
    }

    @Override
    @JsonProperty("defaultHeight")
    public Long getDefaultHeight() {
        return this.defaultHeight;
    }

    @Override
    @JsonProperty("defaultUnit")
    public DefaultUnit getDefaultUnit() {
        return this.defaultUnit;
    }

    @Override
    @JsonProperty("defaultWidth")
    public Long getDefaultWidth() {
        return this.defaultWidth;
    }

    @Override
    @JsonProperty("deletedAt")
    public Date getDeletedAt() {
        return this.deletedAt;
    }

    @Override
    @JsonProperty("deletedById")
    public Long getDeletedById() {
        return this.deletedById;
    }

    @Override
    @JsonProperty("description")
    public String getDescription() {
        return this.description;
    }

    @Override
    @JsonProperty("id")
    public Long getId() {
        return this.id;
    }

    @Override
    @JsonProperty("lockedAt")
    public Date getLockedAt() {
        return this.lockedAt;
    }

    @Override
    @JsonProperty("lockedById")
    public Long getLockedById() {
        return this.lockedById;
    }

    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return this.ownerId;
    }

    @Override
    @JsonProperty("relatedTeam")
    public RelatedTeam getRelatedTeam() {
        return this.relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        // The same live-list rule as additionalSolidPermissions holds; the result is null if null
        // was set.
        return this.relatedUsers;
    }

    @Override
    @JsonProperty("requesterPermission")
    public Permission getRequesterPermission() {
        return this.requesterPermission;
    }

    @Override
    @JsonProperty("status")
    public ArtworkStatus getStatus() {
        return this.status;
    }

    @Override
    @JsonProperty("thumbnail")
    public Thumbnail getThumbnail() {
        return this.thumbnail;
    }

    @Override
    @JsonProperty("title")
    public String getTitle() {
        return this.title;
    }

    @Override
    @JsonProperty("type")
    public Type getType() {
        return this.type;
    }

    @Override
    @JsonProperty("updatedAt")
    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    @JsonProperty("updatedById")
    public Long getUpdatedById() {
        return this.updatedById;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so the two stay consistent; because every field
        // is mutable, changing one after the object is placed in a hash-based collection leaves it
        // under the wrong hash there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once per unknown key; a repeated name overwrites the earlier value,
        // and a null value is stored as a mapping to null.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("additionalSolidPermissions")
    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions) {
        // Stores the given list reference as is; passing null replaces the empty default and makes
        // NON_NULL drop the key when writing.
        this.additionalSolidPermissions = additionalSolidPermissions;
    }

    @Override
    @JsonProperty("appliedAt")
    public void setAppliedAt(Date dateTime) {
        this.appliedAt = dateTime;
    }

    @Override
    @JsonProperty("appliedById")
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    @Override
    @JsonProperty("contentId")
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    @JsonProperty("copyfromId")
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    @Override
    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    @JsonProperty("createdById")
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @Override
    @JsonProperty("defaultBackgroundColor")
    public void setDefaultBackgroundColor(String defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    @Override
    @JsonProperty("defaultColorMode")
    public void setDefaultColorMode(DefaultColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    @Override
    @JsonProperty("defaultDPI")
    public void setDefaultDPI(Long defaultDPI) {
        this.defaultDPI = defaultDPI;
    }

    @Override
    @JsonProperty("defaultHeight")
    public void setDefaultHeight(Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    @Override
    @JsonProperty("defaultUnit")
    public void setDefaultUnit(DefaultUnit defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    @Override
    @JsonProperty("defaultWidth")
    public void setDefaultWidth(Long defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    @Override
    @JsonProperty("deletedAt")
    public void setDeletedAt(Date deletedAt) {
        // The setter keeps the caller's Date instance, so later changes to that Date show through
        // here.
        this.deletedAt = deletedAt;
    }

    @Override
    @JsonProperty("deletedById")
    public void setDeletedById(Long deletedById) {
        this.deletedById = deletedById;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @JsonProperty("lockedAt")
    public void setLockedAt(Date lockedAt) {
        this.lockedAt = lockedAt;
    }

    @Override
    @JsonProperty("lockedById")
    public void setLockedById(Long lockedById) {
        this.lockedById = lockedById;
    }

    @Override
    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    @JsonProperty("relatedTeam")
    public void setRelatedTeam(RelatedTeam relatedTeam) {
        this.relatedTeam = relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        // The same rule as setAdditionalSolidPermissions applies: the reference is kept, and null
        // removes the key from output.
        this.relatedUsers = relatedUsers;
    }

    @Override
    @JsonProperty("requesterPermission")
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
    }

    @Override
    @JsonProperty("status")
    public void setStatus(ArtworkStatus status) {
        this.status = status;
    }

    @Override
    @JsonProperty("thumbnail")
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @JsonProperty("type")
    public void setType(Type type) {
        this.type = type;
    }

    @Override
    @JsonProperty("updatedAt")
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    @JsonProperty("updatedById")
    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    @Override
    public String toString() {
        // Lists the class name and every field with its value by reflection, the lists and side
        // map included, so the output grows with them.
        return ToStringBuilder.reflectionToString(this);
    }

}
