/*
 * Converts binding kinds to and from their JSON strings; Jackson calls fromValue through
 * @JsonCreator when reading and writes toString's result through @JsonValue.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum BookbindingType {

    SADDLE_STITCHING("saddleStitching"),
    PERFECT_BIND("perfectBind"),
    __EMPTY__("");

    private final String value;
    private static Map<String, BookbindingType> constants = new HashMap<>();

    static {
        for (BookbindingType c: values()) {
            constants.put(c.value, c);
        }
    }

    private BookbindingType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static BookbindingType fromValue(String value) {
        BookbindingType constant = constants.get(value);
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
