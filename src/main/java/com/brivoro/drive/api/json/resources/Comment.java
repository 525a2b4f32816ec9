/*
 * Represents a comment tied to an artwork, annotation, author and version number, bound to JSON by
 * Jackson. Named keys go to the typed fields. Any other key is caught by the any-setter into
 * additionalProperties and written back at top level by the any-getter, so unknown keys survive a
 * read-write round trip. equals, hashCode and toString all cover the extra map as well as the
 * seven named fields.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "comment",
        "artworkId",
        "annotationId",
        "authorId",
        "versionNumber",
        "id",
        "createdAt"
})
public class Comment {

    @JsonProperty("annotationId")
    private Long annotationId;
    @JsonProperty("artworkId")
    private Long artworkId;
    @JsonProperty("authorId")
    private Long authorId;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("createdAt")
    private Date createdAt;
    @JsonProperty("id")
    private Long id;
    @JsonProperty("versionNumber")
    private Long versionNumber;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // Compares the seven named fields and the extra-key map by value, and null on both sides
    // counts as equal. A null argument fails the instanceof check and returns false, while a
    // subclass instance may compare equal. Two comments that differ only in an unknown JSON key
    // are unequal.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment rhs = ((Comment) o);
        return new EqualsBuilder().append(this.comment, rhs.comment).append(this.artworkId, rhs.artworkId).append(this.annotationId, rhs.annotationId).append(this.authorId, rhs.authorId).append(this.versionNumber, rhs.versionNumber).append(this.id, rhs.id).append(this.createdAt, rhs.createdAt).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    // Returns the live map, not a copy, so changes a caller makes to it show up in this object's
    // JSON, equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("annotationId")
    public Long getAnnotationId() {
        return annotationId;
    }

    @JsonProperty("artworkId")
    public Long getArtworkId() {
        return artworkId;
    }

    @JsonProperty("authorId")
    public Long getAuthorId() {
        return authorId;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("versionNumber")
    public Long getVersionNumber() {
        return versionNumber;
    }

    // Hashes the same fields as equals, so equal comments share a hash. Every field is mutable, so
    // changing one after the object is put in a HashSet or used as a HashMap key makes it
    // unfindable there.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.comment).append(this.artworkId).append(this.annotationId).append(this.authorId).append(this.versionNumber).append(this.id).append(this.createdAt).append(this.additionalProperties).toHashCode();
    }

    // Jackson calls this for each key with no matching property. A repeated name overwrites the
    // earlier value, and the value arrives as whatever generic type Jackson built, such as a Map,
    // List, String or number.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("annotationId")
    public void setAnnotationId(Long annotationId) {
        this.annotationId = annotationId;
    }

    @JsonProperty("artworkId")
    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    @JsonProperty("authorId")
    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    @JsonProperty("comment")
    public void setComment(String comment) {
        this.comment = comment;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("versionNumber")
    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    // Lists every instance field by reflection, including the additionalProperties map, so new
    // fields appear here without editing this method.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
