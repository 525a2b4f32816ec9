/*
 * Converts the two JSON strings ok and ng to constants and back. Jackson reads through fromValue
 * and writes the value returned by toString.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Usability {

    OK("ok"),
    NG("ng");

    private final String value;
    private static Map<String, Usability> constants = new HashMap<>();

    static {
        for (Usability c: values()) {
            constants.put(c.value, c);
        }
    }

    private Usability(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Usability fromValue(String value) {
        Usability constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        // Returns the wire string, not the constant name, so Usability.valueOf(u.toString())
        // fails; use fromValue for the round trip.
        return this.value;
    }
}
