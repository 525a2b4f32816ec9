package com.brivoro.drive.api.json.illustrations.list.request;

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
 * <p>
 * description: イラスト一覧リクエスト。
 * </p>
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ordering",
    "itemsPerPage",
    "page"
})
public class IllustrationsListRequestBody implements
        ContainerItemsListBodyRequestable<ContainerItemsListBodyRequestable.Ordering>
{

    /**
     * 1ページあたりの表示数
     * 
     */
    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;

    /**
     * 並び順
     * 
     */
    @JsonProperty("ordering")
    private ContainerItemsListBodyRequestable.Ordering ordering;

    /**
     * ページ
     * 
     */
    @JsonProperty("page")
    private Long page;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * JSON property ordering
     *
     */
    @Override
    @JsonProperty("ordering")
    public ContainerItemsListBodyRequestable.Ordering getOrdering() {
        return ordering;
    }

    /**
     * 並び順
     */
    @Override
    @JsonProperty("ordering")
    public void setOrdering(ContainerItemsListBodyRequestable.Ordering ordering) {
        this.ordering = ordering;
    }

    /**
     * Determine if two objects have the same values of their respective fields.
     * Uses reflection to compare all fields.
     * @param that another object
     * @return true if this and that objects have the same contents
     * 
     */
    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 1ページあたりの表示数
     * 
     */
    @Override
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    /**
     * ページ
     * 
     */
    @Override
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    /**
     * Generate a hash code from all fields by reflection
     * @return a hash code
     * 
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 1ページあたりの表示数
     * 
     */
    @Override
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * ページ
     * 
     */
    @Override
    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    /**
     * return value of all fields concatenated.
     * @return concatenated field contents
     * 
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
