/*
 * Abstract base for artwork resources that Jackson reads from and writes to JSON. It holds the
 * identifiers, timestamps, actor ids, status, permission and thumbnail declared below, plus a map
 * for undeclared properties. Because equals, hashCode and toString use reflection starting from
 * the runtime class, a subclass's own fields take part in all three without overrides. Every field
 * is a nullable wrapper or reference, and only additionalSolidPermissions and the extra-property
 * map start non-null.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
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
 * With NON_NULL, an artwork whose deletedAt and lockedAt are null has those keys left out of the
 * output entirely rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "additionalSolidPermissions",
    "appliedAt",
    "appliedById",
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
    "requesterPermission",
    "requesterPermissionSuspended",
    "status",
    "thumbnail",
    "title",
    "type",
    "updatedAt",
    "updatedById"
})
public abstract class AbstractArtwork {

    // The only declared property with a non-null default: when absent from the JSON it reads back
    // as an empty list and is written as []. The other declared fields stay null when absent and
    // are omitted.
    @JsonProperty("additionalSolidPermissions")
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<AdditionalSolidPermission>();
    // Date fields are bound by Jackson; whether they travel as epoch milliseconds or as formatted
    // strings depends on the ObjectMapper configuration, which this class does not set.
    @JsonProperty("appliedAt")
    private Date appliedAt;
    // The ids are Long wrappers, so a missing id stays null and can be told apart from 0.
    @JsonProperty("appliedById")
    private Long appliedById;
    // contentId is the only identifier held as a String rather than a Long.
    @JsonProperty("contentId")
    private String contentId;
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("createdById")
    private Long createdById;
    @JsonProperty("deletedAt")
    private Date deletedAt;
    @JsonProperty("deletedById")
    private Long deletedById;
    @JsonProperty("description")
    private String description;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("lockedAt")
    private Date lockedAt;
    @JsonProperty("lockedById")
    private Long lockedById;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("requesterPermission")
    private Permission requesterPermission;
    // Boolean wrapper, so an absent value reads as null rather than false and is omitted again on
    // write.
    @JsonProperty("requesterPermissionSuspended")
    private Boolean requesterPermissionSuspended;
    @JsonProperty("status")
    private ArtworkStatus status;
    @JsonProperty("thumbnail")
    private Thumbnail thumbnail;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private Type type;
    @JsonProperty("updatedAt")
    private Date updatedAt;
    @JsonProperty("updatedById")
    private Long updatedById;
    // Excluded from declared binding; the any-setter collects unknown keys into it on read, and
    // the any-getter writes them as top-level properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection starts at the runtime class and walks up the hierarchy, so subclass fields,
        // the fields here and the extra-property map are all compared. Null or an object of an
        // unrelated class compares unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the field itself, so changes made through it alter this object's JSON output and
        // its equality.
        return this.additionalProperties;
    }

    @JsonProperty("additionalSolidPermissions")
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions() {
        // Returns the stored list itself; adding to it changes what is serialized and what equals
        // compares.
        return additionalSolidPermissions;
    }

    @JsonProperty("appliedAt")
    public Date getAppliedAt() {
        // Returns the stored Date itself, so calling setTime on the result changes this object.
        return appliedAt;
    }

    @JsonProperty("appliedById")
    public Long getAppliedById() {
        return appliedById;
    }

    @JsonProperty("contentId")
    public String getContentId() {
        return contentId;
    }

    @JsonProperty("copyfromId")
    public Long getCopyfromId() {
        return copyfromId;
    }

    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("createdById")
    public Long getCreatedById() {
        return createdById;
    }

    @JsonProperty("deletedAt")
    public Date getDeletedAt() {
        return deletedAt;
    }

    @JsonProperty("deletedById")
    public Long getDeletedById() {
        return deletedById;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("lockedAt")
    public Date getLockedAt() {
        return lockedAt;
    }

    @JsonProperty("lockedById")
    public Long getLockedById() {
        return lockedById;
    }

    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    @JsonProperty("requesterPermission")
    public Permission getRequesterPermission() {
        return requesterPermission;
    }

    @JsonProperty("requesterPermissionSuspended")
    public Boolean getRequesterPermissionSuspended() {
        return requesterPermissionSuspended;
    }

    @JsonProperty("status")
    public ArtworkStatus getStatus() {
        return status;
    }

    @JsonProperty("thumbnail")
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("type")
    public Type getType() {
        return type;
    }

    @JsonProperty("updatedAt")
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("updatedById")
    public Long getUpdatedById() {
        return updatedById;
    }

    @Override
    public int hashCode() {
        // Reflection over the same fields that equals uses, so equal objects hash alike. Mutating
        // any field, the lists and map included, changes the hash of an object already held in a
        // hash-based collection.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value in the HashMap.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("additionalSolidPermissions")
    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions) {
        // A null argument replaces the empty default, and the key is then dropped from the output.
        this.additionalSolidPermissions = additionalSolidPermissions;
    }

    @JsonProperty("appliedAt")
    public void setAppliedAt(Date appliedAt) {
        // Stores the caller's Date reference, so later changes to that Date show through this
        // object.
        this.appliedAt = appliedAt;
    }

    @JsonProperty("appliedById")
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    @JsonProperty("contentId")
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("copyfromId")
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("createdById")
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @JsonProperty("deletedAt")
    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    @JsonProperty("deletedById")
    public void setDeletedById(Long deletedById) {
        this.deletedById = deletedById;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("lockedAt")
    public void setLockedAt(Date lockedAt) {
        this.lockedAt = lockedAt;
    }

    @JsonProperty("lockedById")
    public void setLockedById(Long lockedById) {
        this.lockedById = lockedById;
    }

    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("requesterPermission")
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
    }

    @JsonProperty("requesterPermissionSuspended")
    public void setRequesterPermissionSuspended(Boolean requesterPermissionSuspended) {
        this.requesterPermissionSuspended = requesterPermissionSuspended;
    }

    @JsonProperty("status")
    public void setStatus(ArtworkStatus status) {
        this.status = status;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("type")
    public void setType(Type type) {
        this.type = type;
    }

    @JsonProperty("updatedAt")
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty("updatedById")
    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    @Override
    public String toString() {
        // Lists every field of the runtime class and of its superclasses, the extra-property map
        // included.
        return ToStringBuilder.reflectionToString(this);
    }

}
