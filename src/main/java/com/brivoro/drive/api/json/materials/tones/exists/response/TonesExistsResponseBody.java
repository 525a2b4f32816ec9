/*
 * Carries the "ids" list of a tones-exists reply, mapped by Jackson. Unknown keys go into a side
 * map and are written back flat on output. Equality and hashing cover both the list and the extra
 * keys.
 */
package com.brivoro.drive.api.json.materials.tones.exists.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.exists.response.MaterialsExistsBodyResponsible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"ids"})
public class TonesExistsResponseBody implements MaterialsExistsBodyResponsible {

    @JsonProperty("ids")
    private List<Long> ids = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof TonesExistsResponseBody) == false) {
            return false;
        }
        TonesExistsResponseBody rhs = ((TonesExistsResponseBody) other);
        // List equality is order-sensitive: ids [1, 2] and [2, 1] make two bodies unequal.
        return new EqualsBuilder().append(this.ids, rhs.ids).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("ids")
    public List<Long> getIds() {
        // Returns the live list, so callers that add to it change this body and its hash code.
        return ids;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.ids).append(this.additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("ids")
    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        // Reflection prints ids and additionalProperties alongside the class name and identity
        // hash.
        return ToStringBuilder.reflectionToString(this);
    }

}
