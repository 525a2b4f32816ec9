/*
 * Translates location strings in JSON to enum constants and back. Each constant carries its
 * lowercase string, a static map indexes the constants by that string for fromValue, and toString
 * hands the same string to Jackson when writing.
 */
package com.brivoro.auth.api.json.resources.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum Location {

    ILLUST_HEADLINE("illust_headline"),
    MYPAGE_POSTS("mypage_posts"),
    MYPAGE_SEND_TO_PUBLISHERS("mypage_send_to_publishers"),
    POSTS("posts"),
    PREFERENCES("preferences"),
    PROFILE_EDIT("profile_edit"),
    PROFILE_VIEW("profile_view"),
    PARTICIPATING_TEAMS("participating_teams"),
    OWNED_TEAMS("owned_teams"),
    TEAM_OWNER_CONTACT("team_owner_contact"),
    CLOUD_SUBSCRIPTION("cloud_subscription"),
    WITHDRAWAL("withdrawal"),
    MPC_DASHBOARD_TITLES_NEW("mpc_dashboard_titles_new");
    private final String value;
    private static Map<String, Location> constants = new HashMap<String, Location>();

    static {
        for (Location c: values()) {
            constants.put(c.value, c);
        }
    }

    private Location(String value) {
        this.value = value;
    }

    @JsonCreator
    public static Location fromValue(String value) {
        // Example: fromValue("owned_teams") returns OWNED_TEAMS, whose toString gives back
        // "owned_teams". The constant's name, as used by valueOf, is not what Jackson reads or
        // writes here.
        Location constant = constants.get(value);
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
