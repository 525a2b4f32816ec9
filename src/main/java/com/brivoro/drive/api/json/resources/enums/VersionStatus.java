/*
 * Enum for version status with a single JSON value, ready. Reading any other string, including
 * null, throws IllegalArgumentException from fromValue.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum VersionStatus {

    READY("ready");

    private final String value;
    private static Map<String, VersionStatus> constants = new HashMap<>();

    static {
        // The map is filled in a static block rather than in the constructor, because the enum
        // constants are built before this map field is initialised.
        for (VersionStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    private VersionStatus(String value) {
        this.value = value;
    }

    @JsonCreator
    public static VersionStatus fromValue(String value) {
        VersionStatus constant = constants.get(value);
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
