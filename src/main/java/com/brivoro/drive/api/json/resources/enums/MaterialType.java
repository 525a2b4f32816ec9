/*
 * Resolves material kind strings to constants for JSON and writes them back unchanged, using a
 * lookup map filled once in the static block.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum MaterialType {

    BRUSH("brush"),
    ITEM("item"),
    PATTERN("pattern"),
    TONE("tone"),
    STAMP("stamp"),
    TILE("tile");

    private final String value;
    private static Map<String, MaterialType> constants = new HashMap<>();

    static {
        for (MaterialType c: values()) {
            constants.put(c.value, c);
        }
    }

    /**
     * Enum constructors are implicitly private, so this runs only while the constants above are
     * being built, before the map is assigned.
     */
    MaterialType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static MaterialType fromValue(String value) {
        MaterialType constant = constants.get(value);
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
