/*
 * A Jackson data holder for a comics list response, carrying a total count, the comic items and
 * the teams and users they refer to. On reading, any JSON key not mapped to a property is stored
 * in the extra-properties map through the any-setter. On writing, the any-getter emits those
 * entries again as top-level keys. Equality, hashing and text output are all computed by
 * reflection over the same fields.
 */
package com.brivoro.drive.api.json.comics.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.list.response.ContainersListBodyResponsible;
import com.brivoro.drive.api.json.resources.Comic;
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
 * Null fields are left out of the output, so the empty lists built at construction still appear as
 * [] unless a setter replaces them with null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "totalItems",
        "items",
        "relatedTeams",
        "relatedUsers"
})
public class ComicsListResponseBody implements ContainersListBodyResponsible<Comic> {

    // A Long rather than a long, so a missing count stays null and is omitted instead of being
    // written as 0.
    @JsonProperty("totalItems")
    private Long totalItems;
    @JsonProperty("items")
    private List<Comic> items = new ArrayList<Comic>();
    @JsonProperty("relatedTeams")
    private List<RelatedTeam> relatedTeams = new ArrayList<RelatedTeam>();
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Kept out of normal property output so its entries appear flattened at the top level and not
    // under their own key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection takes in every field, extra properties included, so two bodies differing only
        // in an unknown key are not equal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("items")
    public List<Comic> getItems() {
        return items;
    }

    @Override
    @JsonProperty("relatedTeams")
    public List<RelatedTeam> getRelatedTeams() {
        return relatedTeams;
    }

    @Override
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    @Override
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Built from the same reflected fields as equals, so equal objects always hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so the last occurrence wins.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("items")
    public void setItems(List<Comic> items) {
        // The given list is stored as is, not copied, so later changes by the caller show through
        // the getter.
        this.items = items;
    }

    @Override
    @JsonProperty("relatedTeams")
    public void setRelatedTeams(List<RelatedTeam> relatedTeams) {
        this.relatedTeams = relatedTeams;
    }

    @Override
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    @Override
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
