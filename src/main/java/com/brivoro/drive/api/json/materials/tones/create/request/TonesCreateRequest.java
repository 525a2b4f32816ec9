/*
 * Wraps a tone-create payload under a single body key for Jackson, as a Requestable. The body
 * setter receives the parsed TonesCreateRequestBody, and any other top-level key lands in the
 * extras map. When writing, those extras are emitted next to body, and a null body is omitted.
 * Equals, hash code and toString are reflective, so two requests match only when both body and
 * extras match.
 */
package com.brivoro.drive.api.json.materials.tones.create.request;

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

/**
 * トーン追加API
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class TonesCreateRequest implements Requestable {

    @JsonProperty("body")
    private TonesCreateRequestBody body;
    // Created empty with the object, and getAdditionalProperties hands out this same map, so
    // outside changes reach serialization and equality.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("body")
    public TonesCreateRequestBody getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(TonesCreateRequestBody body) {
        this.body = body;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
