/*
 * Holds the JSON body of a request that asks whether material items exist for a list of numeric
 * ids. Jackson binds the "ids" key to the list, sends every other key through the any-setter into
 * a map, and the any-getter writes those keys back out at top level, so unknown keys survive a
 * round trip. Equality and hashing cover both the id list and the extra keys.
 */
package com.brivoro.drive.api.json.materials.items.exists.request;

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
 * 素材ID指定による素材アイテム群確認リクエストボディ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ids"
})
public class ItemsExistsRequestBody
    implements MaterialsExistsBodyRequestable
{

    // Starts as an empty list, so it serializes as an empty array; after setIds(null) the
    // class-level NON_NULL rule drops the key from the output.
    @JsonProperty("ids")
    private List<Long> ids = new ArrayList<Long>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // A null argument also fails the instanceof test and yields false.
        if ((other instanceof ItemsExistsRequestBody) == false) {
            return false;
        }
        ItemsExistsRequestBody rhs = ((ItemsExistsRequestBody) other);
        return new EqualsBuilder().append(ids, rhs.ids).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes by callers alter this object's equality and hash.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("ids")
    public List<Long> getIds() {
        return ids;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(ids).append(additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("ids")
    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
