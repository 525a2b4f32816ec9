/*
 * Holds the JSON body of an illustration list response for Jackson. The four named properties
 * (totalItems, items, relatedTeams, relatedUsers) bind through annotated getters and setters,
 * while any other key in the input is routed into a catch-all map that is written back out on
 * serialization. The three lists start empty rather than null, but the setters replace them by
 * reference and can set null. equals, hashCode and toString all work by reflection over every
 * field, the catch-all map included.
 */
package com.brivoro.drive.api.json.illustrations.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.list.response.ContainerItemsListBodyResponsible;
import com.brivoro.drive.api.json.resources.Illustration;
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
 * Fixes the order in which the four named properties are serialized.
 */
@JsonPropertyOrder({
    "totalItems",
    "items",
    "relatedTeams",
    "relatedUsers"
})
public class IllustrationsListResponseBody implements ContainerItemsListBodyResponsible<Illustration>
{

    /**
     * ページング情報
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * イラスト一覧
     * 
     */
    @JsonProperty("items")
    private List<Illustration> items = new ArrayList<Illustration>();
    /**
     * イラストに紐づくチーム一覧
     * 
     */
    @JsonProperty("relatedTeams")
    private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
    /**
     * イラストに紐づくユーザ一覧
     * 
     */
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Excluded from normal property binding; it is filled only through the any-setter and emitted
    // only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Determine if two objects have the same values of their respective fields.
     * Uses reflection to compare all fields.
     * @param that another object
     * @return true if this and that objects have the same contents
     * 
     */
    @Override
    public boolean equals(Object that) {
        // Compares every non-static, non-transient field, so two bodies that differ only in
        // unknown properties are not equal.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made by a caller alter what is serialized.
        return this.additionalProperties;
    }

    /**
     * イラスト一覧
     * 
     */
    @Override
    @JsonProperty("items")
    public List<Illustration> getItems() {
        // Returns the field's own list instance, so a caller's mutations show up in this body.
        return items;
    }

    /**
     * イラストに紐づくチーム一覧
     * 
     */
    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeam> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     * イラストに紐づくユーザ一覧
     * 
     */
    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    /**
     * ページング情報
     * 
     */
    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    /**
     * Generate a hash code from all fields by reflection
     * @return a hash code
     * 
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps the two consistent; mutating a
        // list after the body is placed in a hash set changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value, because map put replaces it.
        this.additionalProperties.put(name, value);
    }

    /**
     * イラスト一覧
     * 
     */
    @Override
    @JsonProperty("items")
    public void setItems(List<Illustration> items) {
        // Stores the given reference without copying, so passing null leaves items null.
        this.items = items;
    }

    /**
     * イラストに紐づくチーム一覧
     * 
     */
    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeam> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     * イラストに紐づくユーザ一覧
     * 
     */
    @Override
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    /**
     * ページング情報
     * 
     */
    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        // totalItems is a boxed Long with no default, so it stays null when the input lacks that
        // key.
        this.totalItems = totalItems;
    }

    /**
     * return value of all fields concatenated.
     * @return concatenated field contents
     * 
     */
    @Override
    public String toString() {
        // The output includes the additional-properties map, so unknown input keys appear in the
        // text.
        return ToStringBuilder.reflectionToString(this);
    }

}
