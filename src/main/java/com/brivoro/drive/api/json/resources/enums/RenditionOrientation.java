/*
 * Converts orientation constants to and from JSON strings via a map the static block fills once;
 * fromValue reads it and toString returns the stored string.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum RenditionOrientation {

    AUTO("auto"),
    LANDSCAPE("landscape"),
    PORTRAIT("portrait");

    private final String value;
    private static Map<String, RenditionOrientation> constants = new HashMap<>();

    static {
        for (RenditionOrientation c: values()) {
            constants.put(c.value, c);
        }
    }

    private RenditionOrientation(String value) {
        this.value = value;
    }

    @JsonCreator
    public static RenditionOrientation fromValue(String value) {
        RenditionOrientation constant = constants.get(value);
        // Misses are not defaulted to AUTO: an unlisted or null string throws instead of falling
        // back.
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
