/*
 * Holds a list request as a JSON object whose one named member is "body", read and written by
 * Jackson. Keys other than "body" go into a map through the any-setter when JSON is read. The
 * any-getter writes them back at the top level, so they survive a read-write round trip. A null
 * body is left out of the output because of the NON_NULL rule.
 */
package com.brivoro.drive.api.json.publications.list.request;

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

/**
 * 発行作品リスト取得APIのリクエスト要素
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class PublicationsListRequest implements Requestable {

    /**
     * リクエストボディ
     */
    @JsonProperty("body")
    private PublicationsListRequestBody body;
    
    // Extra JSON keys, kept apart from the named property and reached only through the any-getter
    // and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if ((other instanceof PublicationsListRequest) == false) {
            return false;
        }
        PublicationsListRequest rhs = ((PublicationsListRequest) other);
        // Extra keys count too, so two requests with the same body but different unknown keys are
        // not equal.
        return new EqualsBuilder().append(body, rhs.body).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * リクエストボディ
     * 
     * @return The body
     */
    @JsonProperty("body")
    public PublicationsListRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal requests get equal hash codes.
        return new HashCodeBuilder().append(body).append(additionalProperties).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes a caller makes here show up in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * リクエストボディ
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(PublicationsListRequestBody body) {
        this.body = body;
    }
}
