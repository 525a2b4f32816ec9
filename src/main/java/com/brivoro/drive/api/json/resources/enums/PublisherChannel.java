/*
 * Resolves the single channel string to its constant and back for JSON, with fromValue reading a
 * map built at class load and toString writing.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PublisherChannel {

    /**
     * With one constant the map has one key, so any other string, including an empty one, throws
     * in fromValue.
     */
    JUMPROOKIE("jumprookie");

    private final String value;
    private static Map<String, PublisherChannel> constants = new HashMap<>();

    static {
        for (PublisherChannel c: values()) {
            constants.put(c.value, c);
        }
    }

    PublisherChannel(String value) {
        this.value = value;
    }

    @JsonCreator
    public static PublisherChannel fromValue(String value) {
        PublisherChannel constant = constants.get(value);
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
