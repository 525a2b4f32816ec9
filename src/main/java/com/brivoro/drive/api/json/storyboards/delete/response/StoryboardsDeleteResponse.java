/*
 * Models the JSON reply to a storyboard delete call: a nested body, message and code strings, and
 * a side map for any other top-level keys. Jackson reads it through the annotated setters and the
 * any-setter, and writes it through the getters and the any-getter; equality, hashing and text
 * form come from reflection over every field.
 */
package com.brivoro.drive.api.json.storyboards.delete.response;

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

/**
 * Null fields are left out when writing, so an unset body, message or code produces no key at all;
 * listed keys come out in this order, followed by the collected extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
public class StoryboardsDeleteResponse implements Responsible {

    @JsonProperty("body")
    private StoryboardsDeleteResponseBody body;
    @JsonProperty("message")
    private String message;
    @JsonProperty("code")
    private String code;
    // Catches keys that match no declared property, so unknown fields in a reply land here instead
    // of making deserialization fail.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonProperty("body")
    public StoryboardsDeleteResponseBody getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(StoryboardsDeleteResponseBody body) {
        this.body = body;
    }

    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }


    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, as with any HashMap put.
        additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
