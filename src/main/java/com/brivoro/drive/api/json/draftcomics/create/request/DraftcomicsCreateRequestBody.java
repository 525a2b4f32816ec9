/*
 * Holds the JSON body of a create request for draft comics as a Jackson-mapped bean. Callers or
 * Jackson fill the named fields through the setters, and Jackson writes them back out in the order
 * given by the property-order annotation, skipping any that are null. Keys that match no named
 * field are kept in a side map through the any-setter and emitted again through the any-getter, so
 * unknown keys survive a read followed by a write. Equality, hashing and the string form are all
 * computed by reflection over every field, the side map included.
 */
package com.brivoro.drive.api.json.draftcomics.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.create.request.ContainersCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.ComicRulerType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.RenditionLayout;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * create のリクエストのbody
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "defaultColorMode",
        "defaultDPI",
        "description",
        "title",
        "renditionOrientation",
        "defaultUnit",
        "comicRulerType",
        "defaultWidth",
        "copyfromId",
        "defaultHeight",
        "renditionSpread",
        "defaultRenditionFirstPageSpread",
        "ownerId",
        "renditionLayout",
        "defaultBackgroundColor",
        "pageProgressionDirection"
})
public class DraftcomicsCreateRequestBody implements ContainersCreateBodyRequestable {

    // Every field is a reference type, enums and boxed numbers alike, so an unset value stays null
    // and, under the class-level non-null rule, is left out of the JSON rather than sent as a
    // default.
    @JsonProperty("comicRulerType")
    private ComicRulerType comicRulerType;
    @JsonProperty("copyfromId")
    private Long copyfromId;
    @JsonProperty("defaultBackgroundColor")
    private String defaultBackgroundColor;
    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;
    // Numbers are Long rather than long so that zero and "not given" stay distinct: with
    // defaultDPI unset no defaultDPI key is written, while setting it to 0 writes "defaultDPI":0.
    @JsonProperty("defaultDPI")
    private Long defaultDPI;
    @JsonProperty("defaultHeight")
    private Long defaultHeight;
    @JsonProperty("defaultRenditionFirstPageSpread")
    private DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread;
    @JsonProperty("defaultUnit")
    private DefaultUnit defaultUnit;
    @JsonProperty("defaultWidth")
    private Long defaultWidth;
    @JsonProperty("description")
    private String description;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;
    @JsonProperty("renditionLayout")
    private RenditionLayout renditionLayout;
    @JsonProperty("renditionOrientation")
    private RenditionOrientation renditionOrientation;
    @JsonProperty("renditionSpread")
    private RenditionSpread renditionSpread;
    @JsonProperty("title")
    private String title;
    // Collects every JSON key that has no matching property. JsonIgnore keeps the map itself from
    // appearing as a key named additionalProperties. It starts empty so the any-setter can put
    // into it without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object o) {
        // Compares field by field through reflection, so two bodies are equal only when all named
        // fields and the extra-property map match. A field added later takes part in equality
        // without any edit here.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller puts here are serialized as
        // top-level keys next to the named ones.
        return this.additionalProperties;
    }

    /**
     * @return The comicRulerType
     */
    @JsonProperty("comicRulerType")
    public ComicRulerType getComicRulerType() {
        // Each getter carries the same JsonProperty name as its field and setter, so Jackson
        // treats the three as one property and writes it under that name.
        return comicRulerType;
    }

    /**
     * @return The copyfromId
     */
    @JsonProperty("copyfromId")
    public Long getCopyfromId() {
        return copyfromId;
    }

    /**
     * @return The defaultBackgroundColor
     */
    @JsonProperty("defaultBackgroundColor")
    public String getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * @return The defaultColorMode
     */
    @JsonProperty("defaultColorMode")
    public DefaultColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    /**
     * @return The defaultDPI
     */
    @JsonProperty("defaultDPI")
    public Long getDefaultDPI() {
        // Returns null when no value was set; a caller that unboxes the result to long must check
        // for null first, or the unboxing throws NullPointerException.
        return defaultDPI;
    }

    /**
     * @return The defaultHeight
     */
    @JsonProperty("defaultHeight")
    public Long getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * @return The defaultRenditionFirstPageSpread
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    public DefaultRenditionFirstPageSpread getDefaultRenditionFirstPageSpread() {
        return defaultRenditionFirstPageSpread;
    }

    /**
     * @return The defaultUnit
     */
    @JsonProperty("defaultUnit")
    public DefaultUnit getDefaultUnit() {
        return defaultUnit;
    }

    /**
     * @return The defaultWidth
     */
    @JsonProperty("defaultWidth")
    public Long getDefaultWidth() {
        return defaultWidth;
    }

    /**
     * @return The description
     */
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * @return The ownerId
     */
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * @return The pageProgressionDirection
     */
    @JsonProperty("pageProgressionDirection")
    public PageProgressionDirection getPageProgressionDirection() {
        return pageProgressionDirection;
    }

    /**
     * @return The renditionLayout
     */
    @JsonProperty("renditionLayout")
    public RenditionLayout getRenditionLayout() {
        return renditionLayout;
    }

    /**
     * @return The renditionOrientation
     */
    @JsonProperty("renditionOrientation")
    public RenditionOrientation getRenditionOrientation() {
        return renditionOrientation;
    }

    /**
     * @return The renditionSpread
     */
    @JsonProperty("renditionSpread")
    public RenditionSpread getRenditionSpread() {
        // Enum-typed getters return the enum constant itself; how it appears in the JSON depends
        // on the Jackson mapping of that enum type.
        return renditionSpread;
    }

    /**
     * @return The title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Uses the same reflection over the same fields as equals, which keeps the two consistent.
        // Because the mutable extra-property map is part of the hash, changing it after the body
        // is stored in a hash set, or used as a map key, changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for each unknown key while reading. A repeated name overwrites
        // the earlier value, since the map keeps one entry per key.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param comicRulerType The comicRulerType
     */
    @JsonProperty("comicRulerType")
    public void setComicRulerType(ComicRulerType comicRulerType) {
        // Setters store the value as given, with no check. Passing null clears the property, which
        // then drops out of the serialized body.
        this.comicRulerType = comicRulerType;
    }

    /**
     * @param copyfromId The copyfromId
     */
    @JsonProperty("copyfromId")
    public void setCopyfromId(Long copyfromId) {
        this.copyfromId = copyfromId;
    }

    /**
     * @param defaultBackgroundColor The defaultBackgroundColor
     */
    @JsonProperty("defaultBackgroundColor")
    public void setDefaultBackgroundColor(String defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    /**
     * @param defaultColorMode The defaultColorMode
     */
    @JsonProperty("defaultColorMode")
    public void setDefaultColorMode(DefaultColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    /**
     * @param defaultDPI The defaultDPI
     */
    @JsonProperty("defaultDPI")
    public void setDefaultDPI(Long defaultDPI) {
        this.defaultDPI = defaultDPI;
    }

    /**
     * @param defaultHeight The defaultHeight
     */
    @JsonProperty("defaultHeight")
    public void setDefaultHeight(Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    /**
     * @param defaultRenditionFirstPageSpread The defaultRenditionFirstPageSpread
     */
    @JsonProperty("defaultRenditionFirstPageSpread")
    public void setDefaultRenditionFirstPageSpread(DefaultRenditionFirstPageSpread defaultRenditionFirstPageSpread) {
        this.defaultRenditionFirstPageSpread = defaultRenditionFirstPageSpread;
    }

    /**
     * @param defaultUnit The defaultUnit
     */
    @JsonProperty("defaultUnit")
    public void setDefaultUnit(DefaultUnit defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    /**
     * @param defaultWidth The defaultWidth
     */
    @JsonProperty("defaultWidth")
    public void setDefaultWidth(Long defaultWidth) {
        // Width and height are set independently; nothing here ties them to each other or to
        // defaultUnit or defaultDPI.
        this.defaultWidth = defaultWidth;
    }

    /**
     * @param description The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param ownerId The ownerId
     */
    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * @param pageProgressionDirection The pageProgressionDirection
     */
    @JsonProperty("pageProgressionDirection")
    public void setPageProgressionDirection(PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    /**
     * @param renditionLayout The renditionLayout
     */
    @JsonProperty("renditionLayout")
    public void setRenditionLayout(RenditionLayout renditionLayout) {
        this.renditionLayout = renditionLayout;
    }

    /**
     * @param renditionOrientation The renditionOrientation
     */
    @JsonProperty("renditionOrientation")
    public void setRenditionOrientation(RenditionOrientation renditionOrientation) {
        this.renditionOrientation = renditionOrientation;
    }

    /**
     * @param renditionSpread The renditionSpread
     */
    @JsonProperty("renditionSpread")
    public void setRenditionSpread(RenditionSpread renditionSpread) {
        this.renditionSpread = renditionSpread;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, the null ones and the extra-property map included, so
        // it also shows unset values that the JSON output omits.
        return ToStringBuilder.reflectionToString(this);
    }

}
