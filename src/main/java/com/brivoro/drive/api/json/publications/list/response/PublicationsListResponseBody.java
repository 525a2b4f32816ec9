/*
 * Maps the body of a list reply, a total count followed by a list of Publication items, read and
 * written by Jackson in that order. The two values are set independently, and nothing here checks
 * the size of items against totalItems. Unknown keys are kept in a map and written back, and
 * NON_NULL leaves out any null value.
 */
package com.brivoro.drive.api.json.publications.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.Publication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 発行作品一覧取得APIのレスポンスボディ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "totalItems",
    "items"
})
public class PublicationsListResponseBody {

    /**
     * 条件に合致する発行作品合計データ件数
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * 発行作品一覧
     */
    @JsonProperty("items")
    private List<Publication> items = new ArrayList<Publication>();
    // Unknown body keys from the reply.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof PublicationsListResponseBody) == false) {
            return false;
        }
        PublicationsListResponseBody rhs = ((PublicationsListResponseBody) other);
        // Item lists compare element by element in order, using Publication's own equals.
        return new EqualsBuilder().append(totalItems, rhs.totalItems).append(items, rhs.items).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 発行作品一覧
     * 
     * @return The items
     */
    @JsonProperty("items")
    public List<Publication> getItems() {
        // Starts as an empty list, so a reply without "items" gives an empty list rather than
        // null, unless the JSON sets it to null or setItems is given null.
        return items;
    }

    /**
     * 条件に合致する発行作品合計データ件数
     * 
     * @return The totalItems
     */
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal bodies get equal hash codes.
        return new HashCodeBuilder().append(totalItems).append(items).append(additionalProperties).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Live map; changes a caller makes show up in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 発行作品一覧
     * 
     * @param items
     *     The items
     */
    @JsonProperty("items")
    public void setItems(List<Publication> items) {
        // Keeps the given list itself, so later changes to that list show in this body.
        this.items = items;
    }

    /**
     * 条件に合致する発行作品合計データ件数
     * 
     * @param totalItems
     *     The totalItems
     */
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        // Passing null removes totalItems from the output under NON_NULL.
        this.totalItems = totalItems;
    }
}
