/*
 * Jackson data holder for a JSON response that carries a contentId string and a url, with any
 * other fields kept in a map. Null fields are left out when written, and url is written before
 * contentId. Equality, hashing and text form all work by reflection over every field.
 */
package com.brivoro.drive.api.json.draftcomics.publish.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.publish.response.ContainersPublishBodyResponsible;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ドラフトコミックの投稿のレスポンスボディー
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"url",
	"contentId"
})
public class DraftcomicsPublishResponseBody implements ContainersPublishBodyResponsible{

	@JsonProperty("contentId")
	private String contentId;

	@JsonProperty("url")
	private URI url;


	// @JsonAnySetter fills this map with undeclared JSON fields and @JsonAnyGetter writes them
	// back at the top level, so a round trip keeps them. @JsonIgnore stops the map appearing as a
	// property of its own.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@Override
	public boolean equals(Object o) {
		// Reflection compares every field, the extra-properties map included, so two bodies with
		// equal contentId and url but different extra fields are unequal.
		return EqualsBuilder.reflectionEquals(this, o);
	}

	/**
	*
	* @return
	* The contentId
	*/
	@Override
	@JsonProperty("contentId")
	public String getContentId() {
		return contentId;
	}

	/**
	*
	* @return
	* The url
	*/
	@Override
	@JsonProperty("url")
	public URI getUrl() {
		return url;
	}

	@Override
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	*
	* @param contentId
	* The contentId
	*/
	@Override
	@JsonProperty("contentId")
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	*
	* @param url
	* The url
	*/
	@Override
	@JsonProperty("url")
	public void setUrl(URI url) {
		this.url = url;
	}

	@Override
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// A repeated name replaces the earlier value.
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
