/*
 * Holds the JSON request body for a bulk update of draft comic items: a list under "items" plus a
 * map that catches every other JSON key. Jackson fills the list through setItems and sends unknown
 * keys to setAdditionalProperty. It writes the map's entries back as top-level keys through
 * getAdditionalProperties. Equality, hash and string form are all built by reflection over both
 * fields.
 */
package com.brivoro.drive.api.json.draftcomics.items.updatebulk.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.updatebulk.request.ContainerItemsUpdateBulkBodyRequestable;
import com.brivoro.drive.api.json.resources.UnboundDraftcomicItemWithId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items"
})
public class DraftcomicItemsUpdateBulkRequestBody implements ContainerItemsUpdateBulkBodyRequestable<UnboundDraftcomicItemWithId> {

    // Starts as an empty list, so getItems returns a non-null list until setItems replaces it. If
    // setItems is given null, NON_NULL leaves the key out of the output.
    @JsonProperty("items")
    private List<UnboundDraftcomicItemWithId> items = new ArrayList<UnboundDraftcomicItemWithId>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public DraftcomicItemsUpdateBulkRequestBody() {
    }

       @Override
    public boolean equals(java.lang.Object other) {
        // Compares every non-static, non-transient field, so two bodies with equal item lists but
        // different extra keys are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("items")
    public List<UnboundDraftcomicItemWithId> getItems() {
        return items;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value. The same map object is what
        // getAdditionalProperties returns.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("items")
    public void setItems(List<UnboundDraftcomicItemWithId> items) {
        // Keeps the caller's list object itself, so later changes to that list show up in this
        // body.
        this.items = items;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
