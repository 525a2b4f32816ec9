/*
 * A Jackson model for a logout response that holds message and code strings. Unknown JSON keys go
 * through the any-setter into additionalProperties, and the any-getter writes them back out. Null
 * fields are left out when writing, and message comes before code. equals, hashCode and toString
 * all use reflection over every instance field, the extra map included.
 */
package com.brivoro.auth.api.json.logout.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Responsible;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "message",
        "code"
})
public class LogoutResponse implements Responsible {

    @JsonProperty("message")
    private String message;

    @JsonProperty("code")
    private String code;

    // Collects JSON keys with no matching field. The getter returns this live map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * no args constructor for jackson
     */
    public LogoutResponse() {
    }

    public boolean equals(Object o) {
        // reflectionEquals compares every instance field, the extra map included. Two responses
        // with the same message and code but different extra keys are therefore not equal.
        return EqualsBuilder.reflectionEquals(this, o);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    public int hashCode() {
        // Reflects over the same fields as equals, so equal objects get equal hashes.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
