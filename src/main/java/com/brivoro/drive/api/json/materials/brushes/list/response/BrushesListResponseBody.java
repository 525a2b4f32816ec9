/*
 * Holds the body of a brush list response as Jackson maps it to and from JSON: the brushes
 * themselves, the official material groups and teams they refer to, and a total count. Named JSON
 * keys go through the annotated getters and setters. Any key without a field is collected in
 * additionalProperties by setAdditionalProperty and written back out as top-level keys by
 * getAdditionalProperties, so unknown keys survive a read and write round trip. equals and
 * hashCode both cover all five fields, which keeps them consistent for use in hash-based
 * collections.
 */
package com.brivoro.drive.api.json.materials.brushes.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible;
import com.brivoro.drive.api.json.resources.Brush;
import com.brivoro.drive.api.json.resources.OfficialMaterialGroup;
import com.brivoro.drive.api.json.resources.RelatedTeamHiddenMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * BodyにてブラシリストのJSON定義
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "items", "relatedOfficialMaterialGroups", "relatedTeams", "totalItems" })
public class BrushesListResponseBody implements MaterialsListBodyResponsible<Brush> {

    // Starts as null, so with NON_NULL inclusion a body whose count was never set has no
    // totalItems key at all.
    @JsonProperty("totalItems")
    private Long totalItems;

    // The three lists start empty rather than null, so a fresh body serializes as
    // {"items":[],"relatedOfficialMaterialGroups":[],"relatedTeams":[]}; a list is dropped from
    // the output only after its setter is given null.
    @JsonProperty("items")
    private List<Brush> items = new ArrayList<Brush>();

    @JsonProperty("relatedOfficialMaterialGroups")
    private List<OfficialMaterialGroup> relatedOfficialMaterialGroups = new ArrayList<OfficialMaterialGroup>();

    @JsonProperty("relatedTeams")
    private List<RelatedTeamHiddenMember> relatedTeams = new ArrayList<RelatedTeamHiddenMember>();
    
    // Excluded from normal mapping; it is filled by setAdditionalProperty while reading and
    // flattened into the enclosing JSON object by getAdditionalProperties while writing.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(that instanceof BrushesListResponseBody)) {
            return false;
        }
        BrushesListResponseBody rhs = ((BrushesListResponseBody) that);
        // Each append compares with equals and treats two nulls as equal, so two bodies match only
        // when all five fields, including the extra-key maps, match.
        return new EqualsBuilder().append(this.items, rhs.items).append(this.relatedOfficialMaterialGroups, rhs.relatedOfficialMaterialGroups)
                .append(this.relatedTeams, rhs.relatedTeams).append(this.totalItems, rhs.totalItems).append(this.additionalProperties, rhs.additionalProperties)
                .isEquals();
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#getAdditionalProperties()
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so entries a caller adds here are serialized as well.
        return this.additionalProperties;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#getItems()
     */
    @Override
    @JsonProperty("items")
    public List<Brush> getItems() {
        // Hands out the stored list itself; changes made through it change this body.
        return items;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#getRelatedOfficialMaterialGroups()
     */
    @Override
    @JsonProperty("relatedOfficialMaterialGroups")
    public List<OfficialMaterialGroup> getRelatedOfficialMaterialGroups() {
        return relatedOfficialMaterialGroups;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#getRelatedTeams()
     */
    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeamHiddenMember> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#getTotalItems()
     */
    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    /**
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal bodies get equal hash codes; changing a
        // list after the body is put in a hash-based collection changes its hash.
        return new HashCodeBuilder().append(items).append(relatedOfficialMaterialGroups).append(relatedTeams).append(totalItems).append(additionalProperties)
                .toHashCode();
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#setAdditionalProperty(java.lang.String, java.lang.Object)
     */
    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value for the same key replaces the earlier one.
        this.additionalProperties.put(name, value);
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#setItems(java.util.List)
     */
    @Override
    @JsonProperty("items")
    public void setItems(List<Brush> items) {
        // Stores the given list without copying; passing null removes the items key from
        // serialized output.
        this.items = items;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#setRelatedOfficialMaterialGroups(java.util.List)
     */
    @Override
    @JsonProperty("relatedOfficialMaterialGroups")
    public void setRelatedOfficialMaterialGroups(List<OfficialMaterialGroup> relatedOfficialMaterialGroups) {
        this.relatedOfficialMaterialGroups = relatedOfficialMaterialGroups;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#setRelatedTeams(java.util.List)
     */
    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeamHiddenMember> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible#setTotalItems(java.lang.Long)
     */
    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Reflection lists every field, additionalProperties included.
        return ToStringBuilder.reflectionToString(this);
    }

}
