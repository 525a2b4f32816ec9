/*
 * Maps each brush kind to its camel-case JSON string for Jackson. toString, marked @JsonValue,
 * writes the string. fromValue, marked @JsonCreator, reads it back by looking it up in a static
 * map that is filled once from values() when the enum class initializes.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum BrushType {

    AIR_BRUSH("airBrush"),
    BITMAP("bitmap"),
    BITMAP_PATTERN("bitmapPattern"),
    BITMAP_SCATTER("bitmapScatter"),
    BITMAP_SCATTER_WATER_COLOR("bitmapScatterWaterColor"),
    BITMAP_WATER_COLOR("bitmapWaterColor"),
    BLUR("blur"),
    EDGE("edge"),
    ERASER("eraser"),
    PEN("pen"),
    SCRIPT("script"),
    SMUDGE("smudge"),
    WATER_COLOR("waterColor");

    private final String value;
    private static Map<String, BrushType> constants = new HashMap<>();

    static {
        for (BrushType c: values()) {
            constants.put(c.value, c);
        }
    }

    private BrushType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static BrushType fromValue(String value) {
        BrushType constant = constants.get(value);
        // A string not in the map, such as null or "Pen" (which differs from "pen"), makes
        // deserialization fail with an IllegalArgumentException that carries the input.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }
}
