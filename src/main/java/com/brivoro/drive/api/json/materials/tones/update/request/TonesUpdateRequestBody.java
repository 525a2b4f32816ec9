/*
 * Holds the JSON request body for updating a tone: six optional fields written in the order set by
 * JsonPropertyOrder, plus a map that keeps any unrecognized keys. On reading, Jackson fills the
 * fields through the annotated setters and routes unknown keys to the any-setter. On writing, it
 * reads the getters and the any-getter. equals, hashCode and toString all work by reflection over
 * every field, the extra-key map included.
 */
package com.brivoro.drive.api.json.materials.tones.update.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.update.request.MaterialsUpdateBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * `update` のリクエストボディ
 */
@JsonPropertyOrder({
        "densityPercent",
        "title",
        "description",
        "visibility",
        "lpi",
        "usability"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TonesUpdateRequestBody implements MaterialsUpdateBodyRequestable {
    
    // Because of JsonInclude NON_NULL, any of these fields left null is left out of the JSON, so
    // only the values actually set are sent.
    @JsonProperty("densityPercent")
    private Long densityPercent;
    @JsonProperty("description")
    private String description;
    @JsonProperty("lpi")
    private Long lpi;
    @JsonProperty("title")
    private String title;
    @JsonProperty("usability")
    private Usability usability;
    @JsonProperty("visibility")
    private Visibility visibility;
    // Unknown JSON keys are collected here. JsonIgnore keeps the map from being written as its own
    // key, while the any-getter writes its entries into the top-level object. For example, input
    // {"title":"a","x":1} sets title and stores x=1, and x is written back as "x":1.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object obj) {
        // reflectionEquals compares every non-static, non-transient field, so two bodies with
        // identical fields but different extra keys are not equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("densityPercent")
    public Long getDensityPercent() {
        return densityPercent;
    }

    @Override
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("lpi")
    public Long getLpi() {
        return lpi;
    }

    @Override
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @Override
    @JsonProperty("usability")
    public Usability getUsability() {
        return usability;
    }

    @Override
    @JsonProperty("visibility")
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so a body changed after being put into a
        // hash-based collection gets a new hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("densityPercent")
    public void setDensityPercent(Long densityPercent) {
        this.densityPercent = densityPercent;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("lpi")
    public void setLpi(Long lpi) {
        this.lpi = lpi;
    }

    @Override
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @JsonProperty("usability")
    public void setUsability(Usability usability) {
        this.usability = usability;
    }

    @Override
    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
