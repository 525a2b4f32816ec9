/*
 * Converts publish transaction states to and from JSON strings, with the static block indexing
 * each constant by its string for fromValue and toString returning the same string.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PublishTransactionStatus {

    INITIALIZING("initializing"),
    PREPARING("preparing"),
    REJECTED("rejected"),
    READY("ready"),
    SENT("sent"),
    LINKED("linked"),
    CANCELED("canceled"),
    DELETED("deleted");

    private final String value;
    private static Map<String, PublishTransactionStatus> constants = new HashMap<>();

    static {
        for (PublishTransactionStatus c: values()) {
            constants.put(c.value, c);
        }
    }

    PublishTransactionStatus(String value) {
        this.value = value;
    }

    @JsonCreator
    public static PublishTransactionStatus fromValue(String value) {
        PublishTransactionStatus constant = constants.get(value);
        if (constant == null) {
            // "canceled" resolves to CANCELED, but the spelling "cancelled" or any other unlisted
            // string is rejected here with that string as the message.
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
