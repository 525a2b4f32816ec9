/*
 * Jackson-bound rectangle given in JSON as x, y, width and height, with unknown keys kept in
 * additionalProperties. toRect converts it to an Android Rect in edge form.
 */
package com.brivoro.android.jumppaint.model;

import android.graphics.Rect;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Area of one font in the preview image ({@link FontPreviewImage}).
 */
public class FontPreviewRect {

    /**
     * Each of the four values defaults to 0 when its key is missing.
     */
    @JsonProperty("x")
    private int x;

    @JsonProperty("y")
    private int y;

    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("x")
    public int getX() {
        return x;
    }

    @JsonProperty("x")
    public void setX(int x) {
        this.x = x;
    }

    @JsonProperty("y")
    public int getY() {
        return y;
    }

    @JsonProperty("y")
    public void setY(int y) {
        this.y = y;
    }

    @JsonProperty("width")
    public int getWidth() {
        return width;
    }

    @JsonProperty("width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JsonProperty("height")
    public int getHeight() {
        return height;
    }

    @JsonProperty("height")
    public void setHeight(int height) {
        this.height = height;
    }

    public Rect toRect() {
        // Rect takes left, top, right and bottom, so the far edges are the origin plus the size.
        // For example, x=10, y=20, width=30 and height=40 give Rect(10, 20, 40, 60). The sums are
        // int and wrap around for very large values.
        return new Rect(x, y, x + width, y + height);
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
