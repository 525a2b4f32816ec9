/*
 * Models the body of the artwork-list response. It holds a Long total count, three lists
 * (artworks, related teams and related users) and a side map for unrecognized JSON keys. The lists
 * start as empty ArrayLists, so under the NON_NULL rule they are written as empty arrays unless a
 * setter stores null, while an unset totalItems is omitted. equals and hashCode are written out
 * field by field over the same five fields, which keeps the two consistent.
 */
package com.brivoro.drive.api.json.artworks.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.ArtworkWithAdditionalMetaInfo;
import com.brivoro.drive.api.json.resources.RelatedTeam;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ボディ部
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "totalItems",
    "items",
    "relatedTeams",
    "relatedUsers"
})
public class ArtworksListResponseBody {

    /**
     * 作品の合計件数
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * 作品の一覧
     * 
     */
    @JsonProperty("items")
    private List<ArtworkWithAdditionalMetaInfo> items = new ArrayList<ArtworkWithAdditionalMetaInfo>();
    /**
     * 関連するチーム一覧
     * 
     */
    @JsonProperty("relatedTeams")
    private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
    /**
     * 関連するユーザー一覧
     * 
     */
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        // The instanceof test is false for null as well as for other types, so equals(null)
        // returns false without a separate null check.
        if ((other instanceof ArtworksListResponseBody) == false) {
            return false;
        }
        final ArtworksListResponseBody rhs = ((ArtworksListResponseBody) other);
        // Lists are compared with List.equals, so the same artworks in a different order make two
        // bodies unequal. An extra unknown key in either side map does the same.
        return new EqualsBuilder().append(this.totalItems, rhs.totalItems).append(this.items, rhs.items).append(this.relatedTeams, rhs.relatedTeams).append(this.relatedUsers, rhs.relatedUsers).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 作品の一覧
     * 
     */
    @JsonProperty("items")
    public List<ArtworkWithAdditionalMetaInfo> getItems() {
        return items;
    }

    /**
     * 関連するチーム一覧
     * 
     */
    @JsonProperty("relatedTeams")
    public List<RelatedTeam> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     * 関連するユーザー一覧
     * 
     */
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    /**
     * 作品の合計件数
     * 
     */
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal bodies always hash alike. Changing a list
        // or the side map after the body is placed in a hash set changes its hash, and the set can
        // then no longer find it.
        return new HashCodeBuilder().append(totalItems).append(items).append(relatedTeams).append(relatedUsers).append(additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 作品の一覧
     * 
     */
    @JsonProperty("items")
    public void setItems(final List<ArtworkWithAdditionalMetaInfo> items) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here and in the serialized output; passing null makes the items key
        // disappear from the JSON.
        this.items = items;
    }

    /**
     * 関連するチーム一覧
     * 
     */
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(final List<RelatedTeam> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     * 関連するユーザー一覧
     * 
     */
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(final List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    /**
     * 作品の合計件数
     * 
     */
    @JsonProperty("totalItems")
    public void setTotalItems(final Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        // Reflection output shows every field, including null ones and the side map, unlike the
        // JSON, which drops nulls.
        return ToStringBuilder.reflectionToString(this);
    }

}
