/*
 * Converts category constants to and from JSON strings through a string-keyed map built at class
 * load, used by fromValue for reading and mirrored by toString for writing.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum JumpCategory {

    JUMP("jump"),
    RIBON("ribon"),
    /**
     * Accepting "" lets an empty JSON string deserialize here rather than throw; only null or an
     * unlisted string throws.
     */
    __EMPTY__("");

    private final String value;
    private static Map<String, JumpCategory> constants = new HashMap<String, JumpCategory>();

    static {
        for (JumpCategory c: values()) {
            constants.put(c.value, c);
        }
    }

    private JumpCategory(String value) {
        this.value = value;
    }

    @JsonCreator
    public static JumpCategory fromValue(String value) {
        JumpCategory constant = constants.get(value);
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
