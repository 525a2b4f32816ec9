/*
 * Jackson-mapped body carrying a visitorId. Unknown JSON fields are kept in additionalProperties
 * through the any-setter and any-getter, so they survive a read-then-write. A null visitorId is
 * left out on output. equals and hashCode cover both visitorId and the extras.
 */
package com.brivoro.auth.api.json.allcate.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"visitorId"
})
public class AllocateResponseBody {

	@JsonProperty("visitorId")
	private String visitorId;
	// Ignored as a property itself, so its entries are written at the same level as visitorId.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	/**
	 * No args constructor for use in serialization
	 */
	public AllocateResponseBody() {
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// Also rejects null, because instanceof is false for it.
		if ((other instanceof AllocateResponseBody) == false) {
			return false;
		}
		AllocateResponseBody rhs = ((AllocateResponseBody) other);
		// Two bodies with the same visitorId still differ if their unknown fields differ.
		return new EqualsBuilder().append(visitorId, rhs.visitorId).append(additionalProperties, rhs.additionalProperties).isEquals();
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		// Hands out the map itself, not a copy.
		return this.additionalProperties;
	}

	@JsonProperty("visitorId")
	public String getVisitorId() {
		return visitorId;
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal bodies get equal hashes.
		return new HashCodeBuilder().append(visitorId).append(additionalProperties).toHashCode();
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A name that is already present is overwritten.
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("visitorId")
	public void setVisitorId(String visitorId) {
		this.visitorId = visitorId;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
