/*
 * A Jackson-bound response body that carries a single "url" value as a java.net.URI and keeps any
 * other JSON keys in a map. When reading JSON, Jackson sets url through setUrl and passes each
 * unrecognised key to setAdditionalProperty. When writing, the any-getter emits those entries next
 * to url, and a null url is left out. equals and hashCode both cover url and the map, so two
 * bodies that differ only in an unknown key are unequal.
 */
package com.brivoro.auth.api.json.social_open_web.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "url"
})
public class SocialOpenWebResponseBody {

    @JsonProperty("url")
    private URI url;
    // Created with the object so setAdditionalProperty can put without a null check; a repeated
    // key replaces the earlier value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof SocialOpenWebResponseBody)) {
            return false;
        }
        SocialOpenWebResponseBody rhsObj = (SocialOpenWebResponseBody) rhs;
        // Compares url and the extra-key map; for example, the same url with {"a":1} on one side
        // and an empty map on the other gives false.
        return new EqualsBuilder()
                .append(url, rhsObj.url)
                .append(additionalProperties, rhsObj.additionalProperties)
                .isEquals();
    }

    /**
     * @return Map<String, Object> プロパティが無い場合は空のMapが返る
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the field itself rather than a copy, so a caller's changes alter later equals,
        // hashCode and serialized output.
        return this.additionalProperties;
    }

    @JsonProperty("url")
    public URI getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Uses the same two values, in the same order, as equals; a field added to one must also
        // be added to the other.
        return new HashCodeBuilder()
                .append(url)
                .append(additionalProperties)
                .toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("url")
    public void setUrl(URI url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
