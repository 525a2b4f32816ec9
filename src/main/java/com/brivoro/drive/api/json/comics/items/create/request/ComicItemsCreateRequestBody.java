/*
 * Holds the JSON request body for creating one comic item, which Jackson both reads and writes.
 * Each of the nine named properties goes through its annotated getter and setter. A null property
 * is left out of the output, and properties are written in the listed order rather than the order
 * of the fields. Any JSON key that matches no named property is kept in a side map when reading
 * and written back as a top-level property when writing, so unknown input survives a round trip.
 * Equality, hash code and string form are all computed by reflection over every field, the side
 * map included.
 */
package com.brivoro.drive.api.json.comics.items.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.create.request.ContainerItemsCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.RenditionPageSpread;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * リクエストボディ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "description",
        "insertBefore",
        "renditionPageSpread",
        "colorMode",
        "title",
        "copyfromId",
        "pageNumber",
        "comicItemType",
        "ownerId"
})
public class ComicItemsCreateRequestBody implements
        ContainerItemsCreateBodyRequestable {

    // The field and its accessors carry the same key name, so Jackson treats them as one property
    // rather than two.
    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("comicItemType")
    private ComicItemType comicItemType;
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("description")
    private String description;
    @JsonProperty("insertBefore")
    private Long insertBefore;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("pageNumber")
    private Long pageNumber;
    @JsonProperty("renditionPageSpread")
    private RenditionPageSpread renditionPageSpread;
    @JsonProperty("title")
    private String title;
    // This map is not a property itself; it only collects unknown keys. It starts empty, so a body
    // parsed from JSON with only named keys can equal one built with setters and the same values.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Compares every field by reflection, the side map included, so two bodies with identical
    // named values are still unequal if only one carries an extra unknown key.
    @Override
    public boolean equals(Object o) {
        return EqualsBuilder.reflectionEquals(this, o);
    }

    // Returns the live map rather than a copy, so entries a caller puts into it are serialized and
    // also count in equals and hashCode.
    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("colorMode")
    @Override
    public ColorMode getColorMode() {
        return colorMode;
    }

    @JsonProperty("comicItemType")
    public ComicItemType getComicItemType() {
        return comicItemType;
    }

    @JsonProperty("copyfromId")
    @Override
    public Long getCopyfromId() {
        return copyfromId;
    }

    @JsonProperty("description")
    @Override
    public String getDescription() {
        return description;
    }

    @JsonProperty("insertBefore")
    @Override
    public Long getInsertBefore() {
        return insertBefore;
    }

    @JsonProperty("ownerId")
    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    @JsonProperty("pageNumber")
    public Long getPageNumber() {
        return pageNumber;
    }

    @JsonProperty("renditionPageSpread")
    public RenditionPageSpread getRenditionPageSpread() {
        return renditionPageSpread;
    }

    @JsonProperty("title")
    @Override
    public String getTitle() {
        return title;
    }

    // The hash is built from all fields by reflection, so it changes after any setter call or
    // side-map change; a body should not be mutated while it is a key in a hash-based collection.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Jackson calls this once for each unknown key while parsing; if the same key comes twice, the
    // later value replaces the earlier one in the map.
    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("colorMode")
    @Override
    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    @JsonProperty("comicItemType")
    public void setComicItemType(ComicItemType comicItemType) {
        this.comicItemType = comicItemType;
    }

    @JsonProperty("copyfromId")
    @Override
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    @JsonProperty("description")
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("insertBefore")
    @Override
    public void setInsertBefore(Long insertBefore) {
        this.insertBefore = insertBefore;
    }

    @JsonProperty("ownerId")
    @Override
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("pageNumber")
    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }

    @JsonProperty("renditionPageSpread")
    public void setRenditionPageSpread(RenditionPageSpread renditionPageSpread) {
        this.renditionPageSpread = renditionPageSpread;
    }

    @JsonProperty("title")
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    // Lists every field with its current value, the side map included.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
