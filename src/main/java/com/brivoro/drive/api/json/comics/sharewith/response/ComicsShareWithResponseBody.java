/*
 * Maps the JSON body of a share-with response, exposing ownerId and teamCreated through the
 * ContainersShareWithBodyResponsible contract. Jackson sets the two known fields by name and hands
 * each other key to setAdditionalProperty. For example, {"ownerId":5,"teamCreated":true,"x":1}
 * yields ownerId 5, teamCreated true and a one-entry map x to 1. On output, null fields are
 * dropped and the known keys come out in the order ownerId, then teamCreated. equals, hashCode and
 * toString all draw on the three fields.
 */
package com.brivoro.drive.api.json.comics.sharewith.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.sharewith.response.ContainersShareWithBodyResponsible;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ownerId",
    "teamCreated"
})
public class ComicsShareWithResponseBody implements ContainersShareWithBodyResponsible {

    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("teamCreated")
    private Boolean teamCreated;
    // Starts empty and is never reassigned, so it is never null; a repeated key replaces the
    // earlier value because put overwrites.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public ComicsShareWithResponseBody() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ComicsShareWithResponseBody) == false) {
            return false;
        }
        ComicsShareWithResponseBody rhs = ((ComicsShareWithResponseBody) other);
        // Both wrapper fields compare by value and null-safely, so a body whose teamCreated is
        // null differs from one whose teamCreated is false.
        return new EqualsBuilder().append(this.ownerId, rhs.ownerId).append(this.teamCreated, rhs.teamCreated).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the map itself rather than a copy, so changes a caller makes alter what equals,
        // hashCode and serialization see.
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

    /**
     * 
     * @return
     *     The teamCreated
     */
    @Override
    @JsonProperty("teamCreated")
    public Boolean getTeamCreated() {
        return teamCreated;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(ownerId).append(teamCreated).append(additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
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

    /**
     * 
     * @param teamCreated
     *     The teamCreated
     */
    @Override
    @JsonProperty("teamCreated")
    public void setTeamCreated(Boolean teamCreated) {
        this.teamCreated = teamCreated;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
