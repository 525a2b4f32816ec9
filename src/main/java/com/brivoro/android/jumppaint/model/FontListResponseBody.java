/*
 * Holds the body of the font list reply: a default name, the items list and a preview image.
 * Unknown keys are kept in a map, the same way FontListResponse keeps them.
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

public class FontListResponseBody {

    @JsonProperty("defaultName")
    private String defaultName;

    /**
     * Starts as an empty list, so a reply without an items key yields an empty list; an explicit
     * JSON null passed to setItems leaves it null.
     */
    @JsonProperty("items")
    private List<Font> fonts = new ArrayList<Font>();

    /**
     * Has no setter; Jackson fills it through the annotated field itself.
     */
    @JsonProperty("previewImage")
    private FontPreviewImage previewImage;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("defaultName")
    public String getDefaultName() {
        return defaultName;
    }

    @JsonProperty("defaultName")
    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    @JsonProperty("items")
    public List<Font> getItems() {
        return fonts;
    }

    @JsonProperty("items")
    public void setItems(List<Font> fonts) {
        this.fonts = fonts;
    }

    public FontPreviewImage getPreviewImage() {
        return previewImage;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
