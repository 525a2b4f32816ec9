/*
 * Translates between status constants and their string forms: a static lookup filled at class load
 * backs fromValue, and toString returns each constant's string.
 */
package com.brivoro.drive.api.json.resources.enums;

import java.util.HashMap;
import java.util.Map;

public enum ArtworkStatus {

    RESERVED("reserved"),
    PROCESSING("processing"),
    REJECTED("rejected"),
    READY("ready"),
    LOCKED("locked"),
    DELETED("deleted"),
    PHYSICAL_DELETING("physicalDeleting");

    private final String value;
    private static Map<String, ArtworkStatus> constants = new HashMap<>();

    static {
        for (ArtworkStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    ArtworkStatus(String value) {
        this.value = value;
    }

    public static ArtworkStatus fromValue(String value) {
        ArtworkStatus constant = constants.get(value);
        if (constant == null) {
            // Matching is exact, so "READY" or null finds no entry and throws; for null the
            // message is "null", since HashMap.get(null) finds no key.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public String toString() {
        return this.value;
    }
}
