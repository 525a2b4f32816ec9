/*
 * Jackson-mapped response holding a body, a message and a code. JSON fields it does not know are
 * gathered into additionalProperties by the any-setter and written back out by the any-getter, so
 * a read-then-write keeps them. Null fields are left out on output, and the declared property
 * order is used. The code and message accessors come from the Responsible interface. Equality and
 * hashing cover all four fields.
 */
package com.brivoro.auth.api.json.allcate.response;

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
@JsonPropertyOrder({
		"body",
		"message",
		"code"
})
public class AllocateResponse implements Responsible {

	@JsonProperty("body")
	private AllocateResponseBody body;
	@JsonProperty("message")
	private String message;
	@JsonProperty("code")
	private String code;
	// Ignored so the map is not written as its own property, while its entries are still written
	// at top level.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	/**
	 * No args constructor for use in serialization
	 */
	public AllocateResponse() {
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if ((other instanceof AllocateResponse) == false) {
			return false;
		}
		AllocateResponse rhs = ((AllocateResponse) other);
		// Extra properties count, so two responses with the same body, message and code but
		// different unknown fields are not equal.
		return new EqualsBuilder().append(body, rhs.body).append(message, rhs.message).append(code, rhs.code)
		                          .append(additionalProperties, rhs.additionalProperties).isEquals();
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map, so a caller's changes alter this object.
		return this.additionalProperties;
	}

	@JsonProperty("body")
	public AllocateResponseBody getBody() {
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
		return new HashCodeBuilder().append(body).append(message).append(code).append(additionalProperties)
		                            .toHashCode();
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A repeated name replaces the earlier value, so the last one wins.
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("body")
	public void setBody(AllocateResponseBody body) {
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
		// Builds the text by reflection over all fields, the extras map included.
		return ToStringBuilder.reflectionToString(this);
	}

}
