/*
 * Jackson body of the team list response: a list of RelatedTeam entries plus a total count.
 * Reading fills both through their annotated setters and collects any other key in a side map.
 * Writing emits items before totalItems, as the order annotation sets, drops nulls and appends the
 * extra keys.
 */
package com.brivoro.drive.api.json.teams.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.RelatedTeam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 団体一覧取得API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items",
    "totalItems"
})
public class TeamsListResponseBody {

    /**
     * 団体の総数
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * 団体のリスト
     * 
     */
    @JsonProperty("items")
    private List<RelatedTeam> items = new ArrayList<RelatedTeam>();
    // Holds response keys this class does not declare, so they are not lost if the body is
    // serialized again.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 団体のリスト
     * 
     */
    @JsonProperty("items")
    public List<RelatedTeam> getItems() {
        // Returns the live list. An instance whose items were never set gives an empty list, not
        // null, but after setItems(null) this returns null.
        return items;
    }

    /**
     * 団体の総数
     * 
     */
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        // Taken from the response as sent; nothing here ties it to the size of items.
        return totalItems;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 団体のリスト
     * 
     */
    @JsonProperty("items")
    public void setItems(List<RelatedTeam> items) {
        this.items = items;
    }

    /**
     * 団体の総数
     * 
     */
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
