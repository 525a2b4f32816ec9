/*
 * Models the JSON envelope returned by the publish API: a body holding the issued content ID and
 * URL, plus a status code and a result message. These are written in the order body, message,
 * code, with nulls omitted. Jackson populates the object through the setters. Any top-level
 * property without a setter is routed into additionalProperties by the any-setter and written back
 * by the any-getter, so unknown fields round-trip. equals, hashCode and toString all reflect over
 * every field, including the nested body and the extra map.
 */
package com.brivoro.drive.api.json.illustrations.publish.response;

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
 * 記事公開APIからの応答
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
public class IllustrationsPublishResponse implements Responsible {

    /**
     * 記事公開レスポンスメッセージのボディ
     * 
     */
    @JsonProperty("body")
    private IllustrationsPublishResponseBody body;
    /**
     * ステータスコード
     * 
     */
    @JsonProperty("code")
    private String code;
    /**
     * 処理結果のメッセージ
     * 
     */
    @JsonProperty("message")
    private String message;
    // Begins as an empty map so the any-setter never meets null. It is ignored as a named
    // property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
	// Reflection-based, so the nested body takes part through its own reflective equals, and the
	// extra map must match as well.
	return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public IllustrationsPublishResponse() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
	// Hands out the live map, so changes made by a caller show up in later serialization and in
	// equals.
	return this.additionalProperties;
    }

    /**
     * 記事公開レスポンスメッセージのボディ
     * 
     * @return The body
     */
    @JsonProperty("body")
    public IllustrationsPublishResponseBody getBody() {
	return body;
    }

    /**
     * ステータスコード
     * 
     * @return The code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
	return code;
    }

    /**
     * 処理結果のメッセージ
     * 
     * @return The message
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
	return message;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	// A reflective hash over the same fields that equals compares, so equal responses hash alike.
	return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
	// A name seen twice keeps only the last value.
	this.additionalProperties.put(name, value);
    }

    /**
     * 記事公開レスポンスメッセージのボディ
     * 
     * @param body The body
     */
    @JsonProperty("body")
    public void setBody(IllustrationsPublishResponseBody body) {
	this.body = body;
    }

    /**
     * ステータスコード
     * 
     * @param code The code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
	this.code = code;
    }

    /**
     * 処理結果のメッセージ
     * 
     * @param message The message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
	this.message = message;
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
