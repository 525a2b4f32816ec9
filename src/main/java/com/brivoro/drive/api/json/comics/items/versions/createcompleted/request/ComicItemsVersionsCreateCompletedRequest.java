/*
 * A Jackson envelope that wraps a ComicItemsVersionsCreateCompletedRequestBody under "body",
 * collects unknown top-level keys, and is marked Requestable. equals, hashCode and toString
 * reflect over the body and the extra map. Two envelopes are therefore equal when their bodies are
 * equal by the body's own equals and their maps hold the same pairs.
 */
package com.brivoro.drive.api.json.comics.items.versions.createcompleted.request;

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

public class ComicItemsVersionsCreateCompletedRequest implements Requestable
{

    // A null body is left out of the JSON because of NON_NULL.
    @JsonProperty("body")
    private ComicItemsVersionsCreateCompletedRequestBody body;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other)
    {
        // Compares body and additionalProperties using each field's own equals.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public ComicItemsVersionsCreateCompletedRequestBody getBody()
    {
        return body;
    }

    @Override
    public int hashCode()
    {
        // Reflects over the same fields as equals, keeping the two consistent.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(ComicItemsVersionsCreateCompletedRequestBody body)
    {
        // Passing null removes "body" from the output.
        this.body = body;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

}
