/*
 * Maps page direction constants to and from short JSON strings, where Jackson calls fromValue to
 * read and uses toString's result to write.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PageProgressionDirection {

    LTR("ltr"),
    RTL("rtl"),
    TTB("ttb");

    private final String value;
    private static Map<String, PageProgressionDirection> constants = new HashMap<>();

    static {
        for (PageProgressionDirection c : values()) {
            constants.put(c.value, c);
        }
    }

    private PageProgressionDirection(String value) {
        this.value = value;
    }

    @JsonCreator
    public static PageProgressionDirection fromValue(String value) {
        // The lookup is a plain HashMap get, so "rtl" gives RTL while "RTL" returns null and falls
        // into the throw below.
        PageProgressionDirection constant = constants.get(value);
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
