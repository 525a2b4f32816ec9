/*
 * Maps the JSON visibility strings private, driveMembers and official to constants; fromValue does
 * the reading and toString does the writing.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Visibility {

    PRIVATE("private"),
    DRIVE_MEMBERS("driveMembers"),
    OFFICIAL("official");

    private final String value;
    private static Map<String, Visibility> constants = new HashMap<>();

    static {
        for (Visibility c: values()) {
            constants.put(c.value, c);
        }
    }

    private Visibility(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Visibility fromValue(String value) {
        // For example, "driveMembers" returns DRIVE_MEMBERS, but the constant name "DRIVE_MEMBERS"
        // is not a key and throws IllegalArgumentException.
        Visibility constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        // Jackson writes this camel-case string, for example driveMembers.
        return this.value;
    }
}
