package com.brivoro.drive.api.json.illustrations.versions.list.response;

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
@JsonPropertyOrder(
{ "body", "message", "code" })
public class IllustrationsVersionsListResponse implements Responsible
{

	@JsonProperty("body")
	private IllustrationsVersionsListResponseBody body;
	@JsonProperty("code")
	private String code;
	@JsonProperty("message")
	private String message;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@Override
	public boolean equals(Object o)
	{
		return EqualsBuilder.reflectionEquals(this, o);
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	@JsonProperty("body")
	public IllustrationsVersionsListResponseBody getBody()
	{
		return body;
	}

	@Override
	@JsonProperty("code")
	public String getCode()
	{
		return code;
	}

	@Override
	@JsonProperty("message")
	public String getMessage()
	{
		return message;
	}

	@Override
	public int hashCode()
	{
		return (HashCodeBuilder.reflectionHashCode(this));
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	@JsonProperty("body")
	public void setBody(IllustrationsVersionsListResponseBody body)
	{
		this.body = body;
	}

	@Override
	@JsonProperty("code")
	public void setCode(String code)
	{
		this.code = code;
	}

	@Override
	@JsonProperty("message")
	public void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	public String toString()
	{
		return (ToStringBuilder.reflectionToString(this));
	}

}
