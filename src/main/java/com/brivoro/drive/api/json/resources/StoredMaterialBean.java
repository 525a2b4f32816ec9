/*
 * Jackson wrapper that holds the saved materials under the key materials, reading each element
 * into a StoredMaterial. Unknown top-level keys are kept in a side map and written back out.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The list starts empty rather than null, so a new bean serializes as {"materials": []}. NON_NULL
 * drops the key only after setMaterials(null).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "materials"
})
public class StoredMaterialBean {

    /**
     * 保存された素材のリスト
     * 
     */
    @JsonProperty("materials")
    private List<StoredMaterial> materials = new ArrayList<StoredMaterial>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 保存された素材のリスト
     * 
     */
    @JsonProperty("materials")
    public List<StoredMaterial> getMaterials() {
        // Returns the live list, so adding to it changes this bean directly, along with its hash.
        return materials;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 保存された素材のリスト
     * 
     */
    @JsonProperty("materials")
    public void setMaterials(List<StoredMaterial> materials) {
        // Stores the caller's list reference, not a copy, so later edits through that reference
        // affect this bean.
        this.materials = materials;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
