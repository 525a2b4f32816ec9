/*
 * Maps a material resource to and from JSON with Jackson and declares every bound property itself
 * instead of inheriting any. Properties the class does not declare are not dropped. The any-setter
 * stores them in a map while reading, and the any-getter writes them back out, so a
 * read-then-write round trip keeps unknown fields. Equality, hash code and string form are all
 * computed by reflection over the instance's fields. This ties all three to whatever fields exist,
 * including the extra-properties map and any fields a subclass adds.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ArtworkStatus;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL omits each null property when writing, and every field here is a reference type. A
 * material read from JSON that lacked, say, isOfficial is therefore written back without that key,
 * not as null or false.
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
    "materialType",
    "officialMaterialGroupId",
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
public abstract class AbstractMaterial2 {

    @JsonProperty("appliedAt")
    private Date appliedAt;
    @JsonProperty("contentId")
    private String contentId;
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("deletedAt")
    private Date deletedAt;
    @JsonProperty("description")
    private String description;
    @JsonProperty("file")
    private File file;
    @JsonProperty("id")
    private Long id;
    // Boxed Boolean gives three states: true, false and absent. The absent case is null and is
    // skipped on output, like the other Boolean fields here.
    @JsonProperty("isJumpOnly")
    private Boolean isJumpOnly;
    @JsonProperty("isOfficial")
    private Boolean isOfficial;
    @JsonProperty("jumpCategory")
    private JumpCategory jumpCategory;
    @JsonProperty("lockedAt")
    private Date lockedAt;
    @JsonProperty("materialCodeLong")
    private String materialCodeLong;
    @JsonProperty("materialCodeShort")
    private String materialCodeShort;
    @JsonProperty("materialType")
    private MaterialType materialType;
    @JsonProperty("officialMaterialGroupId")
    private Long officialMaterialGroupId;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("requesterCanUse")
    private Boolean requesterCanUse;
    @JsonProperty("requesterPermission")
    private Permission requesterPermission;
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
    @JsonProperty("usability")
    private Usability usability;
    @JsonProperty("visibility")
    private Visibility visibility;
    // Excluded from named-property mapping, so Jackson reads and writes its entries only through
    // the any-getter and any-setter, not as a nested object called additionalProperties. It starts
    // empty for each instance and is a HashMap, so extra properties come out in hash order, not in
    // the order they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Compares field by field through EqualsBuilder reflection, walking the runtime class and its
    // superclasses. Two materials are equal only when every non-static, non-transient field is
    // equal, the extra-properties map included. A null or unrelated argument yields false. Because
    // setters change these fields, equality can change after construction.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    // Returns the live map, not a copy, so a caller's changes to it change this object and what
    // Jackson writes next. Keep declared property names out of it: Jackson writes each map entry
    // as its own top-level key next to the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Getters and setters here store and return values without validation or copying. A returned
    // Date is the same instance this object holds, so mutating it changes this object.
    @JsonProperty("appliedAt")
    public Date getAppliedAt() {
        return appliedAt;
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

    @JsonProperty("deletedAt")
    public Date getDeletedAt() {
        return deletedAt;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("file")
    public File getFile() {
        return file;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("isJumpOnly")
    public Boolean getIsJumpOnly() {
        return isJumpOnly;
    }

    @JsonProperty("isOfficial")
    public Boolean getIsOfficial() {
        return isOfficial;
    }

    @JsonProperty("jumpCategory")
    public JumpCategory getJumpCategory() {
        return jumpCategory;
    }

    @JsonProperty("lockedAt")
    public Date getLockedAt() {
        return lockedAt;
    }

    @JsonProperty("materialCodeLong")
    public String getMaterialCodeLong() {
        return materialCodeLong;
    }

    @JsonProperty("materialCodeShort")
    public String getMaterialCodeShort() {
        return materialCodeShort;
    }

    @JsonProperty("materialType")
    public MaterialType getMaterialType() {
        return materialType;
    }

    @JsonProperty("officialMaterialGroupId")
    public Long getOfficialMaterialGroupId() {
        return officialMaterialGroupId;
    }

    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    @JsonProperty("requesterCanUse")
    public Boolean getRequesterCanUse() {
        return requesterCanUse;
    }

    @JsonProperty("requesterPermission")
    public Permission getRequesterPermission() {
        return requesterPermission;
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

    @JsonProperty("usability")
    public Usability getUsability() {
        return usability;
    }

    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    // Built by reflection over the same fields equals uses, so equal objects hash alike. The hash
    // shifts whenever a setter or the extra map changes a field. An instance held in a hash-based
    // set, or used as a map key, must not be modified while it is there.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Jackson calls this once for each JSON property with no matching declared name. For input
    // {"id":5,"shade":"x"}, id goes to setId and shade arrives here, leaving the map as {shade=x};
    // serializing then emits "shade":"x" again. A repeated name replaces the earlier value, since
    // this is a plain HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("appliedAt")
    public void setAppliedAt(Date appliedAt) {
        this.appliedAt = appliedAt;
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

    @JsonProperty("deletedAt")
    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("file")
    public void setFile(File file) {
        this.file = file;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("isJumpOnly")
    public void setIsJumpOnly(Boolean isJumpOnly) {
        this.isJumpOnly = isJumpOnly;
    }

    @JsonProperty("isOfficial")
    public void setIsOfficial(Boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    @JsonProperty("jumpCategory")
    public void setJumpCategory(JumpCategory jumpCategory) {
        this.jumpCategory = jumpCategory;
    }

    @JsonProperty("lockedAt")
    public void setLockedAt(Date lockedAt) {
        this.lockedAt = lockedAt;
    }

    @JsonProperty("materialCodeLong")
    public void setMaterialCodeLong(String materialCodeLong) {
        this.materialCodeLong = materialCodeLong;
    }

    @JsonProperty("materialCodeShort")
    public void setMaterialCodeShort(String materialCodeShort) {
        this.materialCodeShort = materialCodeShort;
    }

    @JsonProperty("materialType")
    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    @JsonProperty("officialMaterialGroupId")
    public void setOfficialMaterialGroupId(Long officialMaterialGroupId) {
        this.officialMaterialGroupId = officialMaterialGroupId;
    }

    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("requesterCanUse")
    public void setRequesterCanUse(Boolean requesterCanUse) {
        this.requesterCanUse = requesterCanUse;
    }

    @JsonProperty("requesterPermission")
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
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

    @JsonProperty("usability")
    public void setUsability(Usability usability) {
        this.usability = usability;
    }

    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    // Prints the class name and identity hash, then each field name and value found by reflection,
    // including the extra-properties map and any subclass fields. The output is not the JSON form.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
