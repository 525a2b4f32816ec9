/*
 * A Jackson model for an annotation list response. It holds the totalItems count, the Annotation
 * items, the related users, and any unknown keys collected into additionalProperties. The lists
 * start empty, so a fresh instance writes them as [], while totalItems is left out under NON_NULL
 * until it is set. equals, hashCode and toString reflect over every field.
 */
package com.brivoro.drive.api.json.annotations.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.Annotation;
import com.brivoro.drive.api.json.resources.RelatedUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items",
    "relatedUsers",
    "totalItems"
})
public class AnnotationsListResponseBody {

    /**
     * 格納されているアノテーションの総数
     * 
     */
    @JsonProperty("totalItems")
    private Long totalItems;
    /**
     * 格納されているアノテーションのリスト
     * 
     */
    @JsonProperty("items")
    private List<Annotation> items = new ArrayList<Annotation>();
    /**
     * ユーザーの情報
     * 
     */
    @JsonProperty("relatedUsers")
    private List<RelatedUser> relatedUsers = new ArrayList<RelatedUser>();
    // Collects response keys with no matching field. The getter returns this live map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Compares all four fields. Lists are compared element by element in order, so the same
        // annotations in a different order are not equal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 格納されているアノテーションのリスト
     * 
     */
    @JsonProperty("items")
    public List<Annotation> getItems() {
        // Returns the live list, so a caller's changes alter this object.
        return items;
    }

    /**
     * ユーザーの情報
     * 
     */
    @JsonProperty("relatedUsers")
    public List<RelatedUser> getRelatedUsers() {
        return relatedUsers;
    }

    /**
     * 格納されているアノテーションの総数
     * 
     */
    @JsonProperty("totalItems")
    public Long getTotalItems() {
        // null when the response had no totalItems. This class never derives it from the size of
        // items.
        return totalItems;
    }

    @Override
    public int hashCode() {
        // Reflects over the same fields as equals, keeping the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 格納されているアノテーションのリスト
     * 
     */
    @JsonProperty("items")
    public void setItems(List<Annotation> items) {
        // Passing null replaces the default empty list, and NON_NULL then drops "items" from the
        // output.
        this.items = items;
    }

    /**
     * ユーザーの情報
     * 
     */
    @JsonProperty("relatedUsers")
    public void setRelatedUsers(List<RelatedUser> relatedUsers) {
        this.relatedUsers = relatedUsers;
    }

    /**
     * 格納されているアノテーションの総数
     * 
     */
    @JsonProperty("totalItems")
    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String toString() {
        // Prints every field, the extra map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
