/*
 * Jackson-mapped payload of a materials item-list response: the page of MaterialItem entries, the
 * official material groups and teams they refer to, and a separate total count. It is read through
 * the MaterialsListBodyResponsible interface, typed to MaterialItem. The three lists start as
 * empty ArrayLists and totalItems starts null. Keys not mapped to a field are kept in
 * additionalProperties for round trips. equals and hashCode are written out field by field over
 * the same five fields, in the same order.
 */
package com.brivoro.drive.api.json.materials.items.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.list.response.MaterialsListBodyResponsible;
import com.brivoro.drive.api.json.resources.MaterialItem;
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
 * With NON_NULL, the lists serialize as [] by default and are omitted only if a setter stores
 * null; totalItems is omitted until it is set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "items",
        "relatedOfficialMaterialGroups",
        "relatedTeams",
        "totalItems"
})
public class ItemsListResponseBody implements MaterialsListBodyResponsible<MaterialItem> {

    /**
     * マテリアルアイテムの一覧
     */
    @JsonProperty("items")
    private List<MaterialItem> items = new ArrayList<MaterialItem>();

    /**
     * オフィシャルマテリアルグループの一覧
     */
    @JsonProperty("relatedOfficialMaterialGroups")
    private List<OfficialMaterialGroup> relatedOfficialMaterialGroups = new ArrayList<OfficialMaterialGroup>();

    /**
     * チームオブジェクトの一覧
     */
    @JsonProperty("relatedTeams")
    private List<RelatedTeamHiddenMember> relatedTeams = new ArrayList<>();

    /**
     * 全件数
     */
    @JsonProperty("totalItems")
    private Long totalItems;

    // Catch-all for keys not named in the property order above; filled by the any-setter and
    // written back by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Two bodies are equal when all five fields match; lists compare element by element in order,
    // so the same items in a different order are not equal.
    @Override
    public boolean equals(Object obj) {
        // Identity shortcut, which skips comparing the lists.
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if ((obj instanceof ItemsListResponseBody) == false) {
            return false;
        }
        ItemsListResponseBody rhs = ((ItemsListResponseBody) obj);
        // EqualsBuilder handles nulls, so two bodies whose totalItems are both null count as equal
        // on that field.
        return new EqualsBuilder()
                .append(this.items, rhs.items)
                .append(this.relatedOfficialMaterialGroups, rhs.relatedOfficialMaterialGroups)
                .append(this.relatedTeams, rhs.relatedTeams)
                .append(this.totalItems, rhs.totalItems)
                .append(this.additionalProperties, rhs.additionalProperties)
                .isEquals();
    }

    /**
     * No args constructor for use in serialization
     */
    public ItemsListResponseBody() {
    }

    /**
     * @return The items
     */
    @Override
    @JsonProperty("items")
    public List<MaterialItem> getItems() {
        return items;
    }

    /**
     * @param items The items
     */
    @Override
    @JsonProperty("items")
    public void setItems(List<MaterialItem> items) {
        // The reference is stored as given, with no copy and no null check; after setItems(null),
        // getItems returns null and the key is dropped from the JSON.
        this.items = items;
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
     * @return
     *         The relatedTeams
     */
    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeamHiddenMember> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     * 
     * @param relatedTeams
     *            The relatedTeams
     */
    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeamHiddenMember> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     * 
     * @return
     *     The totalItems
     */
    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        // Read straight from the payload and not derived from items, so nothing here keeps it
        // equal to items.size(); for example, a page of 20 items may report 135.
        return totalItems;
    }

    /**
     * 
     * @param totalItems
     *     The totalItems
     */
    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        // Setting null makes the key disappear from serialized output under NON_NULL.
        this.totalItems = totalItems;
    }

    // Exposes the live map that the any-setter fills, so a caller's edits affect later output and
    // equality.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A duplicate key overwrites its earlier value.
        this.additionalProperties.put(name, value);
    }

    // Appends exactly the fields that equals compares, so equal bodies hash alike; a field added
    // to one method must also be added to the other.
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.items)
                .append(this.relatedOfficialMaterialGroups)
                .append(this.relatedTeams)
                .append(this.totalItems)
                .append(this.additionalProperties)
                .toHashCode();
    }

    // Reflection lists every field, including the full item list, so the output grows with the
    // page size.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
