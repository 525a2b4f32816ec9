/*
 * Carries the new owner id for a transfer-owner request body and satisfies
 * ContainersTransferOwnerBodyRequestable, whose contract also covers the extra-key accessors.
 * Jackson binds ownerId, keeps unknown keys in a map and writes them back, leaving ownerId out
 * when it is null.
 */
package com.brivoro.drive.api.json.comics.transferowner.request;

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
public class ComicsTransferOwnerRequestBody implements ContainersTransferOwnerBodyRequestable {

    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public ComicsTransferOwnerRequestBody() {
    }

    @Override
    public boolean equals(Object other) {
        // reflectionEquals reads every non-static, non-transient field, here ownerId and the
        // extra-key map, so any instance field declared on this class takes part without editing
        // this method.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The ownerId
     */
    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    public int hashCode() {
        // reflectionHashCode walks the same fields as reflectionEquals, so equal objects get equal
        // hashes.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for each key other than ownerId; a repeated name keeps only its last
        // value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param ownerId
     *     The ownerId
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
