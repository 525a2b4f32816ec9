/*
 * Maps version constants to and from JSON strings through a lookup filled at class load, read by
 * fromValue and mirrored by toString.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PublishVersion {

    V_20191213("v20191213"),
    /**
     * Lets an empty string round-trip: fromValue("") returns this constant and toString gives ""
     * back.
     */
    __EMPTY__("");

    private final String value;
    private static Map<String, PublishVersion> constants = new HashMap<>();

    static {
        for (PublishVersion c: values()) {
            constants.put(c.value, c);
        }
    }

    PublishVersion(String value) {
        this.value = value;
    }

    @JsonCreator
    public static PublishVersion fromValue(String value) {
        PublishVersion constant = constants.get(value);
        if (constant == null) {
            // Null also lands here, as no key is null.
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
