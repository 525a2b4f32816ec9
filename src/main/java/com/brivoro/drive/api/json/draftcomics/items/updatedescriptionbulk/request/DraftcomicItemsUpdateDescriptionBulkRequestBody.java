/*
 * Models the JSON request body for a bulk description update, which carries an item list under
 * "items"; Jackson fills any other top-level keys into a side map and writes them back out beside
 * "items".
 */
package com.brivoro.drive.api.json.draftcomics.items.updatedescriptionbulk.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.updatedescriptionbulk.request.ContainerItemsUpdateDescriptionBulkBodyRequestable;
import com.brivoro.drive.api.json.resources.ItemForUpdateDescriptionBulk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * With NON_NULL, calling setItems(null) leaves "items" out of the serialized JSON instead of
 * writing it as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items"
})
public class DraftcomicItemsUpdateDescriptionBulkRequestBody implements ContainerItemsUpdateDescriptionBulkBodyRequestable {

    /**
     * 一括更新用の説明アイテムの配列
     * 
     */
    @JsonProperty("items")
    private List<ItemForUpdateDescriptionBulk> items = new ArrayList<ItemForUpdateDescriptionBulk>();
    // Hidden from normal property mapping; the any-setter and any-getter below are its only
    // Jackson path.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
	public boolean equals(Object other) {
        // Reflection compares every field, so equal items but different extra keys make two bodies
        // unequal.
        return EqualsBuilder.reflectionEquals(this, other);
	}

	@JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so caller edits change the serialized output.
        return this.additionalProperties;
    }

	/**
     * 一括更新用の説明アイテムの配列
     * 
     */
    @Override
	@JsonProperty("items")
    public List<ItemForUpdateDescriptionBulk> getItems() {
        return items;
    }

    @Override
	public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
	}

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

	/**
     * 一括更新用の説明アイテムの配列
     * 
     */
    @Override
	@JsonProperty("items")
    public void setItems(List<ItemForUpdateDescriptionBulk> items) {
        // Stores the given reference as-is; null is accepted.
        this.items = items;
    }

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
