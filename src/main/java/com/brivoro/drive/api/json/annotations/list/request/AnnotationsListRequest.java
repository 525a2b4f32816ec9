/*
 * Wraps an annotation list body in a JSON object with a single "body" property, for use wherever a
 * Requestable is expected. When deserializing, Jackson fills body from that key and sends any
 * other top-level key to setAdditionalProperty. On output, the getters write body plus those
 * extras side by side. equals and hashCode cover both, so extra keys make otherwise identical
 * requests differ.
 */
package com.brivoro.drive.api.json.annotations.list.request;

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

@SuppressWarnings("javadoc")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class AnnotationsListRequest implements Requestable {

    @JsonProperty("body")
    private AnnotationsListRequestBody body;
    // Kept out of the JSON as a named field; the any-getter and any-setter expose its entries
    // instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof rejects null and accepts subclasses of this request.
        if ((other instanceof AnnotationsListRequest) == false) {
            return false;
        }
        AnnotationsListRequest rhs = ((AnnotationsListRequest) other);
        return new EqualsBuilder().append(this.body, rhs.body).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so edits through it change equality and serialized output.
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The body
     */
    @JsonProperty("body")
    public AnnotationsListRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.body).append(this.additionalProperties).toHashCode();
    }

    /**
     * 
     * @param name
     *     The property name
     * @param value
     *     The property value
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Putting an existing name again replaces its previous value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(AnnotationsListRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Reflection lists every declared field, the extras map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
