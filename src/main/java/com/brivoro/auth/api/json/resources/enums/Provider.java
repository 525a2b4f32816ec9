/*
 * Converts provider strings such as "google" to constants and back. A static map built at class
 * load backs fromValue for reading, and toString returns the stored string for writing.
 */
package com.brivoro.auth.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Provider {

    APPLE("apple"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    HUAWEI("huawei"),
    TWITTER("twitter"),
    YAHOOJAPAN("yahoojapan");
    private final String value;
    private static Map<String, Provider> constants = new HashMap<String, Provider>();

    static {
        for (Provider c: values()) {
            constants.put(c.value, c);
        }
    }

    private Provider(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Provider fromValue(String value) {
        Provider constant = constants.get(value);
        // An unknown provider string fails here with IllegalArgumentException, which makes
        // deserialization of the enclosing JSON fail rather than yield null.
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
