/*
 * Models the JSON response for fetching publication details: a body of publication data, a message
 * and a code, plus any extra keys. Jackson fills it through the annotated setters and sends
 * unlisted keys to the any-setter. It serializes in the order body, message, code, then the extra
 * keys, and skips null fields. The code and message accessors override methods declared by
 * Responsible, so callers can read them through that interface without knowing the body type.
 * Equality and hashing cover all four fields.
 */
package com.brivoro.drive.api.json.publications.detail.response;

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
        "body",
        "message",
        "code"
})
public class PublicationsDetailResponse implements Responsible {

    @JsonProperty("body")
    private PublicationsDetailResponseBody body;
    // Declared before message, but the property order annotation still puts message ahead of code
    // in the output.
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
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
        if (!(other instanceof PublicationsDetailResponse)) {
            return false;
        }
        PublicationsDetailResponse rhs = ((PublicationsDetailResponse) other);
        // All four fields must match, so two responses that differ only in an unrecognised key are
        // not equal.
        return new EqualsBuilder().append(
                this.body, rhs.body).append(
                this.message, rhs.message).append(
                this.code, rhs.code).append(
                this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public PublicationsDetailResponseBody getBody() {
        return body;
    }

    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     * Returns a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal responses always share a hash code.
        return new HashCodeBuilder().append(
                this.body).append(
                this.message).append(
                this.code).append(
                this.additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(final PublicationsDetailResponseBody body) {
        this.body = body;
    }

    @Override
    @JsonProperty("code")
    public void setCode(final String code) {
        this.code = code;
    }

    @Override
    @JsonProperty("message")
    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Reflection includes the extra-key map and calls the nested body's toString, so the
        // output can be long for a large publication.
        return ToStringBuilder.reflectionToString(this);
    }
}
