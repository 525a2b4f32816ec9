/*
 * Contract for a paged list request body: an ordering of type O, a page number and a page size as
 * Long, plus a map of extra named values. O is not bound to either nested enum, so any type fits.
 * Each nested enum pairs a constant with the exact string used in JSON. A lookup table built once
 * at class load lets fromValue turn that string back into a constant, and toString gives the
 * string Jackson writes. ContainerItemsOrdering has every key of Ordering plus ordering and
 * ordering__desc.
 */
package com.brivoro.drive.api.interfaces.images.list.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public interface ContainerItemsListBodyRequestable<O> {

    /**
     * Gets ordering
     * 
     */
    O getOrdering();

    /**
     * Sets ordering
     * 
     */
    void setOrdering(O ordering);

    /**
     * Gets itemsPerPage
     * 
     */
    Long getItemsPerPage();

    /**
     * Sets itemsPerPage
     * 
     */
    void setItemsPerPage(Long itemsPerPage);

    /**
     * Gets page
     * 
     */
    Long getPage();

    /**
     * Sets page
     * 
     */
    void setPage(Long page);

    /**
     * Returns the extra named values that have no typed accessor here; setAdditionalProperty adds
     * one name and value at a time.
     */
    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String key, Object value);

    public enum Ordering {

        TITLE("title"),
        TITLE_DESC("title__desc"),
        UPDATED_BY("updatedBy"),
        UPDATED_BY_DESC("updatedBy__desc"),
        UPDATED_AT("updatedAt"),
        UPDATED_AT_DESC("updatedAt__desc"),
        __EMPTY__("");

        private final String value;
        /**
         * The map is written only in the static block below; the constructor cannot fill it
         * because enum constructors may not read non-constant static fields.
         */
        private static Map<String, Ordering> constants = new HashMap<String, Ordering>();

        static {
            // This runs after every constant has been built, so values() is complete; each string
            // is distinct, so no entry overwrites another.
            for (Ordering c : values()) {
                constants.put(c.value, c);
            }
        }

        private Ordering(String value) {
            this.value = value;
        }

        @Override
        @JsonValue
        public String toString() {
            return this.value;
        }

        @JsonCreator
        public static Ordering fromValue(String value) {
            Ordering constant = constants.get(value);
            // The match is exact and case-sensitive. For example, fromValue("updatedAt__desc")
            // returns UPDATED_AT_DESC, while fromValue("Title") or null finds no key and throws
            // with that value as the message.
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

    public enum ContainerItemsOrdering {

        TITLE("title"),
        TITLE_DESC("title__desc"),
        UPDATED_BY("updatedBy"),
        UPDATED_BY_DESC("updatedBy__desc"),
        UPDATED_AT("updatedAt"),
        UPDATED_AT_DESC("updatedAt__desc"),
        /**
         * These two keys exist only here, so fromValue("ordering") returns ORDERING in this enum
         * but throws in Ordering.
         */
        ORDERING("ordering"),
        ORDERING_DESC("ordering__desc"),
        __EMPTY__("");

        private final String value;
        private static Map<String, ContainerItemsOrdering> constants = new HashMap<String, ContainerItemsOrdering>();

        static {
            for (ContainerItemsOrdering c : values()) {
                constants.put(c.value, c);
            }
        }

        private ContainerItemsOrdering(String value) {
            this.value = value;
        }

        @Override
        @JsonValue
        public String toString() {
            return this.value;
        }

        @JsonCreator
        public static ContainerItemsOrdering fromValue(String value) {
            ContainerItemsOrdering constant = constants.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }
}
