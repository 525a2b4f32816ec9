/*
 * Models the JSON body of a request that lists versions, mapped to and from JSON by Jackson
 * through the annotated getters and setters. Four optional fields hold known keys, and any other
 * key read from JSON lands in a shared map that is written back out as top-level keys. Equality,
 * hashing and text output cover all five values.
 */
package com.brivoro.drive.api.json.comics.items.versions.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.list.request.VersionsListBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * With NON_NULL, unset fields are left out, so a body with only page set to 2 serializes as
 * {"page":2}; the property order fixes the key order of the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder(
{ "excludeIncompleted", "itemsPerPage", "ordering", "page" })
public class ComicItemsVersionsListRequestBody implements VersionsListBodyRequestable
{

	@JsonProperty("excludeIncompleted")
	private Boolean excludeIncompleted;
	@JsonProperty("itemsPerPage")
	private java.lang.Long itemsPerPage;
	@JsonProperty("ordering")
	private Ordering ordering;
	@JsonProperty("page")
	private java.lang.Long page;
	// JsonIgnore stops the map from appearing as its own "additionalProperties" key; the
	// any-setter and any-getter below fill and flatten it instead.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@Override
	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}
		// instanceof is false for null, so equals(null) returns false without reaching the casts.
		if ((other instanceof ComicItemsVersionsListRequestBody) == false)
		{
			return false;
		}
		ComicItemsVersionsListRequestBody rhs = ((ComicItemsVersionsListRequestBody) other);
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(excludeIncompleted, rhs.excludeIncompleted);
		builder.append(itemsPerPage, rhs.itemsPerPage);
		builder.append(ordering, rhs.ordering);
		builder.append(page, rhs.page);
		// Unknown keys count toward equality, so two bodies with equal fields but different extra
		// keys are unequal; hashCode appends the same five values to stay consistent.
		builder.append(additionalProperties, rhs.additionalProperties);
		return builder.isEquals();
	}

	@Override
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	@Override
	@JsonProperty("excludeIncompleted")
	public Boolean getExcludeIncompleted()
	{
		return excludeIncompleted;
	}

	@Override
	@JsonProperty("itemsPerPage")
	public java.lang.Long getItemsPerPage()
	{
		return itemsPerPage;
	}

	@Override
	@JsonProperty("ordering")
	public Ordering getOrdering()
	{
		return ordering;
	}

	@Override
	@JsonProperty("page")
	public java.lang.Long getPage()
	{
		return page;
	}

	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(excludeIncompleted);
		builder.append(itemsPerPage);
		builder.append(ordering);
		builder.append(page);
		builder.append(additionalProperties);
		return builder.toHashCode();
	}

	@Override
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value)
	{
		// A repeated name overwrites the earlier value, and since the getter returns this same
		// map, changes made through it alter this object.
		this.additionalProperties.put(name, value);
	}

	@Override
	@JsonProperty("excludeIncompleted")
	public void setExcludeIncompleted(Boolean excludeIncompleted)
	{
		this.excludeIncompleted = excludeIncompleted;
	}

	@Override
	@JsonProperty("itemsPerPage")
	public void setItemsPerPage(java.lang.Long itemsPerPage)
	{
		this.itemsPerPage = itemsPerPage;
	}

	@Override
	@JsonProperty("ordering")
	public void setOrdering(Ordering ordering)
	{
		this.ordering = ordering;
	}

	@Override
	@JsonProperty("page")
	public void setPage(java.lang.Long page)
	{
		this.page = page;
	}

	@Override
	public String toString()
	{
		// Reflection lists every field, the extra-keys map included.
		return (ToStringBuilder.reflectionToString(this));
	}

}
