package com.brivoro.drive.api.json.illustrations.versions.list.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.list.response.VersionsListBodyResponsible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(
{ "totalItems", "items", "relatedUsers" })
public class IllustrationsVersionsListResponseBody implements VersionsListBodyResponsible
{

	@JsonProperty("totalItems")
	private java.lang.Long totalItems;
	@JsonProperty("items")
	private List<com.brivoro.drive.api.json.resources.Version> items = new ArrayList<com.brivoro.drive.api.json.resources.Version>();
	@JsonProperty("relatedUsers")
	private List<com.brivoro.drive.api.json.resources.RelatedUser> relatedUsers = new ArrayList<com.brivoro.drive.api.json.resources.RelatedUser>();
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@Override
	public boolean equals(Object o)
	{
		return EqualsBuilder.reflectionEquals(this, o);
	}

	@Override
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	@Override
	@JsonProperty("items")
	public List<com.brivoro.drive.api.json.resources.Version> getItems()
	{
		return items;
	}

	@Override
	@JsonProperty("relatedUsers")
	public List<com.brivoro.drive.api.json.resources.RelatedUser> getRelatedUsers()
	{
		return relatedUsers;
	}

	@Override
	@JsonProperty("totalItems")
	public java.lang.Long getTotalItems()
	{
		return totalItems;
	}

	@Override
	public int hashCode()
	{
		return (HashCodeBuilder.reflectionHashCode(this));
	}

	@Override
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	@Override
	@JsonProperty("items")
	public void setItems(List<com.brivoro.drive.api.json.resources.Version> items)
	{
		this.items = items;
	}

	@Override
	@JsonProperty("relatedUsers")
	public void setRelatedUsers(
			List<com.brivoro.drive.api.json.resources.RelatedUser> relatedUsers)
	{
		this.relatedUsers = relatedUsers;
	}

	@Override
	@JsonProperty("totalItems")
	public void setTotalItems(java.lang.Long totalItems)
	{
		this.totalItems = totalItems;
	}

	@Override
	public String toString()
	{
		return (ToStringBuilder.reflectionToString(this));
	}

}
