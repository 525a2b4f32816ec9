/*
 * Wraps the publish request body in a top-level object whose only declared JSON property is body,
 * which is left out when null. Callers build an IllustrationsPublishRequestBody, pass it to
 * setBody, and Jackson serializes the wrapper. Entries placed in additionalProperties are written
 * beside body at the top level. When reading, unknown top-level properties are collected in that
 * map instead of failing deserialization.
 */
package com.brivoro.drive.api.json.illustrations.publish.request;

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
 * 記事公開APIへリクエスト
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body"
})
public class IllustrationsPublishRequest
	implements Requestable {

    /**
     * 記事公開メッセージのボディ
     * 
     */
    @JsonProperty("body")
    private IllustrationsPublishRequestBody body;
    // Starts empty so the any-setter can add to it at once. It is never serialized under its own
    // name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
	// Reflection compares body and the extra-properties map. body is compared through its own
	// equals, which checks its three fields and its extra map.
	return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public IllustrationsPublishRequest() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
	// Returns the live map, so additions here appear in the serialized request.
	return this.additionalProperties;
    }

    /**
     * 記事公開メッセージのボディ
     * 
     * @return The body
     */
    @JsonProperty("body")
    public IllustrationsPublishRequestBody getBody() {
	return body;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
    }

    /**
     * 記事公開メッセージのボディ
     * 
     * @param body The body
     */
    @JsonProperty("body")
    public void setBody(IllustrationsPublishRequestBody body) {
	this.body = body;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
	return ToStringBuilder.reflectionToString(this);
    }

}
