/*
 * Converts page spread constants to and from JSON strings through a lookup filled at class load,
 * used by fromValue on read and matched by toString on write.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum RenditionPageSpread {

    AUTO("auto"),
    CENTER("center"),
    LEFT("left"),
    RIGHT("right"),
    /**
     * Unlike DefaultRenditionFirstPageSpread, which lists the same four strings, this enum also
     * accepts an empty string.
     */
    __EMPTY__("");

    private final String value;
    private static Map<String, RenditionPageSpread> constants = new HashMap<>();

    static {
        for (RenditionPageSpread c: values()) {
            constants.put(c.value, c);
        }
    }

    private RenditionPageSpread(String value) {
        this.value = value;
    }

    @JsonCreator
    public static RenditionPageSpread fromValue(String value) {
        RenditionPageSpread constant = constants.get(value);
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
