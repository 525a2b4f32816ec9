/*
 * A request envelope that places a SocialSignupRequestBody under the JSON key "body" and marks
 * itself as Requestable. Jackson fills body through setBody and routes any other top-level key
 * into the additionalProperties map. On output, body is dropped when null, and the map entries are
 * written as sibling keys. Equality and hashing depend on both the body and the map.
 */
package com.brivoro.auth.api.json.social_signup.request;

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
public class SocialSignupRequest implements Requestable {

    @JsonProperty("body")
    private SocialSignupRequestBody body;
    // Created at construction so the any-setter can always put into it; entries hold whatever
    // Jackson decoded for an unknown key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof SocialSignupRequest)) {
            return false;
        }
        SocialSignupRequest rhsObj = (SocialSignupRequest) rhs;
        // Equality delegates to SocialSignupRequestBody.equals for the nested body, then compares
        // the extra-key maps.
        return new EqualsBuilder().append(body, rhsObj.body).append(additionalProperties, rhsObj.additionalProperties).isEquals();
    }

    /**
     * @return Map<String, Object> プロパティが無い場合は空のMapが返る
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so edits made by a caller change this request's equality and
        // JSON.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public SocialSignupRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Hashes the same two values as equals, in the same order, to keep equal requests at equal
        // hash codes.
        return new HashCodeBuilder().append(body).append(additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(SocialSignupRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Reflection lists every declared field, the nested body and the map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
