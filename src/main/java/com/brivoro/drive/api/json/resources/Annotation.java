/*
 * Holds one annotation record as a Jackson data-binding bean. JSON keys map to typed fields
 * through the @JsonProperty getters and setters. Any key with no matching property is caught by
 * the any-setter into additionalProperties and written back out by the any-getter, so unknown keys
 * survive a read-then-write round trip. Null fields are left out of the output, and mapped
 * properties are written in the order fixed on the class. Equality and hash code are built from
 * the same nineteen values, so the two stay consistent only while both lists are edited together.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL drops only null values, so an empty comments list is still written as an empty array;
 * the order list covers all eighteen mapped properties but not the any-getter entries.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "requesterReadAt",
    "inactivatedById",
    "artworkId",
    "inactivatedAt",
    "inactivatedVersionNumber",
    "createdVersionNumber",
    "lastCommentedAt",
    "comments",
    "updatedVersionNumber",
    "lastCommentedVersionNumber",
    "createdById",
    "lastCommentedById",
    "updatedById",
    "updatedAt",
    "y",
    "x",
    "id",
    "createdAt"
})
public class Annotation {

    // Wrapper types rather than primitives let an absent key stay null, which NON_NULL then omits
    // on output instead of writing 0.
    @JsonProperty("artworkId")
    private Long artworkId;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("createdById")
    private Long createdById;
    @JsonProperty("createdVersionNumber")
    private Long createdVersionNumber;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("inactivatedAt")
    private Date inactivatedAt;
    @JsonProperty("inactivatedById")
    private Long inactivatedById;
    @JsonProperty("inactivatedVersionNumber")
    private Long inactivatedVersionNumber;
    @JsonProperty("lastCommentedAt")
    private Date lastCommentedAt;
    @JsonProperty("lastCommentedById")
    private Long lastCommentedById;
    @JsonProperty("lastCommentedVersionNumber")
    private Long lastCommentedVersionNumber;
    @JsonProperty("requesterReadAt")
    private Date requesterReadAt;
    @JsonProperty("updatedAt")
    private Date updatedAt;
    @JsonProperty("updatedById")
    private Long updatedById;
    @JsonProperty("updatedVersionNumber")
    private Long updatedVersionNumber;
    // Both coordinates are nullable Doubles; equals compares them with Double.equals, so two NaN
    // values count as equal while 0.0 and -0.0 do not.
    @JsonProperty("x")
    private Double x;
    @JsonProperty("y")
    private Double y;
    // Starts as an empty ArrayList, so JSON without comments gives an empty list rather than null;
    // setComments(null) replaces it, and the key is then omitted on output.
    @JsonProperty("comments")
    private List<Comment> comments = new ArrayList<Comment>();
    // Collects keys that match no declared property; @JsonIgnore stops the map itself from being
    // written as a nested key, while the any-getter flattens its entries into the parent object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; subclass instances
        // such as AnnotationDetail also pass this check and are compared only on the fields
        // appended below.
        if ((other instanceof Annotation) == false) {
            return false;
        }
        Annotation rhs = ((Annotation) other);
        // Each append compares one pair null-safely, with lists compared element by element
        // through Comment.equals; adding a field here without adding it to hashCode breaks the
        // equals/hashCode contract.
        return new EqualsBuilder().append(requesterReadAt, rhs.requesterReadAt).append(inactivatedById, rhs.inactivatedById).append(artworkId, rhs.artworkId).append(inactivatedAt, rhs.inactivatedAt).append(inactivatedVersionNumber, rhs.inactivatedVersionNumber).append(createdVersionNumber, rhs.createdVersionNumber).append(lastCommentedAt, rhs.lastCommentedAt).append(comments, rhs.comments).append(updatedVersionNumber, rhs.updatedVersionNumber).append(lastCommentedVersionNumber, rhs.lastCommentedVersionNumber).append(createdById, rhs.createdById).append(lastCommentedById, rhs.lastCommentedById).append(updatedById, rhs.updatedById).append(updatedAt, rhs.updatedAt).append(y, rhs.y).append(x, rhs.x).append(id, rhs.id).append(createdAt, rhs.createdAt).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it alter what the any-getter emits and
        // what equals compares.
        return this.additionalProperties;
    }

    @JsonProperty("artworkId")
    public Long getArtworkId() {
        return artworkId;
    }

    @JsonProperty("comments")
    public List<Comment> getComments() {
        // Returns the live list, not a copy; adding to it changes this object's equality and hash
        // code.
        return comments;
    }

    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("createdById")
    public Long getCreatedById() {
        return createdById;
    }

    @JsonProperty("createdVersionNumber")
    public Long getCreatedVersionNumber() {
        return createdVersionNumber;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("inactivatedAt")
    public Date getInactivatedAt() {
        return inactivatedAt;
    }

    @JsonProperty("inactivatedById")
    public Long getInactivatedById() {
        return inactivatedById;
    }

    @JsonProperty("inactivatedVersionNumber")
    public Long getInactivatedVersionNumber() {
        return inactivatedVersionNumber;
    }

    @JsonProperty("lastCommentedAt")
    public Date getLastCommentedAt() {
        return lastCommentedAt;
    }

    @JsonProperty("lastCommentedById")
    public Long getLastCommentedById() {
        return lastCommentedById;
    }

    @JsonProperty("lastCommentedVersionNumber")
    public Long getLastCommentedVersionNumber() {
        return lastCommentedVersionNumber;
    }

    @JsonProperty("requesterReadAt")
    public Date getRequesterReadAt() {
        return requesterReadAt;
    }

    @JsonProperty("updatedAt")
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("updatedById")
    public Long getUpdatedById() {
        return updatedById;
    }

    @JsonProperty("updatedVersionNumber")
    public Long getUpdatedVersionNumber() {
        return updatedVersionNumber;
    }

    @JsonProperty("x")
    public Double getX() {
        return x;
    }

    @JsonProperty("y")
    public Double getY() {
        return y;
    }

    @Override
    public int hashCode() {
        // Appends the same values as equals so that equal objects hash alike; since every value
        // can change through a setter, changing one after storing the object in a HashSet leaves
        // it in the wrong bucket.
        return new HashCodeBuilder().append(requesterReadAt).append(inactivatedById).append(artworkId).append(inactivatedAt).append(inactivatedVersionNumber).append(createdVersionNumber).append(lastCommentedAt).append(comments).append(updatedVersionNumber).append(lastCommentedVersionNumber).append(createdById).append(lastCommentedById).append(updatedById).append(updatedAt).append(y).append(x).append(id).append(createdAt).append(additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for each unrecognized key, passing untyped values such as a Map
        // for an object or a List for an array; a repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("artworkId")
    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    @JsonProperty("comments")
    public void setComments(List<Comment> comments) {
        // Stores the caller's list itself, so later changes by the caller show up here.
        this.comments = comments;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("createdById")
    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    @JsonProperty("createdVersionNumber")
    public void setCreatedVersionNumber(Long createdVersionNumber) {
        this.createdVersionNumber = createdVersionNumber;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("inactivatedAt")
    public void setInactivatedAt(Date inactivatedAt) {
        this.inactivatedAt = inactivatedAt;
    }

    @JsonProperty("inactivatedById")
    public void setInactivatedById(Long inactivatedById) {
        this.inactivatedById = inactivatedById;
    }

    @JsonProperty("inactivatedVersionNumber")
    public void setInactivatedVersionNumber(Long inactivatedVersionNumber) {
        this.inactivatedVersionNumber = inactivatedVersionNumber;
    }

    @JsonProperty("lastCommentedAt")
    public void setLastCommentedAt(Date lastCommentedAt) {
        this.lastCommentedAt = lastCommentedAt;
    }

    @JsonProperty("lastCommentedById")
    public void setLastCommentedById(Long lastCommentedById) {
        this.lastCommentedById = lastCommentedById;
    }

    @JsonProperty("lastCommentedVersionNumber")
    public void setLastCommentedVersionNumber(Long lastCommentedVersionNumber) {
        this.lastCommentedVersionNumber = lastCommentedVersionNumber;
    }

    @JsonProperty("requesterReadAt")
    public void setRequesterReadAt(Date requesterReadAt) {
        this.requesterReadAt = requesterReadAt;
    }

    @JsonProperty("updatedAt")
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty("updatedById")
    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    @JsonProperty("updatedVersionNumber")
    public void setUpdatedVersionNumber(Long updatedVersionNumber) {
        this.updatedVersionNumber = updatedVersionNumber;
    }

    @JsonProperty("x")
    public void setX(Double x) {
        this.x = x;
    }

    @JsonProperty("y")
    public void setY(Double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Lists fields by reflection, including additionalProperties and, for a subclass instance,
        // the subclass's own fields.
        return ToStringBuilder.reflectionToString(this);
    }

}
