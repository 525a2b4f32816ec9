/*
 * Maps the JSON strings illustration, comic and comicitem to enum constants and back, using a
 * lookup table built once when the class loads.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Type {

    ILLUSTRATION("illustration"),
    COMIC("comic"),
    COMICITEM("comicitem");

    private final String value;
    private static Map<String, Type> constants = new HashMap<>();

    static {
        for (Type c: values()) {
            constants.put(c.value, c);
        }
    }

    private Type(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Type fromValue(String value) {
        // The lookup is exact and case-sensitive: "comic" gives COMIC, while "Comic" or null finds
        // nothing and throws IllegalArgumentException.
        Type constant = constants.get(value);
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
