/*
 * Request body for updating a draft comic item with a colour mode, description and title, exposed
 * through UpdateBodyRequestable. Null fields are omitted, so a body with only the title set
 * serializes to just the title property and sends no nulls for the others. Keys added through
 * setAdditionalProperty are written as further top-level properties, and unknown keys are
 * collected into the same map when the class is read.
 */
package com.brivoro.drive.api.json.draftcomics.items.update.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.update.request.UpdateBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.ColorMode;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "colorMode",
    "description",
    "title"
})
public class DraftcomicItemsUpdateRequestBody implements UpdateBodyRequestable {

    @JsonProperty("colorMode")
    private ColorMode colorMode;
    @JsonProperty("description")
    private String description;
    @JsonProperty("title")
    private String title;
    // Kept out of the declared properties so it is not written as an "additionalProperties"
    // object; the any-getter flattens its entries instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection compares colorMode, description, title and the extra-property map, so
        // identical declared values with different extra keys are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("colorMode")
    public ColorMode getColorMode() {
        return colorMode;
    }

    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @Override
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Reflection hash over the same fields equals compares, so equal bodies hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Adding a name that is already present overwrites its value instead of keeping both.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("colorMode")
    public void setColorMode(ColorMode colorMode) {
        // Passing null removes colorMode from the serialized body rather than sending it as null.
        this.colorMode = colorMode;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
