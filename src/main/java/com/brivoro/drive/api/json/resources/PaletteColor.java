/*
 * Jackson binding for one palette entry holding a colour string. Any other JSON property goes into
 * a side map and is written back out, so reading and rewriting an entry keeps keys this type does
 * not declare.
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
 * パレットの色
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "color"
})
public class PaletteColor {

    /**
     * 色（#rrggbb 形式）
     * 
     */
    @JsonProperty("color")
    private String color;
    // setAdditionalProperty fills this map with each unknown key while reading. The getter hands
    // out this same map, so changes made to it show up in the next serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Compares every instance field by reflection, the extra-property map included, so two colours
    // with the same value but different unknown keys are unequal.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 色（#rrggbb 形式）
     * 
     */
    @JsonProperty("color")
    public String getColor() {
        return color;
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
     * 色（#rrggbb 形式）
     * 
     */
    @JsonProperty("color")
    public void setColor(String color) {
        // Stores the string as given; nothing here checks the #rrggbb form.
        this.color = color;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
