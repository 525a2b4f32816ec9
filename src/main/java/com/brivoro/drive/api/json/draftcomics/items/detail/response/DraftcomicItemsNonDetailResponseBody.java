/*
 * A response body for a draft-comic item that keeps its attributes (dates, user IDs, versions,
 * permissions, related team and users, thumbnail, title, type) in plain fields reached through the
 * interface getters and setters it overrides. Each of those fields, getters and setters is
 * annotated @JsonIgnore, so Jackson does not bind them by name here. Instead, keys Jackson leaves
 * unbound are collected in additionalProperties through the any-setter on read and written back
 * from it through the any-getter. The private typed fields are written only by this class's
 * setters, so typed values reach them only through direct setter calls. Equality, hashing and
 * toString all work by reflection over the whole object, including the extra-property map.
 */
package com.brivoro.drive.api.json.draftcomics.items.detail.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;
import com.brivoro.drive.api.interfaces.images.detail.response.DraftcomicItemsSubsetAttributeDetailed;
import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;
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
 * NON_NULL drops null values when writing. The property order applies only to properties that are
 * actually written, so a name ignored in this class does not reappear just because it is listed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "appliedAt",
        "copyfromId",
        "appliedVersion",
        "description",
        "title",
        "ordering",
        "contentId",
        "additionalSolidPermissions",
        "renditionPageSpread",
        "requesterPermission",
        "relatedTeam",
        "thumbnail",
        "createdById",
        "relatedUsers",
        "updatedById",
        "updatedAt",
        "appliedById",
        "ownerId",
        "latestVersion",
        "type",
        "id"
})
public class DraftcomicItemsNonDetailResponseBody
        extends DraftcomicItemsDetailResponseBody
        implements DetailBodyResponsible, DraftcomicItemsSubsetAttributeDetailed {

    // This and the following scalar fields have no initializer, so on a freshly built body each
    // scalar getter returns null until its setter is called.
    @JsonIgnore
    private Date appliedAt;

    @JsonIgnore
    private Long appliedById;

    @JsonIgnore
    private Version appliedVersion;

    @JsonIgnore
    private String contentId;

    @JsonIgnore
    private Long copyfromId;

    @JsonIgnore
    private Date createdAt;

    @JsonIgnore
    private Long createdById;

    @JsonIgnore
    private String description;

    @JsonIgnore
    private Long id;

    @JsonIgnore
    private Version latestVersion;

    @JsonIgnore
    private Long ordering;

    @JsonIgnore
    private Long ownerId;

    @JsonIgnore
    private RelatedTeam relatedTeam;

    @JsonIgnore
    private RenditionPageSpread renditionPageSpread;

    @JsonIgnore
    private Permission requesterPermission;

    @JsonIgnore
    private Thumbnail thumbnail;

    @JsonIgnore
    private String title;

    @JsonIgnore
    private Type type;

    @JsonIgnore
    private Date updatedAt;

    @JsonIgnore
    private Long updatedById;

    // Starts as an empty list rather than null, so getAdditionalSolidPermissions on a new body
    // returns an empty list. The setter replaces the reference outright and may set it to null.
    @JsonIgnore
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<>();

    // Empty by default. setRelatedUsers assigns the caller's list reference without copying it, so
    // later changes to that list show through this body.
    @JsonIgnore
    private List<RelatedUser> relatedUsers = new ArrayList<>();

    // Holds every key the any-setter receives; it is the only state of this class that Jackson
    // reads or writes. It also counts in equals and hashCode like every other field.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // Compares each non-transient field declared here and in superclasses by reflection, including
    // additionalProperties. Two bodies with the same typed values but different extra keys are
    // therefore unequal. A null argument gives false.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    // Returns the live map, not a copy, so edits a caller makes to it show up in the next
    // serialization and in equals and hashCode.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonIgnore
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions() {
        return additionalSolidPermissions;
    }

    @Override
    @JsonIgnore
    public Date getAppliedAt() {
        return appliedAt;
    }

    @Override
    @JsonIgnore
    public Long getAppliedById() {
        return appliedById;
    }

    @Override
    @JsonIgnore
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    @Override
    @JsonIgnore
    public String getContentId() {
        return contentId;
    }

    @Override
    @JsonIgnore
    public Long getCopyfromId() {
        return copyfromId;
    }

    @Override
    @JsonIgnore
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    @JsonIgnore
    public Long getCreatedById() {
        return createdById;
    }

    @Override
    @JsonIgnore
    public String getDescription() {
        return description;
    }

    @Override
    @JsonIgnore
    public Long getId() {
        return id;
    }

    @Override
    @JsonIgnore
    public Version getLatestVersion() {
        return latestVersion;
    }

    @Override
    @JsonIgnore
    public Long getOrdering() {
        return ordering;
    }

    @Override
    @JsonIgnore
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    @JsonIgnore
    public RelatedTeam getRelatedTeam() {
        return relatedTeam;
    }

    @Override
    @JsonIgnore
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    @Override
    @JsonIgnore
    public RenditionPageSpread getRenditionPageSpread() {
        return renditionPageSpread;
    }

    @Override
    @JsonIgnore
    public Permission getRequesterPermission() {
        return requesterPermission;
    }

    @Override
    @JsonIgnore
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    /**
     * 作品名
     */
    @Override
    @JsonIgnore
    public String getTitle() {
        return title;
    }

    /**
     * 作品タイプ
     */
    @Override
    @JsonIgnore
    public Type getType() {
        return type;
    }

    @Override
    @JsonIgnore
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    @JsonIgnore
    public Long getUpdatedById() {
        return updatedById;
    }

    // Built by reflection over the same fields equals compares, so the two stay consistent.
    // Because every field is mutable, changing a body after adding it to a hash-based collection
    // can make it unfindable there.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Called by Jackson for each key it does not bind. A repeated name overwrites the earlier
    // value through HashMap.put: keys title then title leave only the second value.
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonIgnore
    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions) {
        this.additionalSolidPermissions = additionalSolidPermissions;
    }

    @Override
    @JsonIgnore
    public void setAppliedAt(Date appliedAt) {
        this.appliedAt = appliedAt;
    }

    @Override
    @JsonIgnore
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    @Override
    @JsonIgnore
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    @Override
    @JsonIgnore
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    @JsonIgnore
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    @Override
    @JsonIgnore
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    @JsonIgnore
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @Override
    @JsonIgnore
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @JsonIgnore
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @JsonIgnore
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    @JsonIgnore
    public void setOrdering(Long ordering) {
        this.ordering = ordering;
    }

    @Override
    @JsonIgnore
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    @JsonIgnore
    public void setRelatedTeam(RelatedTeam relatedTeam) {
        this.relatedTeam = relatedTeam;
    }

    @Override
    @JsonIgnore
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    @Override
    @JsonIgnore
    public void setRenditionPageSpread(RenditionPageSpread renditionPageSpread) {
        this.renditionPageSpread = renditionPageSpread;
    }

    @Override
    @JsonIgnore
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
    }

    @Override
    @JsonIgnore
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    @JsonIgnore
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @JsonIgnore
    public void setType(Type type) {
        this.type = type;
    }

    @Override
    @JsonIgnore
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    @JsonIgnore
    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    // Prints every field by reflection, the extra-property map included, so the output grows with
    // whatever extra keys were read.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
