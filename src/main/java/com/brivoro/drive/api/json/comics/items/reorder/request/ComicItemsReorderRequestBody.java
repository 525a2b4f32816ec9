/*
 * Models a reorder request as a list of item ids under "ordered". Any other top-level JSON keys
 * are caught in a map and written back out at the same level.
 */
package com.brivoro.drive.api.json.comics.items.reorder.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.reorder.request.ContainerItemsReorderBodyRequestable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ordered"
})
public class ComicItemsReorderRequestBody implements ContainerItemsReorderBodyRequestable {
    // Starts as an empty list, so a body without "ordered" still serializes it as [] rather than
    // leaving the key out.
    @JsonProperty("ordered")
    private List<Long> ordered = new ArrayList<Long>();
    // Holds the unknown keys in arrival order of calls, and a repeated name keeps only its last
    // value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Compares every field by reflection, the extra-keys map included, so two bodies with the same
    // order but different extra keys are not equal.
    @Override
    public boolean equals(Object serializedItem) {
        return EqualsBuilder.reflectionEquals(this, serializedItem);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @Override
    @JsonProperty("ordered")
    public List<Long> getOrdered() {
        return ordered;
    }

    // Also built by reflection over the same fields, which keeps it in step with equals.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    // Passing null stores null, and with the NON_NULL setting the "ordered" key is then left out
    // of the output.
    @Override
    @JsonProperty("ordered")
    public void setOrdered(List<Long> ordered) {
        this.ordered = ordered;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
