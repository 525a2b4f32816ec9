/*
 * Resolves first-page spread strings to constants and back for JSON, through a lookup filled once
 * at class load that fromValue reads and toString's @JsonValue output mirrors.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum DefaultRenditionFirstPageSpread {

    AUTO("auto"),
    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

    private final String value;
    /**
     * Keyed by the lowercase strings, so fromValue("left") gives LEFT while fromValue("LEFT")
     * throws; there is no empty-string constant, so "" throws as well.
     */
    private static Map<String, DefaultRenditionFirstPageSpread> constants = new HashMap<>();

    static {
        for (DefaultRenditionFirstPageSpread c: values()) {
            constants.put(c.value, c);
        }
    }

    private DefaultRenditionFirstPageSpread(String value) {
        this.value = value;
    }

    @JsonCreator
    public static DefaultRenditionFirstPageSpread fromValue(String value) {
        DefaultRenditionFirstPageSpread constant = constants.get(value);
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
