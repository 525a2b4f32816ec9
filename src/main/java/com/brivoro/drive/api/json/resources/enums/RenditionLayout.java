/*
 * Maps the layout constant to and from its JSON string, Jackson reading through fromValue and
 * writing through toString.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum RenditionLayout {

    /**
     * The hyphen is part of the key, so "pre-paginated" resolves while "prePaginated" or
     * "PRE_PAGINATED" throw.
     */
    PRE_PAGINATED("pre-paginated");

    private final String value;
    private static Map<String, RenditionLayout> constants = new HashMap<>();

    static {
        for (RenditionLayout c: values()) {
            constants.put(c.value, c);
        }
    }

    RenditionLayout(String value) {
        this.value = value;
    }

    @JsonCreator
    public static RenditionLayout fromValue(String value) {
        // Empty or null input finds no key, as only one string is stored.
        RenditionLayout constant = constants.get(value);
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
