/*
 * Carries the fields a client sends to create a tone. Title, description, file stats, visibility,
 * owner id and usability go through the MaterialsCreateBodyRequestable accessors, alongside
 * density percent and lpi. Jackson binds each key to its field through the annotated accessors.
 * Unknown keys are kept in a map and written back out, and nulls are skipped on output, so an
 * unset field does not appear at all. Equality and hashing compare every field, the map included,
 * by reflection.
 */
package com.brivoro.drive.api.json.materials.tones.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.request.MaterialsCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Matches the field declaration order, so reordering the fields alone does not change the JSON;
 * extra keys come after these.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "densityPercent",
    "title",
    "description",
    "fileStat",
    "visibility",
    "lpi",
    "ownerId",
    "usability"
})
public class TonesCreateRequestBody implements MaterialsCreateBodyRequestable {

    // Boxed Long, so an absent key stays null and is dropped on output rather than sent as zero;
    // no range check is made here.
    @JsonProperty("densityPercent")
    private Long densityPercent;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("fileStat")
    private FileStat fileStat;
    @JsonProperty("visibility")
    private Visibility visibility;
    // Also a boxed Long with no range check; null means the key is left out of the JSON.
    @JsonProperty("lpi")
    private Long lpi;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("usability")
    private Usability usability;
    // Empty at construction, and shared by reference through getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("densityPercent")
    public Long getDensityPercent() {
        return densityPercent;
    }

    @JsonProperty("densityPercent")
    public void setDensityPercent(Long densityPercent) {
        this.densityPercent = densityPercent;
    }

    @JsonProperty("title")
    @Override
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("description")
    @Override
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("fileStat")
    @Override
    public FileStat getFileStat() {
        return fileStat;
    }

    @JsonProperty("fileStat")
    @Override
    public void setFileStat(FileStat fileStat) {
        this.fileStat = fileStat;
    }

    @JsonProperty("visibility")
    @Override
    public Visibility getVisibility() {
        return visibility;
    }

    @JsonProperty("visibility")
    @Override
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @JsonProperty("lpi")
    public Long getLpi() {
        return lpi;
    }

    @JsonProperty("lpi")
    public void setLpi(Long lpi) {
        this.lpi = lpi;
    }

    @JsonProperty("ownerId")
    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    @JsonProperty("ownerId")
    @Override
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @JsonProperty("usability")
    @Override
    public Usability getUsability() {
        return usability;
    }

    @JsonProperty("usability")
    @Override
    public void setUsability(Usability usability) {
        this.usability = usability;
    }

    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once per unknown key; a repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object obj) {
        // The reflective comparison includes the extras map, so a body with an unexpected key is
        // not equal to an otherwise identical one without it.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
