/*
 * Converts cover source kinds to and from JSON strings, with fromValue reading from a map built
 * once at class load and toString supplying the serialized form.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum CoverSourceType {

    SINGLE_1("single1"),
    SINGLE_2("single2"),
    SINGLE_4("single4"),
    SINGLE_4_SPINE("single4spine"),
    SPREAD_1("spread1"),
    SPREAD_2("spread2"),
    /**
     * An empty string in the JSON therefore resolves to this constant instead of failing in
     * fromValue.
     */
    __EMPTY__("");

    private final String value;
    private static Map<String, CoverSourceType> constants = new HashMap<>();

    static {
        for (CoverSourceType c: values()) {
            constants.put(c.value, c);
        }
    }

    private CoverSourceType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static CoverSourceType fromValue(String value) {
        CoverSourceType constant = constants.get(value);
        if (constant == null) {
            // "single4spine" resolves to SINGLE_4_SPINE; any spelling outside the listed strings,
            // including null, throws.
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
