/*
 * Storyboard resource that adds default page settings (color mode, DPI, height and width) to the
 * attributes it inherits from AbstractArtwork. Each setting is bound to a JSON key of the same
 * name through @JsonProperty on its field, getter and setter. Keys not bound to any property are
 * kept in additionalProperties and written back out as top-level keys. Equality, hashing and
 * toString are reflection-based over all fields, including inherited ones and the extra map.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Null properties are left out of the output, so an unset default size or DPI does not appear at
 * all rather than being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "copyfromId",
    "appliedAt",
    "defaultDPI",
    "description",
    "title",
    "contentId",
    "additionalSolidPermissions",
    "requesterPermission",
    "thumbnail",
    "defaultWidth",
    "createdById",
    "defaultHeight",
    "defaultColorMode",
    "updatedById",
    "updatedAt",
    "appliedById",
    "ownerId",
    "type",
    "id",
    "createdAt"
})
public class Storyboard extends AbstractArtwork {

    /**
     * デフォルトのカラーモード
     */
    @JsonProperty("defaultColorMode")
    private DefaultColorMode defaultColorMode;

    /**
     * 解像度（DPI）(Dots Per Inch)
     */
    @JsonProperty("defaultDPI")
    private Long defaultDPI;
    // Height counterpart of defaultWidth. It is a boxed Long, so it stays null when the key is
    // absent from the input.
    @JsonProperty("defaultHeight")
    private Long defaultHeight;

    /**
     * 横幅
     */
    @JsonProperty("defaultWidth")
    private Long defaultWidth;
    // Receives keys that no declared property binds. It starts empty and no method here replaces
    // it, so it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * デフォルトのカラーモード
     */
    @JsonProperty("defaultColorMode")
    public DefaultColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    /**
     * 解像度（DPI）(Dots Per Inch)
     */
    @JsonProperty("defaultDPI")
    public Long getDefaultDPI() {
        return defaultDPI;
    }

    @JsonProperty("defaultHeight")
    public Long getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * 横幅
     */
    @JsonProperty("defaultWidth")
    public Long getDefaultWidth() {
        return defaultWidth;
    }

    // Stays consistent with equals because both reflect over the same fields. Mutating a
    // storyboard after storing it in a hash-based collection changes its hash.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // A duplicate name overwrites the earlier value through HashMap.put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * デフォルトのカラーモード
     */
    @JsonProperty("defaultColorMode")
    public void setDefaultColorMode(DefaultColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    /**
     * 解像度（DPI）(Dots Per Inch)
     */
    @JsonProperty("defaultDPI")
    public void setDefaultDPI(Long defaultDPI) {
        this.defaultDPI = defaultDPI;
    }

    @JsonProperty("defaultHeight")
    public void setDefaultHeight(Long defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    /**
     * 横幅
     */
    @JsonProperty("defaultWidth")
    public void setDefaultWidth(Long defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
