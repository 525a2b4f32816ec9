/*
 * Converts guest merge status strings to constants and back. fromValue looks the string up in a
 * table built once when the class loads, and toString, marked as the JSON value, returns that same
 * string, so reading and writing round-trip.
 */
package com.brivoro.auth.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum GuestMergeStatus {

    GUEST("guest"),
    MERGED("merged"),
    MERGING("merging");
    private final String value;
    private static Map<String, GuestMergeStatus> constants = new HashMap<String, GuestMergeStatus>();

    static {
        // Runs after all three constants exist and after the map field above is initialised, since
        // static initialisers run in textual order; moving the map declaration below this block
        // would make put hit a null map.
        for (GuestMergeStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    private GuestMergeStatus(String value) {
        this.value = value;
    }

    @JsonCreator
    public static GuestMergeStatus fromValue(String value) {
        GuestMergeStatus constant = constants.get(value);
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
