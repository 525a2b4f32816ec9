/*
 * Maps the brush lock response: a body object plus the code and message strings declared by
 * Responsible, with unrecognized top-level keys kept in additionalProperties for a round trip.
 * JSON output follows the order body, message, code regardless of field order, and null fields are
 * left out, so a response with only code and message set writes {"message":...,"code":...}.
 * equals, hashCode and toString use reflection over all four fields.
 */
package com.brivoro.drive.api.json.materials.brushes.lock.response;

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
 * Drive APIにてブラシファイルをロックするためのレスポンス
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "body", "message", "code" })
public class BrushesLockResponse implements Responsible {

    // The body accessors are declared here rather than through Responsible, so code holding only a
    // Responsible reference reaches code and message but not the body.
    @JsonProperty("body")
    private BrushesLockResponseBody body;

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Compares body, code, message and additionalProperties field by field; two nulls in the
        // same field count as equal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public BrushesLockResponseBody getBody() {
        return body;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.Responsible#getCode()
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.Responsible#getMessage()
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Any key other than body, code and message lands here when reading, and is written back
        // beside them when writing.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(BrushesLockResponseBody body) {
        this.body = body;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.Responsible#setCode(java.lang.String)
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @see com.brivoro.drive.api.interfaces.Responsible#setMessage(java.lang.String)
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
