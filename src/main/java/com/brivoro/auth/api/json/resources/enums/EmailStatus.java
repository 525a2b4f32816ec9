/*
 * Maps email status strings in JSON to enum constants and back. A static table keyed by each
 * constant's string backs fromValue, which Jackson calls when reading, and toString returns the
 * string that Jackson writes.
 */
package com.brivoro.auth.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum EmailStatus {

    INITIAL("initial"),
    ACTIVE("active"),
    BOUNCED("bounced");
    private final String value;
    private static Map<String, EmailStatus> constants = new HashMap<String, EmailStatus>();

    static {
        for (EmailStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    private EmailStatus(String value) {
        this.value = value;
    }

    @JsonCreator
    public static EmailStatus fromValue(String value) {
        // The lookup is exact and case-sensitive, so "Active" or null finds nothing and throws,
        // with the input as the message.
        EmailStatus constant = constants.get(value);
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
