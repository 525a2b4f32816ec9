/*
 * Holds the version number sent in an annotation inactivation request, written as
 * {"versionNumber": n} and left out entirely when null because of NON_NULL.
 * AnnotationsInactivateRequest carries it under its "body" key. Unrecognized JSON keys are kept in
 * additionalProperties and written back out as top-level keys, and both the version and the extras
 * take part in equals and hashCode.
 */
package com.brivoro.drive.api.json.annotations.inactivate.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@SuppressWarnings("javadoc")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "versionNumber"
})
public class AnnotationsInactivateRequestBody {

    // A boxed Long lets an unset version stay null, so it is omitted from the JSON rather than
    // sent as 0.
    @JsonProperty("versionNumber")
    private Long versionNumber;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof AnnotationsInactivateRequestBody) == false) {
            return false;
        }
        AnnotationsInactivateRequestBody rhs = ((AnnotationsInactivateRequestBody) other);
        // Long values compare by value, and two null versions count as equal.
        return new EqualsBuilder().append(this.versionNumber, rhs.versionNumber).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so a caller's changes alter equality and what is
        // serialized.
        return this.additionalProperties;
    }

    /**
     * 
     * @return
     *     The versionNumber
     */
    @JsonProperty("versionNumber")
    public Long getVersionNumber() {
        return versionNumber;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.versionNumber).append(this.additionalProperties).toHashCode();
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
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @param versionNumber
     *     The versionNumber
     */
    @JsonProperty("versionNumber")
    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    @Override
    public String toString() {
        // Reflection prints every declared field, including the extras map.
        return ToStringBuilder.reflectionToString(this);
    }

}
