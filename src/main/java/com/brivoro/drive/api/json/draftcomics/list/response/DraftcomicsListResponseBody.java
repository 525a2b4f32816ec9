/*
 * Holds the body of a draft comic list reply as a Jackson-bound bean: the total match count, one
 * list of draft comics, and the teams and users they refer to, exposed through the
 * ContainersListBodyResponsible contract. When written, null fields are dropped and the named keys
 * come out in the listed order. Any JSON key without a matching property is caught by the
 * any-setter and written back by the any-getter, so a read-then-write round trip keeps it.
 * Equality, hashing and text form all walk the fields by reflection.
 */
package com.brivoro.drive.api.json.draftcomics.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.list.response.ContainersListBodyResponsible;
import com.brivoro.drive.api.json.resources.Draftcomic;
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
 * Draft comic list responses body.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "totalItems",
    "items",
    "relatedTeams",
    "relatedUsers"
})
public class DraftcomicsListResponseBody
    implements ContainersListBodyResponsible<Draftcomic>
{

    /**
     * Total count of draft comics satisfy request conditions.
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * List of draft comics satisfy request conditions.
     * 
     */
    @JsonProperty("items")
    private List<Draftcomic> items = new ArrayList<Draftcomic>();
    /**
     * Related teams array.
     * 
     */
    @JsonProperty("relatedTeams")
    private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
    /**
     * Related users array.
     * 
     */
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Keys that match no named property land here; the ignore mark keeps the map itself from being
    // written as a nested "additionalProperties" object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        // Compares every field by reflection, including list contents and the extra-key map, so
        // two bodies with the same items but different unknown keys are not equal.
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    // Entries are written as top-level keys beside totalItems and the others, not under a nested
    // name.
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * List of draft comics satisfy request conditions.
     * 
     */
    @Override
    @JsonProperty("items")
    public List<Draftcomic> getItems() {
        // Returns the live list, so adding to it changes this body and its hash code.
        return items;
    }

    /**
     * Related teams array.
     * 
     */
    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeam> getRelatedTeams() {
        return relatedTeams;
    }

    /**
     * Related users array.
     * 
     */
    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    /**
     * Total count of draft comics satisfy request conditions.
     * 
     */
    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        // Null until set and then left out of the output by the non-null rule; it is stored on its
        // own and is not computed from the size of the items list.
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Built from the same reflected fields as equals, so changing any list after the object is
        // placed in a hashed collection breaks lookups.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * List of draft comics satisfy request conditions.
     * 
     */
    @Override
    @JsonProperty("items")
    public void setItems(List<Draftcomic> items) {
        // Keeps the reference given; passing null replaces the empty default list, and the "items"
        // key is then omitted from the JSON.
        this.items = items;
    }

    /**
     * Related teams array.
     * 
     */
    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeam> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    /**
     * Related users array.
     * 
     */
    @Override
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        // As with the other list setters, the reference is kept and null removes the key from the
        // output.
        this.relatedUsers = relatedUsers;
    }

    /**
     * Total count of draft comics satisfy request conditions.
     * 
     */
    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        // The output includes the extra-key map as well as the named fields.
        return ToStringBuilder.reflectionToString(this);
    }

}
