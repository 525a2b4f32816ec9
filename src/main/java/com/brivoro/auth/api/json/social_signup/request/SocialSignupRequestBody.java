/*
 * A Jackson-bound payload of signup fields: email, msid, name, provider, secret and token. Jackson
 * binds the six named keys through the annotated setters and routes any other key into the
 * additionalProperties map. On output, the keys are written in the listed order, null fields are
 * skipped, and the map entries follow as extra keys. equals and hashCode share one field list, so
 * the two stay consistent. SocialSignupRequest carries this object under its "body" key.
 */
package com.brivoro.auth.api.json.social_signup.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.auth.api.json.resources.enums.Provider;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "email",
        "msid",
        "name",
        "provider",
        "secret",
        "token"
})
public class SocialSignupRequestBody {

    @JsonProperty("email")
    private String email;
    @JsonProperty("msid")
    private String msid;
    @JsonProperty("name")
    private String name;
    // Bound as a Provider enum constant, so the JSON value must match one of that enum's constants
    // rather than being taken as free text.
    @JsonProperty("provider")
    private Provider provider;
    @JsonProperty("secret")
    private String secret;
    @JsonProperty("token")
    private String token;
    // Collects keys that are not among the six named ones; it starts empty and is never replaced,
    // only added to.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof SocialSignupRequestBody)) {
            return false;
        }
        SocialSignupRequestBody rhsObj = (SocialSignupRequestBody) rhs;
        // Compares all six named fields and then the extra-key map. For example, two bodies that
        // match on every named field but where only one has "x":1 in its map are unequal.
        return new EqualsBuilder()
                .append(email, rhsObj.email)
                .append(msid, rhsObj.msid)
                .append(name, rhsObj.name)
                .append(provider, rhsObj.provider)
                .append(secret, rhsObj.secret)
                .append(token, rhsObj.token)
                .append(additionalProperties, rhsObj.additionalProperties)
                .isEquals();
    }

    /**
     * @return Map<String, Object> プロパティが無い場合は空のMapが返る
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map, not a copy, so changes made through it affect equality and
        // serialization.
        return this.additionalProperties;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("msid")
    public String getMsid() {
        return msid;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("provider")
    public Provider getProvider() {
        return provider;
    }

    @JsonProperty("secret")
    public String getSecret() {
        return secret;
    }

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        // Appends exactly the fields used in equals, in the same order; if a field is added or
        // removed, both methods need the same change.
        return new HashCodeBuilder()
                .append(email)
                .append(msid)
                .append(name)
                .append(provider)
                .append(secret)
                .append(token)
                .append(additionalProperties)
                .toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Each call puts one key, and a second value for the same name overwrites the first.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("msid")
    public void setMsid(String msid) {
        this.msid = msid;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("provider")
    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    @JsonProperty("secret")
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Reflection prints every declared field value, secret and token included, together with
        // the map.
        return ToStringBuilder.reflectionToString(this);
    }

}
