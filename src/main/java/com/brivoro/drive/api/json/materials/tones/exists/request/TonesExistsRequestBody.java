/*
 * Jackson data object for the body of a tone existence request, holding a list of Long IDs plus a
 * map of any unrecognized JSON keys. It implements the shared materials existence body interface
 * through its accessors. Equality and hashing cover exactly the ID list and that map; the string
 * form is reflective.
 */
package com.brivoro.drive.api.json.materials.tones.exists.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.exists.request.MaterialsExistsBodyRequestable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * リクエストボディ
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ids"
})
public class TonesExistsRequestBody implements MaterialsExistsBodyRequestable {

    /**
     * IDリスト
     *
     */
    @JsonProperty("ids")
    private List<Long> ids = new ArrayList<Long>();
    // The any-setter puts unknown keys here, and the any-getter writes them back as top-level keys
    // rather than as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public TonesExistsRequestBody() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TonesExistsRequestBody)) {
            return false;
        }
        TonesExistsRequestBody rhs = ((TonesExistsRequestBody) obj);
        // List equality depends on order, so bodies holding [1, 2] and [2, 1] are unequal.
        return new EqualsBuilder()
                .append(this.ids, rhs.ids)
                .append(this.additionalProperties, rhs.additionalProperties)
                .isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * IDリスト
     * 
     * @return
     *     The ids
     */
    @Override
    @JsonProperty("ids")
    public List<Long> getIds() {
        // Returns the live list, so a caller that adds IDs modifies this body directly.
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

    /**
     * IDリスト
     * 
     * @param ids
     *     The ids
     */
    @Override
    @JsonProperty("ids")
    public void setIds(List<Long> ids) {
        // Stores the given list itself; passing null makes NON_NULL drop the ids key on output,
        // whereas the default empty list serializes as an empty array.
        this.ids = ids;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
