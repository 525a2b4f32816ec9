/*
 * Maps a thumbnail image record to and from JSON through Jackson. Each named property goes through
 * its annotated getter or setter, keys with no matching property go into additionalProperties, and
 * null values are dropped on output. Output follows the @JsonPropertyOrder list rather than the
 * field order, so contentType comes first and size last, with the extra keys after them. Equality,
 * hashing and toString all work by reflection, so the extra keys also count toward equality.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.ContentType;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * サムネイル画像
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "contentType",
    "uuid",
    "url",
    "height",
    "width",
    "md5",
    "size"
})
public class Thumbnail {

    @JsonProperty("contentType")
    private ContentType contentType;
    // Boxed Long rather than long, so an absent key stays null and is omitted when written back;
    // the same holds for width and size.
    @JsonProperty("height")
    private Long height;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("size")
    private Long size;
    // Jackson builds the URI from the JSON string, so a value that is not valid URI syntax makes
    // reading the whole object fail instead of leaving this field null.
    @JsonProperty("url")
    private URI url;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("width")
    private Long width;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes the caller makes show up in serialization
        // and in equals and hashCode.
        return this.additionalProperties;
    }

    @JsonProperty("contentType")
    public ContentType getContentType() {
        return contentType;
    }

    @JsonProperty("height")
    public Long getHeight() {
        return height;
    }

    @JsonProperty("md5")
    public String getMd5() {
        return md5;
    }

    @JsonProperty("size")
    public Long getSize() {
        return size;
    }

    @JsonProperty("url")
    public URI getUrl() {
        return url;
    }

    @JsonProperty("uuid")
    public String getUuid() {
        return uuid;
    }

    @JsonProperty("width")
    public Long getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("contentType")
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    @JsonProperty("height")
    public void setHeight(Long height) {
        this.height = height;
    }

    @JsonProperty("md5")
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @JsonProperty("size")
    public void setSize(Long size) {
        this.size = size;
    }

    @JsonProperty("url")
    public void setUrl(URI url) {
        this.url = url;
    }

    @JsonProperty("uuid")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonProperty("width")
    public void setWidth(Long width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
