/*
 * Carries the JSON request body that names a new owner for a draft comic container, read and
 * written by Jackson. The owner ID is written only when it is not null. Any other JSON keys are
 * collected into a map when reading and written back flat beside the owner ID, so unknown fields
 * survive a round trip.
 */
package com.brivoro.drive.api.json.draftcomics.transferowner.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.transferowner.request.ContainersTransferOwnerBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ownerId"
})
public class DraftcomicsTransferOwnerRequestBody
    implements ContainersTransferOwnerBodyRequestable
{

    /**
     * このイメージコンテナの新しいオーナーのユーザID
     */
    @JsonProperty("ownerId")
    private Long ownerId;
    // Ignored so the map does not appear as a nested key; the any-getter emits its entries
    // instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object obj) {
        // Compares both fields, so two bodies with the same owner but different extra keys are
        // unequal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so a caller's changes show up in the next serialization.
        return this.additionalProperties;
    }

    /**
     * このイメージコンテナの新しいオーナーのユーザID
     */
    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal bodies hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * このイメージコンテナの新しいオーナーのユーザID
     */
    @Override
    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
