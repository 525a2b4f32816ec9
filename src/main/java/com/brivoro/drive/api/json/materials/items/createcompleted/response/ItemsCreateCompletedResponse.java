/*
 * Jackson-mapped response envelope that pairs an ItemsCreateCompletedResponseBody with a code and
 * a message, for the Responsible contract. On output the keys follow the order body, message,
 * code, and null fields are left out. Keys the class does not declare are collected into
 * additionalProperties while reading and written back as top-level keys while writing. Equality,
 * hashing and text form are all computed by reflection over every field, including the nested
 * body.
 */
package com.brivoro.drive.api.json.materials.items.createcompleted.response;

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
 * ItemsCreateCompletedResponse
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class ItemsCreateCompletedResponse implements Responsible {

    /**
     * body
     */
    @JsonProperty("body")
    private ItemsCreateCompletedResponseBody body;
    /**
     * code
     */
    @JsonProperty("code")
    private String code;
    /**
     * message
     */
    @JsonProperty("message")
    private String message;
    // Excluded from direct mapping; its contents are exposed only through the any-getter and
    // any-setter pair below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(java.lang.Object other) {
        // Reflection compares body, code, message and the extra map; the body's own equals decides
        // whether nested bodies match.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the backing map itself, so changes made by a caller show up in this response.
        return this.additionalProperties;
    }

    /**
     * body
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public ItemsCreateCompletedResponseBody getBody() {
        // Null when the JSON had no "body" key or an explicit null.
        return body;
    }

    /**
     * code
     * 
     * @return
     *     The code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * message
     * 
     * @return
     *     The message
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Covers the same four fields as equals, which keeps hashing consistent with equality.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for every undeclared key; a key that appears twice keeps only its
        // last value.
        this.additionalProperties.put(name, value);
    }

    /**
     * body
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(ItemsCreateCompletedResponseBody body) {
        // The body is stored by reference, so later changes to it affect this response too.
        this.body = body;
    }

    /**
     * code
     * 
     * @param code
     *     The code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * message
     * 
     * @param message
     *     The message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The output includes the extra-property map and the nested body's own toString.
        return ToStringBuilder.reflectionToString(this);
    }

}
