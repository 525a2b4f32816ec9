/*
 * Holds the body of a request that lists a container's items, read and written as JSON by Jackson.
 * It carries the sort order, page size and page number, and keeps any other JSON keys in a map so
 * they survive being read and written again. Equality, hash and string form are built by
 * reflection over all fields, including that map.
 */
package com.brivoro.drive.api.json.draftcomics.items.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.list.request.ContainerItemsListBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * An unset page or itemsPerPage is left out of the output rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"ordering",
	"itemsPerPage",
	"page"
})
public class DraftcomicItemsListRequestBody implements ContainerItemsListBodyRequestable<ContainerItemsListBodyRequestable.ContainerItemsOrdering>
{

    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    /**
     * 並び替え
     * 
     */
    @JsonProperty("ordering")
    private ContainerItemsOrdering ordering;
    @JsonProperty("page")
    private Long page;
    // For each JSON key with no matching field, the any-setter stores it here, and the any-getter
    // writes it back at the top level of the object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    @JsonProperty("ordering")
    public ContainerItemsOrdering getOrdering() {
        return ordering;
    }

    /**
     * 並び替え
     * 
     */
    @Override
    @JsonProperty("ordering")
    public void setOrdering(ContainerItemsOrdering ordering) {
        this.ordering = ordering;
    }

    @Override
	public boolean equals(Object o) {
        // Two bodies with the same paging but different extra keys are not equal.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @Override
	@JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so a caller's changes alter what gets written.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    @Override
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    @Override
	public int hashCode() {
        // Matches equals by using all fields, so changing a body already held in a hash set makes
        // it unfindable.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
	@JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    @Override
    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    @Override
	public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
