/*
 * Extends the default brush settings with an artworkId. The order fixed here repeats the inherited
 * properties and places artworkId right after rotate. It redeclares its own additionalProperties
 * map and overrides both the any-getter and the any-setter, so unknown keys on a BrushSettings
 * land in this map and the inherited one stays empty. Equality, hashing and the string form are
 * reflective and cover the inherited fields as well as the two declared here.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "opacityPercent",
    "displaceDirectionFixed",
    "blendColor",
    "rotateRandomRange",
    "loadColor",
    "particleRotate",
    "widthByPressure",
    "displaceDirectionPercent",
    "applyForegroundColor",
    "label",
    "width",
    "scatterStrength",
    "spacing",
    "blurIntensity",
    "type",
    "hueJitter",
    "fadeOut",
    "rotateAngle",
    "minWidthRatioPercent",
    "randomRotate",
    "colorJitter",
    "particleRandom",
    "edgeWidth",
    "forceFadeInOut",
    "rotate",
    "artworkId",
    "opacityByPressure",
    "particleSize",
    "displaceDistancePercent",
    "options"
})
public class BrushSettings extends BrushMaterialDefaultSettings {

    /**
     * Artwork ID
     * 
     */
    @JsonProperty("artworkId")
    private Long artworkId;
    // Shadows the superclass field of the same name; only the overriding any-getter and any-setter
    // below touch this one.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Walks this class's fields and then the inherited ones, so artworkId and every shared
        // setting must all match.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Artwork ID
     * 
     */
    @JsonProperty("artworkId")
    public Long getArtworkId() {
        return artworkId;
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, inherited ones included, so instances that compare
        // equal produce the same hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Artwork ID
     * 
     */
    @JsonProperty("artworkId")
    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
