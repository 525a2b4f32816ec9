/*
 * Translates permission constants to and from their JSON strings through a map filled at class
 * load; fromValue serves Jackson's reads and toString its writes.
 */
package com.brivoro.drive.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Permission {

    /**
     * Declaration order sets ordinal() and compareTo, so inserting or reordering constants changes
     * those results for any code relying on them.
     */
    OWNER("owner"),
    ADMIN("admin"),
    MODERATOR("moderator"),
    WRITER("writer"),
    READER("reader");

    private final String value;
    private static Map<String, Permission> constants = new HashMap<String, Permission>();

    static {
        for (Permission c: values()) {
            constants.put(c.value, c);
        }
    }

    private Permission(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Permission fromValue(String value) {
        Permission constant = constants.get(value);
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
