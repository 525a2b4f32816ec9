/*
 * List request body for paging through containers, with a page number, items per page, a sort
 * order and extra properties. Ordering maps each sort key to the string used for it in JSON, and
 * back again.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.list.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public interface ContainersListBodyRequestable {

    public Long getPage();

    public void setPage(Long page);

    public Long getItemsPerPage();

    public void setItemsPerPage(Long itemsPerPage);

    public Ordering getOrdering();

    public void setOrdering(Ordering ordering);

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);

    public enum Ordering {

        TITLE("title"),
        TITLE_DESC("title__desc"),
        UPDATED_BY("updatedBy"),
        UPDATED_BY_DESC("updatedBy__desc"),
        UPDATED_AT("updatedAt"),
        UPDATED_AT_DESC("updatedAt__desc"),
        APPLIED_BY("appliedBy"),
        APPLIED_BY_DESC("appliedBy__desc"),
        APPLIED_AT("appliedAt"),
        APPLIED_AT_DESC("appliedAt__desc"),
        __EMPTY__("");

        /**
         * The static block below fills this map from each constant's string. Enum constants are
         * built before this field, so values() is complete when the block runs.
         */
        private static Map<String, Ordering> constants = new HashMap<String, Ordering>();

        private final String value;

        static {
            for (Ordering c : values()) {
                constants.put(c.value, c);
            }
        }

        private Ordering(String value) {
            this.value = value;
        }

        /**
         * Lookup is exact and case-sensitive. "title__desc" returns TITLE_DESC and an empty string
         * returns __EMPTY__, while "Title" or null finds nothing and throws
         * IllegalArgumentException.
         */
        @JsonCreator
        public static Ordering fromValue(String value) {
            Ordering constant = constants.get(value);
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
}
