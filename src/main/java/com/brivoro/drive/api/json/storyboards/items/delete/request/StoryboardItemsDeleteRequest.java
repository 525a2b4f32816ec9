/*
 * Carries the request payload for deleting storyboard items as a single JSON "body" property,
 * which Jackson reads and writes through the annotated getter and setter. Null fields are left out
 * of the output. Any other JSON keys are kept in a side map while reading and written back beside
 * "body".
 */
package com.brivoro.drive.api.json.storyboards.items.delete.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Requestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ストーリーボード項目削除API で使用する リクエスト情報を保持するためのクラスです。
 *
 */

@JsonPropertyOrder({
        "body"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoryboardItemsDeleteRequest implements Requestable {

    // Stays null until setBody is called, and while it is null the NON_NULL rule drops "body" from
    // the serialized JSON entirely.
    @JsonProperty("body")
    private StoryboardItemsDeleteRequestBody body;
    // Filled only by setAdditionalProperty; Map.put keeps just the last value when a key repeats.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public StoryboardItemsDeleteRequest() {
    }

    @Override
    public boolean equals(Object other) {
        // Reflection compares every instance field, additionalProperties included, so two requests
        // with equal bodies but different extra keys are not equal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the stored map itself, so changes made by the caller show up in later
        // serialization, equals and toString.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public StoryboardItemsDeleteRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(StoryboardItemsDeleteRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
