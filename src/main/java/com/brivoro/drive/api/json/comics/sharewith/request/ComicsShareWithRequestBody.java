/*
 * Request body carrying a single userId for the share-with call, bound by Jackson and exposed
 * through ContainersShareWithBodyRequestable. A null userId is left out of the output. Keys from
 * setAdditionalProperty, or unknown properties read from JSON, travel in a side map that is
 * written back at the top level.
 */
package com.brivoro.drive.api.json.comics.sharewith.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.sharewith.request.ContainersShareWithBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "userId"
})
public class ComicsShareWithRequestBody implements ContainersShareWithBodyRequestable {

    @JsonProperty("userId")
    private Long userId;
    // Excluded from normal binding so it is never written as a nested object; only the any-getter
    // and any-setter touch it.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Field-by-field reflection comparison: two bodies with the same userId still differ when
        // their extra-property maps differ.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("userId")
    public Long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // HashMap put, so a second value under the same name overwrites the first.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("userId")
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
