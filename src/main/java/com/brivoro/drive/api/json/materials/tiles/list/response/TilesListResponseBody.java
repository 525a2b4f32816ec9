/*
 * Jackson-bound response body for the tile list call, implementing MaterialsListBodyResponsible
 * for Tile items. It holds the returned tiles, the official material groups and teams they refer
 * to, a totalItems count, and a side map for properties the class does not declare. Unlike the
 * reflection-based bodies here, equals and hashCode name their fields explicitly. Both use the
 * same five fields, so equal bodies hash alike. toString still uses reflection.
 */
package com.brivoro.drive.api.json.materials.tiles.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible;
import com.brivoro.drive.api.json.resources.OfficialMaterialGroup;
import com.brivoro.drive.api.json.resources.RelatedTeamHiddenMember;
import com.brivoro.drive.api.json.resources.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Jackson writes the four declared properties in this order; entries from the extra-property map
 * come after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "items",
        "relatedOfficialMaterialGroups",
        "relatedTeams",
        "totalItems"
})
public class TilesListResponseBody implements MaterialsListBodyResponsible<Tile> {

    // A count sent separately from items: nothing here ties it to items.size(), so a body can
    // report 120 total while holding 20 tiles.
    @JsonProperty("totalItems")
    private Long totalItems;
    // The three lists start empty, so absent keys read back as empty lists and are written as []
    // rather than omitted. Only an explicit null makes NON_NULL drop them.
    @JsonProperty("items")
    private List<Tile> items = new ArrayList<Tile>();
    @JsonProperty("relatedOfficialMaterialGroups")
    private List<OfficialMaterialGroup> relatedOfficialMaterialGroups = new ArrayList<OfficialMaterialGroup>();
    @JsonProperty("relatedTeams")
    private List<RelatedTeamHiddenMember> relatedTeams = new ArrayList<RelatedTeamHiddenMember>();
    // Excluded from declared binding; the any-setter fills it with unrecognised keys on read, and
    // the any-getter flattens it back on write.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Same-instance shortcut taken before any field comparison.
        if (other == this) {
            return true;
        }
        // An instanceof test rather than an exact class match, so a subclass instance can compare
        // equal on these five fields; null fails this test and returns false.
        if (!(other instanceof TilesListResponseBody)) {
            return false;
        }
        TilesListResponseBody rhs = ((TilesListResponseBody) other);
        // Lists are compared with List.equals, which depends on order, so the same tiles in
        // another order make the bodies unequal. additionalProperties takes part too, so an
        // unknown key present on only one side also breaks equality.
        return new EqualsBuilder().append(this.items, rhs.items).append(this.relatedOfficialMaterialGroups, rhs.relatedOfficialMaterialGroups).append(this.relatedTeams, rhs.relatedTeams).append(this.totalItems, rhs.totalItems).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The items
     */
    @Override
    @JsonProperty("items")
    public List<Tile> getItems() {
        return items;
    }

    /**
     * 
     * @return
     *     The relatedOfficialMaterialGroups
     */
    @Override
    @JsonProperty("relatedOfficialMaterialGroups")
    public List<OfficialMaterialGroup> getRelatedOfficialMaterialGroups() {
        return relatedOfficialMaterialGroups;
    }

    /**
     * 
     * @return
     *     The relatedTeams
     */
    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeamHiddenMember> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     * 
     * @return
     *     The totalItems
     */
    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Same five fields in the same order as equals, with HashCodeBuilder's default seed and
        // multiplier. Changing a list in place changes the hash of a body already stored in a hash
        // set.
        return new HashCodeBuilder().append(items).append(relatedOfficialMaterialGroups).append(relatedTeams).append(totalItems).append(additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value in the HashMap.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param items
     *     The items
     */
    @Override
    @JsonProperty("items")
    public void setItems(List<Tile> items) {
        // Accepts null, which replaces the empty default; the items key is then omitted on write.
        this.items = items;
    }

    /**
     * 
     * @param relatedOfficialMaterialGroups
     *     The relatedOfficialMaterialGroups
     */
    @Override
    @JsonProperty("relatedOfficialMaterialGroups")
    public void setRelatedOfficialMaterialGroups(List<OfficialMaterialGroup> relatedOfficialMaterialGroups) {
        this.relatedOfficialMaterialGroups = relatedOfficialMaterialGroups;
    }

    /**
     * 
     * @param relatedTeams
     *     The relatedTeams
     */
    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeamHiddenMember> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     * 
     * @param totalItems
     *     The totalItems
     */
    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        // Reflection-based, unlike equals and hashCode, so any new field shows up here
        // automatically but must be added to equals and hashCode by hand to take part in them.
        return ToStringBuilder.reflectionToString(this);
    }

}
