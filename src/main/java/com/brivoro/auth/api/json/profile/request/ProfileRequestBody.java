/*
 * A Jackson body with no declared properties. Every JSON key it receives lands in
 * additionalProperties through the any-setter, and the any-getter writes each one back out as a
 * top-level key. Equality and hash depend only on that map.
 */
package com.brivoro.auth.api.json.profile.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({

})
public class ProfileRequestBody {

	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	/**
	 * No args constructor for use in serialization
	 */
	public ProfileRequestBody() {
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof ProfileRequestBody) == false) {
			return false;
		}
		ProfileRequestBody rhs = ((ProfileRequestBody) other);
		// Two bodies are equal when their maps hold the same pairs. Two fresh instances, each with
		// an empty map, are equal.
		return new EqualsBuilder().append(additionalProperties, rhs.additionalProperties).isEquals();
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@Override
	public int hashCode() {
		// Built from the same map as equals, so equal bodies hash the same.
		return new HashCodeBuilder().append(additionalProperties).toHashCode();
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A repeated key overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
