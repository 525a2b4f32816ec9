/*
 * Jackson binding for a saved material entry made of a numeric id and a label; StoredMaterialBean
 * uses it as the element type of its list. Unknown keys are collected and written back, and
 * equals, hashCode and toString use reflection.
 */
package com.brivoro.drive.api.json.resources;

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

/**
 * 保存された素材
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "label"
})
public class StoredMaterial {

    /**
     * 素材ID
     * 
     */
    @JsonProperty("id")
    private Long id;
    /**
     * 素材のラベル
     * 
     */
    @JsonProperty("label")
    private String label;
    // Extra keys from the JSON are kept here so that a material which is read and then written
    // back does not lose them; they also take part in equals.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Because the extra-property map is compared too, two entries with the same id and label can
    // still be unequal.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 素材ID
     * 
     */
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    /**
     * 素材のラベル
     * 
     */
    @JsonProperty("label")
    public String getLabel() {
        return label;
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
     * 素材ID
     * 
     */
    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 素材のラベル
     * 
     */
    @JsonProperty("label")
    public void setLabel(String label) {
        // No trimming or length check is done. An empty label is stored and written as "", while
        // null removes the key from the output.
        this.label = label;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
