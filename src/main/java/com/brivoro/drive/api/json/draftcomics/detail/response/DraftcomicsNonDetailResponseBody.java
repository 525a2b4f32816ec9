/*
 * Jackson-mapped response body that extends DraftcomicsDetailResponseBody and holds a flat set of
 * nullable values: ids, timestamps, default page size and DPI, rendition settings, a permission,
 * title, description and two lists. Each named field and each of its getters and setters carries
 * @JsonIgnore, so Jackson does not read or write these values through this class's members; Java
 * code sets and reads them through the plain accessors. JSON keys that no bound property claims go
 * to setAdditionalProperty and are kept in a map, which getAdditionalProperties writes back out as
 * top-level keys. equals, hashCode and toString all work by reflection over the fields, inherited
 * ones included, so a field added later joins them with no further code.
 */
package com.brivoro.drive.api.json.draftcomics.detail.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.detail.response.ContainersDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.AdditionalSolidPermission;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;
import com.brivoro.drive.api.json.resources.Thumbnail;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.RenditionLayout;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"pageProgressionDirection", "renditionOrientation", "relatedUsers", "copyfromId", "updatedAt", "comicRulerType", "id", "createdAt", "defaultColorMode", "title", "defaultUnit", "renditionLayout", "defaultWidth", "type", "thumbnail", "description", "relatedTeam", "defaultRenditionFirstPageSpread", "createdById", "updatedById", "appliedAt", "defaultDPI", "contentId", "additionalSolidPermissions", "requesterPermission", "defaultHeight", "appliedById", "ownerId", "renditionSpread", "defaultBackgroundColor"})
public class DraftcomicsNonDetailResponseBody extends DraftcomicsDetailResponseBody implements ContainersDetailBodyResponsible {

    // Each field below is ignored by Jackson on both the field and its accessors, so a value
    // reaches it only through the Java setters; all start null except the two lists and the map.
    @JsonIgnore
    private Date appliedAt;
    // The Long id fields hold numeric references only; nothing in this class resolves, checks or
    // derives them.
    @JsonIgnore
    private Long appliedById;
    @JsonIgnore
    private ComicRulerType comicRulerType;
    @JsonIgnore
    private String contentId;
    @JsonIgnore
    private Long copyfromId;
    // The three Date fields are held by reference: getters hand back the same object, so mutating
    // it changes this body and its hash code.
    @JsonIgnore
    private Date createdAt;
    @JsonIgnore
    private Long createdById;
    @JsonIgnore
    private String defaultBackgroundColor;
    @JsonIgnore
    private DefaultColorMode defaultColorMode;
    // Default width, height and DPI are boxed Long, so null means unset rather than zero; nothing
    // here checks their range or sign.
    @JsonIgnore
    private Long defaultDPI;
    @JsonIgnore
    private Long defaultHeight;
    @JsonIgnore
    private DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread;
    @JsonIgnore
    private DefaultUnit defaultUnit;
    @JsonIgnore
    private Long defaultWidth;
    @JsonIgnore
    private String description;
    @JsonIgnore
    private Long id;
    @JsonIgnore
    private Long ownerId;
    @JsonIgnore
    private PageProgressionDirection pageProgressionDirection;
    @JsonIgnore
    private RelatedTeam relatedTeam;
    @JsonIgnore
    private RenditionLayout renditionLayout;
    @JsonIgnore
    private RenditionOrientation renditionOrientation;
    @JsonIgnore
    private RenditionSpread renditionSpread;
    @JsonIgnore
    private Permission requesterPermission;
    @JsonIgnore
    private Thumbnail thumbnail;
    // Title, description, contentId and defaultBackgroundColor are stored exactly as given, with
    // no trimming or format check.
    @JsonIgnore
    private String title;
    @JsonIgnore
    private Type type;
    @JsonIgnore
    private Date updatedAt;
    @JsonIgnore
    private Long updatedById;
    // Both lists start empty, not null, so a fresh body returns an empty list from its getter;
    // they become null only if a setter is called with null.
    @JsonIgnore
    private List<RelatedUser> relatedUsers = new ArrayList<>();
    @JsonIgnore
    private List<AdditionalSolidPermission> additionalSolidPermissions = new ArrayList<>();
    // Catch-all for JSON keys with no bound property; it has no whole-map setter, so it is never
    // null and grows only through setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public DraftcomicsNonDetailResponseBody() {
    }

    // Compares every non-static, non-transient field of both objects, inherited ones and the
    // additionalProperties map included, through commons-lang reflection; a null or unrelated
    // other gives false. Lists compare element by element in order, so a list [a, b] does not
    // equal [b, a].
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    // Jackson writes each map entry as its own top-level key, so an entry "foo" -> 1 appears as
    // "foo": 1 beside the other properties. The live map is returned, so changes a caller makes to
    // it alter this body directly.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The additionalSolidPermissions
     */
    @JsonIgnore
    public List<AdditionalSolidPermission> getAdditionalSolidPermissions() {
        // Returns the stored list itself, not a copy; adding to or removing from it changes this
        // body's equality and hash.
        return additionalSolidPermissions;
    }

    /**
     * 
     * @return
     *     The appliedAt
     */
    @JsonIgnore
    public Date getAppliedAt() {
        return appliedAt;
    }

    /**
     * 
     * @return
     *     The appliedById
     */
    @JsonIgnore
    public Long getAppliedById() {
        return appliedById;
    }

    /**
     * 
     * @return
     *     The comicRulerType
     */
    @JsonIgnore
    public ComicRulerType getComicRulerType() {
        return comicRulerType;
    }

    /**
     * 
     * @return
     *     The contentId
     */
    @JsonIgnore
    public String getContentId() {
        return contentId;
    }

    /**
     * 
     * @return
     *     The copyfromId
     */
    @JsonIgnore
    public Long getCopyfromId() {
        return copyfromId;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    @JsonIgnore
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @return
     *     The createdById
     */
    @JsonIgnore
    public Long getCreatedById() {
        return createdById;
    }

    /**
     * 
     * @return
     *     The defaultBackgroundColor
     */
    @JsonIgnore
    public String getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * 
     * @return
     *     The defaultColorMode
     */
    @JsonIgnore
    public DefaultColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    /**
     * 
     * @return
     *     The defaultDPI
     */
    @JsonIgnore
    public Long getDefaultDPI() {
        return defaultDPI;
    }

    /**
     * 
     * @return
     *     The defaultHeight
     */
    @JsonIgnore
    public Long getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * 
     * @return
     *     The defaultRenditionFirstPageSpread
     */
    @JsonIgnore
    public DefaultRenditionFirstPageSpread getDefaultRenditionFirstPageSpread() {
        return defaultRenditionFirstPageSpread;
    }

    /**
     * 
     * @return
     *     The defaultUnit
     */
    @JsonIgnore
    public DefaultUnit getDefaultUnit() {
        return defaultUnit;
    }

    /**
     * 
     * @return
     *     The defaultWidth
     */
    @JsonIgnore
    public Long getDefaultWidth() {
        return defaultWidth;
    }

    /**
     * 
     * @return
     *     The description
     */
    @JsonIgnore
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @return
     *     The id
     */
    @JsonIgnore
    public Long getId() {
        // Null on a body built by the no-args constructor until setId is called; nothing in this
        // class assigns a default.
        return id;
    }

    /**
     * 
     * @return
     *     The ownerId
     */
    @JsonIgnore
    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * 
     * @return
     *     The pageProgressionDirection
     */
    @JsonIgnore
    public PageProgressionDirection getPageProgressionDirection() {
        return pageProgressionDirection;
    }

    /**
     * 
     * @return
     *     The relatedTeam
     */
    @JsonIgnore
    public RelatedTeam getRelatedTeam() {
        return relatedTeam;
    }

    /**
     * 
     * @return
     *     The relatedUsers
     */
    @JsonIgnore
    public List<RelatedUser> getRelatedUsers() {
        // Same sharing as the permissions list: the caller gets the field's own list and may
        // change it in place.
        return relatedUsers;
    }

    /**
     * 
     * @return
     *     The renditionLayout
     */
    @JsonIgnore
    public RenditionLayout getRenditionLayout() {
        return renditionLayout;
    }

    /**
     * 
     * @return
     *     The renditionOrientation
     */
    @JsonIgnore
    public RenditionOrientation getRenditionOrientation() {
        return renditionOrientation;
    }

    /**
     * 
     * @return
     *     The renditionSpread
     */
    @JsonIgnore
    public RenditionSpread getRenditionSpread() {
        return renditionSpread;
    }

    /**
     * 
     * @return
     *     The requesterPermission
     */
    @JsonIgnore
    public Permission getRequesterPermission() {
        // Null until setRequesterPermission runs; no default permission is assigned in this class.
        return requesterPermission;
    }

    /**
     * 
     * @return
     *     The thumbnail
     */
    @JsonIgnore
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    /**
     * 
     * @return
     *     The title
     */
    @JsonIgnore
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The type
     */
    @JsonIgnore
    public Type getType() {
        return type;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    @JsonIgnore
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @return
     *     The updatedById
     */
    @JsonIgnore
    public Long getUpdatedById() {
        return updatedById;
    }

    // Reflective hash over the same fields that equals compares, so two bodies equal by equals get
    // equal hashes. Changing any field, or list or map content, after the body is stored in a
    // HashSet or used as a map key leaves it filed under its old hash.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Puts under the given name, so a repeated key keeps only the last value; a null value is
    // stored as an entry rather than dropped, since HashMap allows null values.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param additionalSolidPermissions
     *     The additionalSolidPermissions
     */
    @JsonIgnore
    public void setAdditionalSolidPermissions(List<AdditionalSolidPermission> additionalSolidPermissions) {
        // Stores the caller's list by reference with no copy or null check; after a call with
        // null, getAdditionalSolidPermissions returns null.
        this.additionalSolidPermissions = additionalSolidPermissions;
    }

    /**
     * 
     * @param appliedAt
     *     The appliedAt
     */
    @JsonIgnore
    public void setAppliedAt(Date appliedAt) {
        // Keeps the caller's Date object, so later changes the caller makes to it show through
        // this body.
        this.appliedAt = appliedAt;
    }

    /**
     * 
     * @param appliedById
     *     The appliedById
     */
    @JsonIgnore
    public void setAppliedById(Long appliedById) {
        this.appliedById = appliedById;
    }

    /**
     * 
     * @param comicRulerType
     *     The comicRulerType
     */
    @JsonIgnore
    public void setComicRulerType(ComicRulerType comicRulerType) {
        this.comicRulerType = comicRulerType;
    }

    /**
     * 
     * @param contentId
     *     The contentId
     */
    @JsonIgnore
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * 
     * @param copyfromId
     *     The copyfromId
     */
    @JsonIgnore
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    /**
     * 
     * @param createdAt
     *     The createdAt
     */
    @JsonIgnore
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @param createdById
     *     The createdById
     */
    @JsonIgnore
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    /**
     * 
     * @param defaultBackgroundColor
     *     The defaultBackgroundColor
     */
    @JsonIgnore
    public void setDefaultBackgroundColor(String defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    /**
     * 
     * @param defaultColorMode
     *     The defaultColorMode
     */
    @JsonIgnore
    public void setDefaultColorMode(DefaultColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    /**
     * 
     * @param defaultDPI
     *     The defaultDPI
     */
    @JsonIgnore
    public void setDefaultDPI(Long defaultDPI) {
        this.defaultDPI = defaultDPI;
    }

    /**
     * 
     * @param defaultHeight
     *     The defaultHeight
     */
    @JsonIgnore
    public void setDefaultHeight(Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    /**
     * 
     * @param defaultRenditionFirstPageSpread
     *     The defaultRenditionFirstPageSpread
     */
    @JsonIgnore
    public void setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread) {
        this.defaultRenditionFirstPageSpread = defaultRenditionFirstPageSpread;
    }

    /**
     * 
     * @param defaultUnit
     *     The defaultUnit
     */
    @JsonIgnore
    public void setDefaultUnit(DefaultUnit defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    /**
     * 
     * @param defaultWidth
     *     The defaultWidth
     */
    @JsonIgnore
    public void setDefaultWidth(Long defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    /**
     * 
     * @param description
     *     The description
     */
    @JsonIgnore
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @param id
     *     The id
     */
    @JsonIgnore
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 
     * @param ownerId
     *     The ownerId
     */
    @JsonIgnore
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 
     * @param pageProgressionDirection
     *     The pageProgressionDirection
     */
    @JsonIgnore
    public void setPageProgressionDirection(PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    /**
     * 
     * @param relatedTeam
     *     The relatedTeam
     */
    @JsonIgnore
    public void setRelatedTeam(RelatedTeam relatedTeam) {
        this.relatedTeam = relatedTeam;
    }

    /**
     * 
     * @param relatedUsers
     *     The relatedUsers
     */
    @JsonIgnore
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        // Like the other list setter: the reference is kept as given and null is accepted.
        this.relatedUsers = relatedUsers;
    }

    /**
     * 
     * @param renditionLayout
     *     The renditionLayout
     */
    @JsonIgnore
    public void setRenditionLayout(RenditionLayout renditionLayout) {
        this.renditionLayout = renditionLayout;
    }

    /**
     * 
     * @param renditionOrientation
     *     The renditionOrientation
     */
    @JsonIgnore
    public void setRenditionOrientation(RenditionOrientation renditionOrientation) {
        this.renditionOrientation = renditionOrientation;
    }

    /**
     * 
     * @param renditionSpread
     *     The renditionSpread
     */
    @JsonIgnore
    public void setRenditionSpread(RenditionSpread renditionSpread) {
        this.renditionSpread = renditionSpread;
    }

    /**
     * 
     * @param requesterPermission
     *     The requesterPermission
     */
    @JsonIgnore
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
    }

    /**
     * 
     * @param thumbnail
     *     The thumbnail
     */
    @JsonIgnore
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 
     * @param title
     *     The title
     */
    @JsonIgnore
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @param type
     *     The type
     */
    @JsonIgnore
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 
     * @param updatedAt
     *     The updatedAt
     */
    @JsonIgnore
    public void setUpdatedAt(Date updatedAt) {
        // Nothing in this class updates this timestamp on its own; it changes only when this
        // setter is called.
        this.updatedAt = updatedAt;
    }

    /**
     * 
     * @param updatedById
     *     The updatedById
     */
    @JsonIgnore
    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    // Prints the class name, identity hash and every field, inherited ones included, by
    // reflection; lists, the map and nested objects appear through their own toString.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
