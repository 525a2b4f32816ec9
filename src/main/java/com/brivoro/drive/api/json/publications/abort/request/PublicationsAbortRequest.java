/*
 * Models the JSON request for aborting a publication: one optional body object plus any extra
 * top-level keys. Jackson fills it through the annotated setters and the any-setter. It writes the
 * request back with body first, then the extra keys, and drops body when it is null. Equality,
 * hashing and toString all cover both the body and the extra-key map, so two requests match only
 * when both agree.
 */
package com.brivoro.drive.api.json.publications.abort.request;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body"
})
public class PublicationsAbortRequest implements Requestable {

    @JsonProperty("body")
    private PublicationsAbortRequestBody body;
    // Holds every JSON key other than body and is kept out of normal property handling, so it is
    // reached only through the any-getter and any-setter.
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
        if (!(other instanceof PublicationsAbortRequest)) {
            return false;
        }
        PublicationsAbortRequest rhs = ((PublicationsAbortRequest) other);
        // Compares body and the extra-key map by value, so two separately parsed requests with the
        // same JSON are equal.
        return new EqualsBuilder().append(
                this.body, rhs.body).append(
                this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public PublicationsAbortRequestBody getBody() {
        return body;
    }

    /**
     * Returns a hash code value for this object.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(
                this.body).append(
                this.additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(final PublicationsAbortRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
