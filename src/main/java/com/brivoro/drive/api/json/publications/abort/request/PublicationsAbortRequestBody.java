/*
 * Models the body of the abort request: one optional force flag plus any unrecognised keys.
 * Jackson reads force through the annotated setter and sends every other key into the
 * extra-properties map. On output force is written first and is left out entirely when null.
 * Equality and hashing use the same two fields, which keeps them consistent for use in sets or as
 * map keys.
 */
package com.brivoro.drive.api.json.publications.abort.request;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "force"
})
public class PublicationsAbortRequestBody {

    @JsonProperty("force")
    private Boolean force;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * Returns whether the argument is equal to this object.
     *
     * @param other the other object
     */
    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PublicationsAbortRequestBody)) {
            return false;
        }
        PublicationsAbortRequestBody rhs = ((PublicationsAbortRequestBody) other);
        return new EqualsBuilder().append(
                this.force, rhs.force).append(
                this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so anything a caller adds here is written out
        // on the next serialization.
        return this.additionalProperties;
    }

    @JsonProperty("force")
    public Boolean getForce() {
        return force;
    }

    /**
     * Returns a hash code value for this object.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(
                this.force).append(
                this.additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        // A repeated key replaces the earlier value, since the map keeps one entry per name.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("force")
    public void setForce(final Boolean force) {
        this.force = force;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
