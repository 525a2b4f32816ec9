/*
 * Maps unit constants to JSON strings both ways: the static block indexes every constant by its
 * string, fromValue looks it up, and toString writes it.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DefaultUnit {

    UM("um"),
    MM("mm"),
    MIN("min"),
    PX("px"),
    __EMPTY__("");

    private final String value;
    private static Map<String, DefaultUnit> constants = new HashMap<>();

    static {
        for (DefaultUnit c: values()) {
            // Repeated put calls cannot overwrite one another because each string here is
            // distinct.
            constants.put(c.value, c);
        }
    }

    private DefaultUnit(String value) {
        this.value = value;
    }

    @JsonCreator
    public static DefaultUnit fromValue(String value) {
        DefaultUnit constant = constants.get(value);
        if (constant == null) {
            // Input is not trimmed, so " mm" misses the key "mm" and lands here.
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
