/*
 * Jackson data object for a tone existence request that wraps a single body. Any unrecognized JSON
 * keys are kept in a side map and written back at the top level. Equality and hashing are
 * hand-written over exactly the body and that map, while the string form comes from reflection.
 */
package com.brivoro.drive.api.json.materials.tones.exists.request;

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
 * [トーン]存在_リクエスト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class TonesExistsRequest implements Requestable {

    /**
     * リクエストボディ
     *
     */
    @JsonProperty("body")
    private TonesExistsRequestBody body;
    // The any-setter fills this during deserialization; a key seen twice keeps its last value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public TonesExistsRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        // The identity shortcut skips the field comparison when both references point to the same
        // object.
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false; subclasses still
        // pass this check.
        if (!(obj instanceof TonesExistsRequest)) {
            return false;
        }
        TonesExistsRequest rhs = ((TonesExistsRequest) obj);
        return new EqualsBuilder()
                .append(this.body, rhs.body)
                .append(this.additionalProperties, rhs.additionalProperties)
                .isEquals();
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy.
        return this.additionalProperties;
    }

    /**
     * リクエストボディ
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public TonesExistsRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal requests always get equal hash
        // codes.
        return new HashCodeBuilder().append(this.body).append(this.additionalProperties).toHashCode();
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * リクエストボディ
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(TonesExistsRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
