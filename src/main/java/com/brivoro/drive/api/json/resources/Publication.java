/*
 * Jackson binding for a publication: an artwork id, a title, a description, two enum settings, an
 * untyped item list and two codes. Reading fills the declared fields through the annotated setters
 * and sends any unknown key to the additional-property map. Writing emits the fields in the
 * annotation's order, skips nulls and appends the extra keys. equals, hashCode and toString all
 * work by reflection over every field.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.PublisherChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Output order comes from this list, not from the order the fields are declared, so
 * publisherChannel is written first; null values are left out entirely.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "publisherChannel",
    "description",
    "artworkId",
    "title",
    "items",
    "pageProgressionDirection",
    "initiationCode",
    "publishTransactionId"
})
public class Publication {

    @JsonProperty("artworkId")
    private Long artworkId;
    @JsonProperty("description")
    private String description;
    @JsonProperty("initiationCode")
    private String initiationCode;
    // Elements are typed as Object, so Jackson fills them with generic structures such as maps and
    // lists rather than a model class, and callers must cast. The list starts empty, so an
    // instance whose items were never set still writes "items": [] because NON_NULL keeps empty
    // lists.
    @JsonProperty("items")
    private List<Object> items = new ArrayList<Object>();
    @JsonProperty("pageProgressionDirection")
    private PageProgressionDirection pageProgressionDirection;
    @JsonProperty("publishTransactionId")
    private Long publishTransactionId;
    @JsonProperty("publisherChannel")
    private PublisherChannel publisherChannel;
    @JsonProperty("title")
    private String title;
    // Receives every JSON property not declared above, so unknown keys survive a read followed by
    // a write.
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

    @JsonProperty("artworkId")
    public Long getArtworkId() {
        return artworkId;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("initiationCode")
    public String getInitiationCode() {
        return initiationCode;
    }

    @JsonProperty("items")
    public List<Object> getItems() {
        return items;
    }

    @JsonProperty("pageProgressionDirection")
    public PageProgressionDirection getPageProgressionDirection() {
        return pageProgressionDirection;
    }

    @JsonProperty("publishTransactionId")
    public Long getPublishTransactionId() {
        return publishTransactionId;
    }

    @JsonProperty("publisherChannel")
    public PublisherChannel getPublisherChannel() {
        return publisherChannel;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    // The hash comes from all fields. Changing a value through a setter after the object is put in
    // a HashSet, or used as a HashMap key, leaves it impossible to find there.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("artworkId")
    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("initiationCode")
    public void setInitiationCode(String initiationCode) {
        this.initiationCode = initiationCode;
    }

    @JsonProperty("items")
    public void setItems(List<Object> items) {
        // Replaces the list reference itself. Passing null removes the items property from the
        // output and makes getItems return null.
        this.items = items;
    }

    @JsonProperty("pageProgressionDirection")
    public void setPageProgressionDirection(PageProgressionDirection pageProgressionDirection) {
        this.pageProgressionDirection = pageProgressionDirection;
    }

    @JsonProperty("publishTransactionId")
    public void setPublishTransactionId(Long publishTransactionId) {
        this.publishTransactionId = publishTransactionId;
    }

    @JsonProperty("publisherChannel")
    public void setPublisherChannel(PublisherChannel publisherChannel) {
        this.publisherChannel = publisherChannel;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
