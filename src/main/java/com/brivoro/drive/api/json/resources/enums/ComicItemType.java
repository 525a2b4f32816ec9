/*
 * Gives each comic item kind a JSON string and resolves strings back through one lookup map built
 * at class load, with Jackson reading through fromValue and writing through toString.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum ComicItemType {

    COVER("cover"),
    PAGE("page"),
    NONPAGE("nonpage"),
    COVER_1("cover1"),
    COVER_2("cover2"),
    COVER_3("cover3"),
    COVER_4("cover4"),
    COVER_14("cover14"),
    COVER_23("cover23"),
    SPINE("spine");

    private final String value;
    private static Map<String, ComicItemType> constants = new HashMap<>();

    static {
        for (ComicItemType c: values()) {
            constants.put(c.value, c);
        }
    }

    private ComicItemType(String value) {
        this.value = value;
    }

    @JsonCreator
    public static ComicItemType fromValue(String value) {
        ComicItemType constant = constants.get(value);
        if (constant == null) {
            // "cover14" resolves to COVER_14, but "cover_14" or "Cover" miss the exact-key lookup
            // and make deserialization fail here.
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
