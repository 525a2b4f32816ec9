/*
 * A Jackson envelope for a profile request. It holds one nested "body" object plus any unknown
 * top-level keys and is marked Requestable. equals and hashCode are built by hand from body and
 * additionalProperties in the same order, so the two stay consistent. toString uses reflection.
 */
package com.brivoro.auth.api.json.profile.request;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
		"body"
})
public class ProfileRequest
        implements Requestable {

	// A null body is left out of the JSON because of NON_NULL.
	@JsonProperty("body")
	private ProfileRequestBody body;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	/**
	 * No args constructor for use in serialization
	 */
	public ProfileRequest() {
	}

	@Override
	public boolean equals(Object other) {
		// The identity check returns true at once, without comparing fields.
		if (other == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false. Subclass instances pass
		// this check.
		if ((other instanceof ProfileRequest) == false) {
			return false;
		}
		ProfileRequest rhs = ((ProfileRequest) other);
		// EqualsBuilder.append counts two null bodies as equal and null against non-null as
		// unequal. It compares the maps by their entries.
		return new EqualsBuilder().append(body, rhs.body)
		                          .append(additionalProperties, rhs.additionalProperties).isEquals();
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonProperty("body")
	public ProfileRequestBody getBody() {
		return body;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal envelopes hash the same.
		return new HashCodeBuilder().append(body)
		                            .append(additionalProperties).toHashCode();
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A repeated key overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("body")
	public void setBody(ProfileRequestBody body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
