/*
 * Converts publish category code strings to constants and back, using the same table-backed
 * fromValue and string-returning toString as the other enums here. Java names cannot start with a
 * digit, so the constants are prefixed, and only the quoted value appears in JSON.
 */
package com.brivoro.auth.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PublishCategoryCode {

    _07("07"),
    _20("20"),
    __EMPTY__("");
    private final String value;
    private static Map<String, PublishCategoryCode> constants = new HashMap<String, PublishCategoryCode>();

    static {
        // Each value string becomes a map key, so the strings must stay distinct; two constants
        // with the same string would leave only the later one reachable through fromValue.
        for (PublishCategoryCode c: values()) {
            constants.put(c.value, c);
        }
    }

    private PublishCategoryCode(String value) {
        this.value = value;
    }

    @JsonCreator
    public static PublishCategoryCode fromValue(String value) {
        PublishCategoryCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }

}
