/*
 * Holds brush preferences as three Jackson-bound lists: brushes and erasers hold BrushSettings
 * entries, and groups holds BrushGroup entries. Each list starts empty rather than null, so a new
 * instance serializes as three empty arrays; NON_NULL drops a list only after a setter replaces it
 * with null. Unknown top-level keys go through the any-setter into the ignored map and come back
 * out through the any-getter. Equals, hashCode and toString work by reflection over all four
 * fields.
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
    "erasers",
    "groups"
})
public class BrushPref {

    @JsonProperty("brushes")
    private List<BrushSettings> brushes = new ArrayList<BrushSettings>();
    @JsonProperty("erasers")
    private List<BrushSettings> erasers = new ArrayList<BrushSettings>();
    @JsonProperty("groups")
    private List<BrushGroup> groups = new ArrayList<BrushGroup>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflective comparison of the lists, so two preferences holding the same brushes in a
        // different order are unequal, because List equality depends on order.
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

    @JsonProperty("erasers")
    public List<BrushSettings> getErasers() {
        return erasers;
    }

    @JsonProperty("groups")
    public List<BrushGroup> getGroups() {
        return groups;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("brushes")
    public void setBrushes(List<BrushSettings> brushes) {
        // Stores the caller's list directly; later changes to that list appear in this object's
        // output and equality.
        this.brushes = brushes;
    }

    @JsonProperty("erasers")
    public void setErasers(List<BrushSettings> erasers) {
        this.erasers = erasers;
    }

    @JsonProperty("groups")
    public void setGroups(List<BrushGroup> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
