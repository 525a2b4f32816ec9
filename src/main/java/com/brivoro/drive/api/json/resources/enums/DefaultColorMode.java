/*
 * Ties each color mode constant to one JSON string; Jackson reads via fromValue, backed by a map
 * filled in the static block, and writes via toString.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DefaultColorMode {

    RGBA_32("rgba32"),
    GRAYSCALE_8("grayscale8"),
    MONOCHROME_1("monochrome1");

    private final String value;
    private static Map<String, DefaultColorMode> constants = new HashMap<>();

    static {
        for (DefaultColorMode c: values()) {
            constants.put(c.value, c);
        }
    }

    private DefaultColorMode(String value) {
        this.value = value;
    }

    @JsonCreator
    public static DefaultColorMode fromValue(String value) {
        DefaultColorMode constant = constants.get(value);
        if (constant == null) {
            // The exception carries the rejected string, so a failing input such as "rgb32" is
            // named in its message.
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
