/*
 * Maps spread constants to and from JSON strings; the static block indexes each constant's string,
 * fromValue looks strings up for Jackson, and toString writes them out.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum RenditionSpread {

    AUTO("auto"),
    BOTH("both"),
    LANDSCAPE("landscape"),
    /**
     * "none" is an ordinary key here, so it resolves to NONE rather than being treated as absent;
     * null still throws.
     */
    NONE("none"),
    PORTRAIT("portrait");

    private final String value;
    private static Map<String, RenditionSpread> constants = new HashMap<>();

    static {
        for (RenditionSpread c: values()) {
            constants.put(c.value, c);
        }
    }

    private RenditionSpread(String value) {
        this.value = value;
    }

    @JsonCreator
    public static RenditionSpread fromValue(String value) {
        RenditionSpread constant = constants.get(value);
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
