/*
 * Wraps an annotation inactivation body in a JSON object with a single "body" property, for use
 * wherever a Requestable is expected. Jackson fills body from that key and routes every other
 * top-level key into additionalProperties, which are written back out flat beside body. equals and
 * hashCode compare both, so two requests with the same body but different extra keys are unequal.
 */
package com.brivoro.drive.api.json.annotations.inactivate.request;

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

@SuppressWarnings("javadoc")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class AnnotationsInactivateRequest implements Requestable {

    @JsonProperty("body")
    private AnnotationsInactivateRequestBody body;
    // Not serialized as a field of its own; its entries appear through the any-getter and
    // any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if ((other instanceof AnnotationsInactivateRequest) == false) {
            return false;
        }
        AnnotationsInactivateRequest rhs = ((AnnotationsInactivateRequest) other);
        return new EqualsBuilder().append(this.body, rhs.body).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller's changes alter both equality and the
        // serialized output.
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public AnnotationsInactivateRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.body).append(this.additionalProperties).toHashCode();
    }

    /**
     * 
     * @param name
     *     The property name
     * @param value
     *     The property value
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value instead of adding a second entry.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(AnnotationsInactivateRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Reflection prints every declared field, including the extras map.
        return ToStringBuilder.reflectionToString(this);
    }

}
