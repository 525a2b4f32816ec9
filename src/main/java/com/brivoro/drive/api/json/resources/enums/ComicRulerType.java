/*
 * Round-trips ruler kinds through JSON strings: Jackson builds constants with fromValue from a map
 * filled once at class load and serializes them as toString's string.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum ComicRulerType {

    CROP_MARK_ONLY_1("cropMarkOnly1"),
    CROP_MARK_ONLY_2("cropMarkOnly2"),
    GRID_1("grid1"),
    GRID_2("grid2"),
    VERTICAL_FOUR_1("verticalFour1"),
    VERTICAL_FOUR_2("verticalFour2"),
    __EMPTY__("");

    private final String value;
    private static Map<String, ComicRulerType> constants = new HashMap<>();

    static {
        for (ComicRulerType c: values()) {
            // Each string is distinct, so every constant gets its own key; two constants sharing
            // one would leave only the later in the map.
            constants.put(c.value, c);
        }
    }

    private ComicRulerType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static ComicRulerType fromValue(String value) {
        ComicRulerType constant = constants.get(value);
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
