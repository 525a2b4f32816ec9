/*
 * Holds one brush's default settings as a Jackson data-binding bean. Each JSON property maps to a
 * private boxed field with a plain getter and setter, so a property missing from the input stays
 * null rather than becoming zero or false. Any input property not declared here goes through the
 * any-setter into a side map, and the any-getter writes it back out, so unknown keys survive a
 * read-then-write round trip. Serialization skips null fields and writes the rest in the order
 * fixed on the class. Equality, hashing and the string form all work by reflection over the
 * instance fields, so a field added later joins them without further code.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.BrushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL drops only null values, so a Boolean false, a Long zero, an empty label and an empty
 * options list are still written. The order list names every declared property, so opacityPercent
 * comes first whenever it is set. Entries from the additionalProperties map are written after
 * these listed properties.
 */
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
    "opacityByPressure",
    "particleSize",
    "displaceDistancePercent",
    "options"
})
public class BrushMaterialDefaultSettings {

    /**
     * Use Brush Color
     * 
     */
    @JsonProperty("applyForegroundColor")
    private Long applyForegroundColor;
    /**
     * Blend Color
     * 
     */
    @JsonProperty("blendColor")
    private Long blendColor;
    /**
     * Blur Rate
     * 
     */
    @JsonProperty("blurIntensity")
    private Long blurIntensity;
    /**
     * Color Jitter
     * 
     */
    @JsonProperty("colorJitter")
    private Long colorJitter;
    /**
     * Scatter Direction
     * 
     */
    @JsonProperty("displaceDirectionFixed")
    private Long displaceDirectionFixed;
    /**
     * Scatter Direction Random Size
     * 
     */
    @JsonProperty("displaceDirectionPercent")
    private Long displaceDirectionPercent;
    /**
     * Scattering Distance Random Size
     * 
     */
    @JsonProperty("displaceDistancePercent")
    private Long displaceDistancePercent;
    /**
     * Edge Width
     * 
     */
    @JsonProperty("edgeWidth")
    private Long edgeWidth;
    /**
     * Fade Out
     * 
     */
    @JsonProperty("fadeOut")
    private Boolean fadeOut;
    /**
     * Force Fade In/Out
     * 
     */
    @JsonProperty("forceFadeInOut")
    private Boolean forceFadeInOut;
    /**
     * Hue Jitter
     * 
     */
    @JsonProperty("hueJitter")
    private Long hueJitter;
    /**
     * Name
     * 
     */
    @JsonProperty("label")
    private String label;
    /**
     * Load Color
     * 
     */
    @JsonProperty("loadColor")
    private Long loadColor;
    /**
     * Thinning Ratio
     * 
     */
    @JsonProperty("minWidthRatioPercent")
    private Long minWidthRatioPercent;
    /**
     * Opacity Rate Pen Pressure
     * 
     */
    @JsonProperty("opacityByPressure")
    private Boolean opacityByPressure;
    /**
     * Opacity
     * 
     */
    @JsonProperty("opacityPercent")
    private Long opacityPercent;
    /**
     * Particle Specified Size Random Size
     * 
     */
    @JsonProperty("particleRandom")
    private Long particleRandom;
    /**
     * Particle Rotations
     * 
     */
    @JsonProperty("particleRotate")
    private Long particleRotate;
    /**
     * Particle Size
     * 
     */
    @JsonProperty("particleSize")
    private Long particleSize;
    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("randomRotate")
    private Long randomRotate;
    /**
     * Rotation
     * 
     */
    @JsonProperty("rotate")
    private Long rotate;
    /**
     * Rotation Angle
     * 
     */
    @JsonProperty("rotateAngle")
    private Long rotateAngle;
    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("rotateRandomRange")
    private Long rotateRandomRange;
    /**
     * Scatter Range
     * 
     */
    @JsonProperty("scatterStrength")
    private Long scatterStrength;
    /**
     * Compositing Space
     * 
     */
    @JsonProperty("spacing")
    private Long spacing;
    /**
     * Brush Type
     * 
     */
    @JsonProperty("type")
    private BrushType type;
    /**
     * Width
     * 
     */
    @JsonProperty("width")
    private Long width;
    /**
     * Width Style
     * 
     */
    @JsonProperty("widthByPressure")
    private Boolean widthByPressure;
    // Starts as an empty list, not null, so a fresh instance serializes as "options": [] and
    // NON_NULL never removes it; only an explicit setOptions(null) drops the key. Elements are
    // boxed Long, so a JSON null inside the array becomes a null element.
    @JsonProperty("options")
    private List<Long> options = new ArrayList<Long>();
    // @JsonIgnore keeps the map from appearing as a property named additionalProperties; its
    // entries reach JSON only through the any-getter. Keys are input property names, and values
    // are whatever Jackson builds with no declared type to bind to, such as a Map for a JSON
    // object or a List for an array.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Compares every non-static, non-transient field through reflection, including the options
        // list and the additionalProperties map. Two instances read from JSON that differ only in
        // one unknown key are therefore unequal. Returns false for null.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    // Jackson calls this during serialization and writes each map entry as a top-level property
    // beside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so entries a caller adds through it change the next
        // output, equals and hashCode.
        return this.additionalProperties;
    }

    /**
     * Use Brush Color
     * 
     */
    @JsonProperty("applyForegroundColor")
    public Long getApplyForegroundColor() {
        // Returns null when the property was absent from the input or never set; unboxing that
        // null into a primitive long throws NullPointerException.
        return applyForegroundColor;
    }

    /**
     * Blend Color
     * 
     */
    @JsonProperty("blendColor")
    public Long getBlendColor() {
        return blendColor;
    }

    /**
     * Blur Rate
     * 
     */
    @JsonProperty("blurIntensity")
    public Long getBlurIntensity() {
        return blurIntensity;
    }

    /**
     * Color Jitter
     * 
     */
    @JsonProperty("colorJitter")
    public Long getColorJitter() {
        return colorJitter;
    }

    /**
     * Scatter Direction
     * 
     */
    @JsonProperty("displaceDirectionFixed")
    public Long getDisplaceDirectionFixed() {
        return displaceDirectionFixed;
    }

    /**
     * Scatter Direction Random Size
     * 
     */
    @JsonProperty("displaceDirectionPercent")
    public Long getDisplaceDirectionPercent() {
        return displaceDirectionPercent;
    }

    /**
     * Scattering Distance Random Size
     * 
     */
    @JsonProperty("displaceDistancePercent")
    public Long getDisplaceDistancePercent() {
        return displaceDistancePercent;
    }

    /**
     * Edge Width
     * 
     */
    @JsonProperty("edgeWidth")
    public Long getEdgeWidth() {
        return edgeWidth;
    }

    /**
     * Fade Out
     * 
     */
    @JsonProperty("fadeOut")
    public Boolean getFadeOut() {
        // Has three states: TRUE, FALSE or null for unset; only null is left out of output, so
        // FALSE is written explicitly.
        return fadeOut;
    }

    /**
     * Force Fade In/Out
     * 
     */
    @JsonProperty("forceFadeInOut")
    public Boolean getForceFadeInOut() {
        return forceFadeInOut;
    }

    /**
     * Hue Jitter
     * 
     */
    @JsonProperty("hueJitter")
    public Long getHueJitter() {
        return hueJitter;
    }

    /**
     * Name
     * 
     */
    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    /**
     * Load Color
     * 
     */
    @JsonProperty("loadColor")
    public Long getLoadColor() {
        return loadColor;
    }

    /**
     * Thinning Ratio
     * 
     */
    @JsonProperty("minWidthRatioPercent")
    public Long getMinWidthRatioPercent() {
        return minWidthRatioPercent;
    }

    /**
     * Opacity Rate Pen Pressure
     * 
     */
    @JsonProperty("opacityByPressure")
    public Boolean getOpacityByPressure() {
        return opacityByPressure;
    }

    /**
     * Opacity
     * 
     */
    @JsonProperty("opacityPercent")
    public Long getOpacityPercent() {
        // Returned exactly as read: nothing in this class limits it to 0 to 100 or turns it into a
        // fraction.
        return opacityPercent;
    }

    @JsonProperty("options")
    public List<Long> getOptions() {
        // Returns the list itself, so adding to it changes this object's serialized options and
        // its equality.
        return options;
    }

    /**
     * Particle Specified Size Random Size
     * 
     */
    @JsonProperty("particleRandom")
    public Long getParticleRandom() {
        return particleRandom;
    }

    /**
     * Particle Rotations
     * 
     */
    @JsonProperty("particleRotate")
    public Long getParticleRotate() {
        return particleRotate;
    }

    /**
     * Particle Size
     * 
     */
    @JsonProperty("particleSize")
    public Long getParticleSize() {
        return particleSize;
    }

    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("randomRotate")
    public Long getRandomRotate() {
        return randomRotate;
    }

    /**
     * Rotation
     * 
     */
    @JsonProperty("rotate")
    public Long getRotate() {
        return rotate;
    }

    /**
     * Rotation Angle
     * 
     */
    @JsonProperty("rotateAngle")
    public Long getRotateAngle() {
        return rotateAngle;
    }

    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("rotateRandomRange")
    public Long getRotateRandomRange() {
        // randomRotate and rotateRandomRange share a description but bind to different JSON keys
        // and separate fields; setting one never changes the other.
        return rotateRandomRange;
    }

    /**
     * Scatter Range
     * 
     */
    @JsonProperty("scatterStrength")
    public Long getScatterStrength() {
        return scatterStrength;
    }

    /**
     * Compositing Space
     * 
     */
    @JsonProperty("spacing")
    public Long getSpacing() {
        return spacing;
    }

    /**
     * Brush Type
     * 
     */
    @JsonProperty("type")
    public BrushType getType() {
        // Null when no type was given; the JSON text for each value comes from the BrushType enum.
        return type;
    }

    /**
     * Width
     * 
     */
    @JsonProperty("width")
    public Long getWidth() {
        return width;
    }

    /**
     * Width Style
     * 
     */
    @JsonProperty("widthByPressure")
    public Boolean getWidthByPressure() {
        return widthByPressure;
    }

    @Override
    public int hashCode() {
        // Uses the same reflective field set as equals, so equal instances hash alike. Because
        // options and additionalProperties are mutable and part of the hash, changing them after
        // putting an instance in a HashSet, or using it as a HashMap key, leaves it filed under
        // the old hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    // Jackson passes each input property that matches no declared property, in input order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A name seen twice keeps the last value, because put replaces the earlier entry. Callers
        // may also call this directly to add keys that will be written next to the declared ones.
        this.additionalProperties.put(name, value);
    }

    /**
     * Use Brush Color
     * 
     */
    @JsonProperty("applyForegroundColor")
    public void setApplyForegroundColor(Long applyForegroundColor) {
        // Stores the value as given, with no range check; null clears the setting, so the key is
        // dropped from output.
        this.applyForegroundColor = applyForegroundColor;
    }

    /**
     * Blend Color
     * 
     */
    @JsonProperty("blendColor")
    public void setBlendColor(Long blendColor) {
        this.blendColor = blendColor;
    }

    /**
     * Blur Rate
     * 
     */
    @JsonProperty("blurIntensity")
    public void setBlurIntensity(Long blurIntensity) {
        this.blurIntensity = blurIntensity;
    }

    /**
     * Color Jitter
     * 
     */
    @JsonProperty("colorJitter")
    public void setColorJitter(Long colorJitter) {
        this.colorJitter = colorJitter;
    }

    /**
     * Scatter Direction
     * 
     */
    @JsonProperty("displaceDirectionFixed")
    public void setDisplaceDirectionFixed(Long displaceDirectionFixed) {
        this.displaceDirectionFixed = displaceDirectionFixed;
    }

    /**
     * Scatter Direction Random Size
     * 
     */
    @JsonProperty("displaceDirectionPercent")
    public void setDisplaceDirectionPercent(Long displaceDirectionPercent) {
        this.displaceDirectionPercent = displaceDirectionPercent;
    }

    /**
     * Scattering Distance Random Size
     * 
     */
    @JsonProperty("displaceDistancePercent")
    public void setDisplaceDistancePercent(Long displaceDistancePercent) {
        this.displaceDistancePercent = displaceDistancePercent;
    }

    /**
     * Edge Width
     * 
     */
    @JsonProperty("edgeWidth")
    public void setEdgeWidth(Long edgeWidth) {
        this.edgeWidth = edgeWidth;
    }

    /**
     * Fade Out
     * 
     */
    @JsonProperty("fadeOut")
    public void setFadeOut(Boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    /**
     * Force Fade In/Out
     * 
     */
    @JsonProperty("forceFadeInOut")
    public void setForceFadeInOut(Boolean forceFadeInOut) {
        this.forceFadeInOut = forceFadeInOut;
    }

    /**
     * Hue Jitter
     * 
     */
    @JsonProperty("hueJitter")
    public void setHueJitter(Long hueJitter) {
        this.hueJitter = hueJitter;
    }

    /**
     * Name
     * 
     */
    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Load Color
     * 
     */
    @JsonProperty("loadColor")
    public void setLoadColor(Long loadColor) {
        this.loadColor = loadColor;
    }

    /**
     * Thinning Ratio
     * 
     */
    @JsonProperty("minWidthRatioPercent")
    public void setMinWidthRatioPercent(Long minWidthRatioPercent) {
        this.minWidthRatioPercent = minWidthRatioPercent;
    }

    /**
     * Opacity Rate Pen Pressure
     * 
     */
    @JsonProperty("opacityByPressure")
    public void setOpacityByPressure(Boolean opacityByPressure) {
        this.opacityByPressure = opacityByPressure;
    }

    /**
     * Opacity
     * 
     */
    @JsonProperty("opacityPercent")
    public void setOpacityPercent(Long opacityPercent) {
        this.opacityPercent = opacityPercent;
    }

    @JsonProperty("options")
    public void setOptions(List<Long> options) {
        // Keeps the caller's list reference without copying it. Passing null removes the options
        // key from output, while an empty list is still written as [].
        this.options = options;
    }

    /**
     * Particle Specified Size Random Size
     * 
     */
    @JsonProperty("particleRandom")
    public void setParticleRandom(Long particleRandom) {
        this.particleRandom = particleRandom;
    }

    /**
     * Particle Rotations
     * 
     */
    @JsonProperty("particleRotate")
    public void setParticleRotate(Long particleRotate) {
        this.particleRotate = particleRotate;
    }

    /**
     * Particle Size
     * 
     */
    @JsonProperty("particleSize")
    public void setParticleSize(Long particleSize) {
        this.particleSize = particleSize;
    }

    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("randomRotate")
    public void setRandomRotate(Long randomRotate) {
        this.randomRotate = randomRotate;
    }

    /**
     * Rotation
     * 
     */
    @JsonProperty("rotate")
    public void setRotate(Long rotate) {
        this.rotate = rotate;
    }

    /**
     * Rotation Angle
     * 
     */
    @JsonProperty("rotateAngle")
    public void setRotateAngle(Long rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * Rotation Random Size
     * 
     */
    @JsonProperty("rotateRandomRange")
    public void setRotateRandomRange(Long rotateRandomRange) {
        this.rotateRandomRange = rotateRandomRange;
    }

    /**
     * Scatter Range
     * 
     */
    @JsonProperty("scatterStrength")
    public void setScatterStrength(Long scatterStrength) {
        this.scatterStrength = scatterStrength;
    }

    /**
     * Compositing Space
     * 
     */
    @JsonProperty("spacing")
    public void setSpacing(Long spacing) {
        this.spacing = spacing;
    }

    /**
     * Brush Type
     * 
     */
    @JsonProperty("type")
    public void setType(BrushType type) {
        // Null clears the brush type and omits type from output.
        this.type = type;
    }

    /**
     * Width
     * 
     */
    @JsonProperty("width")
    public void setWidth(Long width) {
        this.width = width;
    }

    /**
     * Width Style
     * 
     */
    @JsonProperty("widthByPressure")
    public void setWidthByPressure(Boolean widthByPressure) {
        this.widthByPressure = widthByPressure;
    }

    @Override
    public String toString() {
        // Lists each field by reflection in the form ClassName@hash[field=value,...], including
        // the options list and the additionalProperties map.
        return ToStringBuilder.reflectionToString(this);
    }

}
