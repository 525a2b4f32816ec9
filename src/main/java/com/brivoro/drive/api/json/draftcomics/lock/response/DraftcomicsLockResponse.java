/*
 * Wraps the reply to a draft comic lock request: a status code and message required by the
 * Responsible contract, plus a nested DraftcomicsLockResponseBody. Jackson fills and writes it
 * through the annotated accessors, leaving out null fields and ordering keys as body, message,
 * code. Keys it does not recognise are kept in a map and written back at top level. Equality, hash
 * and string form are all computed by reflection over every field.
 */
package com.brivoro.drive.api.json.draftcomics.lock.response;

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
 * Draft comic lock response.
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class DraftcomicsLockResponse
    implements Responsible
{

    /**
     * Draft comic lock response body.
     * 
     */
    @JsonProperty("body")
    private DraftcomicsLockResponseBody body;
    /**
     * Status code
     * 
     */
    @JsonProperty("code")
    private String code;
    /**
     * Status message
     * 
     */
    @JsonProperty("message")
    private String message;
    // Unlike the list body, no field here has a default, so an unset body, code or message is
    // simply absent from the JSON while unknown keys still collect in this map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        // Reflection covers the nested body and the extra-key map, so both must match for two
        // responses to be equal.
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    // Its entries appear as top-level keys beside body, message and code.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Draft comic lock response body.
     * 
     */
    @JsonProperty("body")
    public DraftcomicsLockResponseBody getBody() {
        // Null unless the JSON carried a "body" key or setBody was called.
        return body;
    }

    /**
     * Status code
     * 
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * Status message
     * 
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A later value for the same key overwrites the earlier one.
        this.additionalProperties.put(name, value);
    }

    /**
     * Draft comic lock response body.
     * 
     */
    @JsonProperty("body")
    public void setBody(DraftcomicsLockResponseBody body) {
        this.body = body;
    }

    /**
     * Status code
     * 
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        // The value is kept as given; a null code is omitted when writing.
        this.code = code;
    }

    /**
     * Status message
     * 
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints the nested body through its own toString along with the extra-key map.
        return ToStringBuilder.reflectionToString(this);
    }

}
