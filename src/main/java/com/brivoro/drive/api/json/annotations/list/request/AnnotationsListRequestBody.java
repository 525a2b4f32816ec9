/*
 * Carries the paging and version parameters of an annotation list request, nested under "body" by
 * AnnotationsListRequest. All three values are boxed Longs, so any left unset stays null and
 * NON_NULL drops it from the JSON instead of sending 0. Keys Jackson does not recognize are
 * collected in additionalProperties and written back as top-level keys. equals and hashCode both
 * use the three numbers plus the extras, keeping the two consistent.
 */
package com.brivoro.drive.api.json.annotations.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Output follows this order, not the declaration order: a body with page 2, versionNumber 3 and no
 * itemsPerPage is written as {"versionNumber":3,"page":2}.
 */
@SuppressWarnings("javadoc")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "versionNumber",
    "itemsPerPage",
    "page"
})
public class AnnotationsListRequestBody {

    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    @JsonProperty("page")
    private Long page;
    @JsonProperty("versionNumber")
    private Long versionNumber;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof AnnotationsListRequestBody) == false) {
            return false;
        }
        AnnotationsListRequestBody rhs = ((AnnotationsListRequestBody) other);
        // All three numbers and the extras must match; a body with page 1 differs from one whose
        // page is null, while two null pages are equal.
        return new EqualsBuilder().append(this.versionNumber, rhs.versionNumber).append(this.itemsPerPage, rhs.itemsPerPage).append(this.page, rhs.page).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller's changes reach equality and
        // serialization.
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The itemsPerPage
     */
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    /**
     * 
     * @return
     *     The page
     */
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    /**
     * 
     * @return
     *     The versionNumber
     */
    @JsonProperty("versionNumber")
    public Long getVersionNumber() {
        return versionNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal bodies always hash alike.
        return new HashCodeBuilder().append(this.versionNumber).append(this.itemsPerPage).append(this.page).append(this.additionalProperties).toHashCode();
    }

    /**
     * 
     * @param name
     *     The property name
     * @param value
     *     The property value
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Putting an existing name again overwrites its value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param itemsPerPage
     *     The itemsPerPage
     */
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * 
     * @param page
     *     The page
     */
    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    /**
     * 
     * @param versionNumber
     *     The versionNumber
     */
    @JsonProperty("versionNumber")
    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    @Override
    public String toString() {
        // Reflection prints every declared field, the extras map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
