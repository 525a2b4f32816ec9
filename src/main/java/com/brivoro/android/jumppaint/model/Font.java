/*
 * Jackson-bound description of one font. Its name, display label, aliases, permission flag and
 * preview rectangle map to JSON keys of the same names. Any other key is collected into
 * additionalProperties through the any-setter and written back out through the any-getter, so
 * unknown fields survive a read followed by a write.
 */
package com.brivoro.android.jumppaint.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Font {

    @JsonProperty("name")
    private String name;

    @JsonProperty("label")
    private String label;

    /**
     * Starts as an empty list, so a JSON document without the key yields no aliases instead of
     * null; setAliases can still replace it with null.
     */
    @JsonProperty("aliases")
    private List<String> aliases = new ArrayList<String>();

    /**
     * Defaults to false when the key is absent.
     */
    @JsonProperty("hasPermission")
    private boolean hasPermission;

    @JsonProperty("previewRect")
    private FontPreviewRect previewRect;

    /**
     * Not a property itself; it is filled only through setAdditionalProperty.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Font() {
    }

    /**
     * For building a font in code; aliases stay empty and previewRect stays null.
     */
    public Font(String name, String label, boolean hasPermission) {
        this.name = name;
        this.label = label;
        this.hasPermission = hasPermission;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("aliases")
    public List<String> getAliases() {
        return aliases;
    }

    @JsonProperty("aliases")
    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    @JsonProperty("hasPermission")
    public boolean getHasPermission() {
        return hasPermission;
    }

    @JsonProperty("hasPermission")
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    @JsonProperty("previewRect")
    public FontPreviewRect getPreviewRect() {
        return previewRect;
    }

    @JsonProperty("previewRect")
    public void setPreviewRect(FontPreviewRect previewRect) {
        this.previewRect = previewRect;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
