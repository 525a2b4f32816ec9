/*
 * Carries the detailed attributes of one storyboard item returned by the item detail API, mapping
 * each JSON key to a typed field through matching getter and setter pairs that implement
 * DetailBodyResponsible and StoryboardItemsSubsetAttributeDetailed. Jackson reads keys through the
 * annotated setters and collects unrecognized ones in additionalProperties. Writing goes through
 * the getters, leaves out null fields and emits the additional map's entries as top-level keys.
 * Equality, hashing and the string form all come from reflection over every field.
 */
package com.brivoro.drive.api.json.storyboards.items.detail.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.detail.response.DetailBodyResponsible;
import com.brivoro.drive.api.interfaces.images.detail.response.StoryboardItemsSubsetAttributeDetailed;
import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.Version;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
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
 * ストーリーボード項目詳細取得API で使用するレスポンス詳細情報を保持するためのクラスです。
 *
 */
@JsonPropertyOrder({
        "copyfromId",
        "appliedAt",
        "appliedVersion",
        "description",
        "title",
        "ordering",
        "contentId",
        "additionalSolidPermissions",
        "relatedUsers",
        "requesterPermission",
        "relatedTeam",
        "thumbnail",
        "createdById",
        "text",
        "updatedById",
        "updatedAt",
        "appliedById",
        "ownerId",
        "latestVersion",
        "colorMode",
        "type",
        "id",
        "createdAt"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoryboardItemsDetailResponseBody implements DetailBodyResponsible, StoryboardItemsSubsetAttributeDetailed {

    // deletedAt, deletedById, lockedAt, lockedById and status are missing from @JsonPropertyOrder,
    // so on output Jackson writes them after the 23 listed keys rather than in a fixed slot. The
    // 28 mapped fields minus those 23 leaves exactly these five.
    @JsonProperty("appliedAt")
    private Date appliedAt;
    // IDs and ordering are boxed Long, so a missing key stays null and is dropped on output
    // instead of being written as 0.
    @JsonProperty("appliedById")
    private Long appliedById;
    @JsonProperty("appliedVersion")
    private Version appliedVersion;
    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("contentId")
    private String contentId;
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("createdById")
    private Long createdById;
    // Like the other fields, this is only filled when the reply carries the key; nothing here
    // requires deletedAt and deletedById to be present together.
    @JsonProperty("deletedAt")
    private Date deletedAt;
    @JsonProperty("deletedById")
    private Long deletedById;
    @JsonProperty("description")
    private String description;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("latestVersion")
    private Version latestVersion;
    @JsonProperty("lockedAt")
    private Date lockedAt;
    @JsonProperty("lockedById")
    private Long lockedById;
    @JsonProperty("ordering")
    private Long ordering;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("relatedTeam")
    private RelatedTeam relatedTeam;
    @JsonProperty("requesterPermission")
    private Permission requesterPermission;
    @JsonProperty("status")
    private ArtworkStatus status;
    @JsonProperty("text")
    private String text;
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
    // Starts as an empty list, so when the JSON lacks the key the getter returns an empty list,
    // not null. NON_NULL still writes it as "additionalSolidPermissions": []; the key disappears
    // from output only after the setter is given null.
    @JsonProperty("additionalSolidPermissions")
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<>();
    // Same rule as additionalSolidPermissions. An explicit JSON null for "relatedUsers" passes
    // null to the setter under Jackson's defaults, replacing the empty list.
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<>();
    // Keeps keys this class does not map, so a read followed by a write loses no server fields.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        // Compares all fields by reflection, including both lists element by element and
        // additionalProperties. The Date fields compare by millisecond value, so two bodies
        // differing only in an extra key are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so edits by the caller change what is serialized next.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("additionalSolidPermissions")
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions() {
        // The list itself is returned, so adding to it changes this body and its hash.
        return additionalSolidPermissions;
    }

    @Override
    @JsonProperty("appliedAt")
    public Date getAppliedAt() {
        // The same mutable Date instance held here is handed out, so calling setTime on the result
        // changes this body.
        return appliedAt;
    }

    @Override
    @JsonProperty("appliedById")
    public Long getAppliedById() {
        return appliedById;
    }

    @Override
    @JsonProperty("appliedVersion")
    public Version getAppliedVersion() {
        return appliedVersion;
    }

    @Override
    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @Override
    @JsonProperty("contentId")
    public String getContentId() {
        return contentId;
    }

    @Override
    @JsonProperty("copyfromId")
    public Long getCopyfromId() {
        return copyfromId;
    }

    @Override
    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    @JsonProperty("createdById")
    public Long getCreatedById() {
        return createdById;
    }

    @Override
    @JsonProperty("deletedAt")
    public Date getDeletedAt() {
        return deletedAt;
    }

    @Override
    @JsonProperty("deletedById")
    public Long getDeletedById() {
        return deletedById;
    }

    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @Override
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @Override
    @JsonProperty("latestVersion")
    public Version getLatestVersion() {
        return latestVersion;
    }

    @Override
    @JsonProperty("lockedAt")
    public Date getLockedAt() {
        return lockedAt;
    }

    @Override
    @JsonProperty("lockedById")
    public Long getLockedById() {
        return lockedById;
    }

    @Override
    @JsonProperty("ordering")
    public Long getOrdering() {
        return ordering;
    }

    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    @JsonProperty("relatedTeam")
    public RelatedTeam getRelatedTeam() {
        return relatedTeam;
    }

    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    @Override
    @JsonProperty("requesterPermission")
    public Permission getRequesterPermission() {
        return requesterPermission;
    }

    @Override
    @JsonProperty("status")
    public ArtworkStatus getStatus() {
        // Written after the ordered keys, as noted for the fields above.
        return status;
    }

    @Override
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @Override
    @JsonProperty("thumbnail")
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    @Override
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @Override
    @JsonProperty("type")
    public Type getType() {
        return type;
    }

    @Override
    @JsonProperty("updatedAt")
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    @JsonProperty("updatedById")
    public Long getUpdatedById() {
        return updatedById;
    }

    @Override
    public int hashCode() {
        // The hash depends on every field, including the lists and additionalProperties, so
        // mutating any of them while the body is a hash key breaks lookups.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key keeps only the last value, and a JSON null becomes a null map entry.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("additionalSolidPermissions")
    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions) {
        // Stores the given reference without copying; passing null is accepted and removes the key
        // from the next serialized output.
        this.additionalSolidPermissions = additionalSolidPermissions;
    }

    @Override
    @JsonProperty("appliedAt")
    public void setAppliedAt(Date appliedAt) {
        this.appliedAt = appliedAt;
    }

    @Override
    @JsonProperty("appliedById")
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    @Override
    @JsonProperty("appliedVersion")
    public void setAppliedVersion(Version appliedVersion) {
        this.appliedVersion = appliedVersion;
    }

    @Override
    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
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
        // The caller's Date is kept as-is, so the caller and this body share one mutable instance.
        this.createdAt = createdAt;
    }

    @Override
    @JsonProperty("createdById")
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @Override
    @JsonProperty("deletedAt")
    public void setDeletedAt(Date deletedAt) {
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
    @JsonProperty("latestVersion")
    public void setLatestVersion(Version latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    @JsonProperty("lockedAt")
    public void setLockedAt(Date lockedAt) {
        // Set independently of lockedById; nothing here keeps the two consistent.
        this.lockedAt = lockedAt;
    }

    @Override
    @JsonProperty("lockedById")
    public void setLockedById(Long lockedById) {
        this.lockedById = lockedById;
    }

    @Override
    @JsonProperty("ordering")
    public void setOrdering(Long ordering) {
        this.ordering = ordering;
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
        // Stores the given list directly, so the caller keeps the ability to change it afterwards.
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
        // Accepts any ArtworkStatus constant or null, and null leaves "status" out of the output.
        this.status = status;
    }

    @Override
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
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
        // A null ID leaves "updatedById" out of the serialized JSON.
        this.updatedById = updatedById;
    }

    @Override
    public String toString() {
        // Every field is printed, nulls included, along with the contents of both lists and
        // additionalProperties.
        return ToStringBuilder.reflectionToString(this);
    }

}
