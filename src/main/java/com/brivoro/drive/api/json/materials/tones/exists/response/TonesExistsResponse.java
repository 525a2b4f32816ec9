/*
 * Holds the envelope of a JSON reply that Jackson reads and writes: a nested
 * TonesExistsResponseBody under "body", plus string "code" and "message" fields. Top-level keys
 * with no declared property are kept in a side map, so reading a reply and writing it back keeps
 * them. Null fields are left out of the written JSON. equals and hashCode cover the three
 * properties together with the extra keys.
 */
package com.brivoro.drive.api.json.materials.tones.exists.response;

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
@JsonPropertyOrder({"body", "code", "message"})
public class TonesExistsResponse implements Responsible {

    @JsonProperty("body")
    private TonesExistsResponseBody body;
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    // Collects unknown top-level keys through setAdditionalProperty. JsonIgnore stops the map from
    // also being written as a nested "additionalProperties" object, because the any-getter already
    // writes its entries flat.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof TonesExistsResponse) == false) {
            return false;
        }
        TonesExistsResponse rhs = ((TonesExistsResponse) other);
        // EqualsBuilder treats two nulls as equal, so two fresh responses with nothing set compare
        // equal, while an extra key present on only one side makes them unequal.
        return new EqualsBuilder().append(this.body, rhs.body).append(this.code, rhs.code).append(this.message, rhs.message).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public TonesExistsResponseBody getBody() {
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

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.body).append(this.code).append(this.message).append(this.additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value. For input {"code":"0","extra":1}, only
        // "extra" lands here, because "code" has its own setter.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(TonesExistsResponseBody body) {
        this.body = body;
    }

    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
