/*
 * Holds a response envelope that Jackson maps to and from JSON: a code, a message, a typed body,
 * and a map for any other top-level keys. On reading, named keys go through the annotated setters
 * and every unknown key goes to setAdditionalProperty. On writing, the any-getter puts those
 * extras back beside body, message and code, and null fields are left out. Equality, hash code and
 * string form come from reflection over the fields, so the extras map counts too.
 */
package com.brivoro.drive.api.json.materials.tiles.update.response;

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
 * Writes body first, then message, then code, even though the fields are declared in the opposite
 * order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class TilesUpdateResponse implements Responsible {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("body")
    private TilesUpdateResponseBody body;
    // Starts as an empty map, so the any-getter and the reflective equals never meet null here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("body")
    public TilesUpdateResponseBody getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(TilesUpdateResponseBody body) {
        this.body = body;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so a caller's changes reach the next
        // serialization and equality.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value, so only the last one seen is kept.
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
