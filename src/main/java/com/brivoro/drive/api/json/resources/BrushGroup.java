/*
 * Binds a labelled list of brush settings from JSON and keeps unknown keys in additionalProperties
 * for round trips. Equality, hashing and toString all work by reflection over the fields, so a new
 * field is picked up by all three without edits.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "brushes",
    "label"
})
public class BrushGroup {

    @JsonProperty("label")
    private String label;
    // Starts empty, so a group read without a brushes key gives an empty list that is still
    // written out as an empty array.
    @JsonProperty("brushes")
    private List<BrushSettings> brushes = new ArrayList<BrushSettings>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // reflectionEquals returns false when other is null or its class is not compatible with
        // this one; otherwise it compares label, brushes and additionalProperties.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("brushes")
    public List<BrushSettings> getBrushes() {
        return brushes;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value in the map.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("brushes")
    public void setBrushes(List<BrushSettings> brushes) {
        // Stores the caller's list directly; passing null makes the key disappear from the output.
        this.brushes = brushes;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
