/*
 * Holds the JSON payload of a request whose single named property, body, carries a
 * ComicsShareWithRequestBody, and passes it around as a Requestable. Jackson fills body through
 * its setter and routes any other top-level key into a map, then writes both back on
 * serialization, leaving body out when it is null. Equality, hashing and the string form are built
 * from the same two fields, so two instances decoded from the same JSON compare equal.
 */
package com.brivoro.drive.api.json.comics.sharewith.request;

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
public class ComicsShareWithRequest implements Requestable {

    @JsonProperty("body")
    private ComicsShareWithRequestBody body;
    // Catches keys other than body; JsonIgnore keeps the map itself from appearing as a property
    // named additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public ComicsShareWithRequest() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ComicsShareWithRequest) == false) {
            return false;
        }
        ComicsShareWithRequest rhs = ((ComicsShareWithRequest) other);
        // EqualsBuilder compares body and the extra-key map with their own equals methods,
        // treating two nulls as equal.
        return new EqualsBuilder().append(this.body, rhs.body).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public ComicsShareWithRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects always hash alike.
        return new HashCodeBuilder().append(body).append(additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(ComicsShareWithRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
