/*
 * Holds the JSON request body for creating several comic items in one call: a shared owner, an
 * optional insertion point and a list of unbound item entries. Jackson maps the three named
 * properties through the annotated accessors, omits nulls, and writes them in the order owner,
 * insertBefore, items. Unknown JSON keys are kept in a side map and written back on output.
 * Equality, hash code and string form come from reflection over all fields.
 */
package com.brivoro.drive.api.json.comics.items.createbulk.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.createbulk.request.ContainerItemsCreateBulkBodyRequestable;
import com.brivoro.drive.api.json.resources.UnboundComicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * リクエストボディ項目
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ownerId",
        "insertBefore",
        "items"
})
public class ComicItemsCreateBulkRequestBody implements
        ContainerItemsCreateBulkBodyRequestable<UnboundComicItem> {

    @JsonProperty("insertBefore")
    private Long insertBefore;
    @JsonProperty("ownerId")
    private Long ownerId;
    // Starts as an empty list, so a new body serializes items as an empty array rather than
    // leaving the key out; only an explicit setItems(null) lets the null rule drop it.
    @JsonProperty("items")
    private List<UnboundComicItem> items = new ArrayList<UnboundComicItem>();
    // Unknown keys from parsing are stored here and written back beside the named properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object o) {
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("insertBefore")
    @Override
    public Long getInsertBefore() {
        return insertBefore;
    }

    @JsonProperty("items")
    @Override
    public List<UnboundComicItem> getItems() {
        return items;
    }

    @JsonProperty("ownerId")
    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    // The reflection hash covers the items list, so adding or removing an item changes the hash.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("insertBefore")
    @Override
    public void setInsertBefore(Long insertBefore) {
        this.insertBefore = insertBefore;
    }

    // Keeps the caller's list itself rather than a copy, so later changes to that list show up in
    // this body's JSON output, equals and hashCode.
    @JsonProperty("items")
    @Override
    public void setItems(List<UnboundComicItem> items) {
        this.items = items;
    }

    @JsonProperty("ownerId")
    @Override
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
