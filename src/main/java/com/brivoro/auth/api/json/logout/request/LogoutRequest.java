/*
 * Wraps a logout request body under a single top-level "body" key for Jackson and exposes it as a
 * Requestable. Unrecognized top-level keys go into a side map and are written back out on
 * serialization. Equality, hashing and toString all work by reflection over the fields.
 */
package com.brivoro.auth.api.json.logout.request;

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
@JsonPropertyOrder({"body"})
public class LogoutRequest implements Requestable {

    @JsonProperty("body")
    private LogoutRequestBody body;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * no args constructor for jackson
     */
    public LogoutRequest() {
    }

    public boolean equals(Object o) {
        // reflectionEquals compares body and the extra-key map alike, so a field added later joins
        // equality without editing this method.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public LogoutRequestBody getBody() {
        return body;
    }

    public int hashCode() {
        // Reflection hashing walks the same fields as reflectionEquals, keeping the
        // equals/hashCode contract.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Each unknown key overwrites any earlier value stored under the same name.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(LogoutRequestBody body) {
        this.body = body;
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
