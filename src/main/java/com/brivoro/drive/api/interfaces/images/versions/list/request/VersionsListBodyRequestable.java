package com.brivoro.drive.api.interfaces.images.versions.list.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Body parameters for VersionList Api
 * 
 */
public interface VersionsListBodyRequestable {

    /**
     * page
     * (Required)
     * 
     * @return The page
     */
    Long getPage();

    /**
     * page
     * (Required)
     * 
     * @param page The page
     */
    void setPage(Long page);

    /**
     * items per page
     * (Required)
     * 
     * @return The itemsPerPage
     */
    Long getItemsPerPage();

    /**
     * items per page
     * (Required)
     * 
     * @param itemsPerPage The itemsPerPage
     */
    void setItemsPerPage(Long itemsPerPage);

    /**
     * createdAt<br>createdAt__desc<br>createdBy<br>createdBy__desc<br>version<br>version__desc<br>
     * 
     * @return The ordering
     */
    Ordering getOrdering();

    /**
     * createdAt<br>createdAt__desc<br>createdBy<br>createdBy__desc<br>version<br>version__desc<br>
     * 
     * @param ordering The ordering
     */
    void setOrdering(Ordering ordering);

    /**
     * Whether to exclude the unuploaded version
     * 
     * @return The excludeIncompleted
     */
    Boolean getExcludeIncompleted();

    /**
     * Whether to exclude the unuploaded version
     * 
     * @param excludeIncompleted The excludeIncompleted
     */
    void setExcludeIncompleted(Boolean excludeIncompleted);


    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

    public enum Ordering {

        CREATED_AT("createdAt"),
        CREATED_AT_DESC("createdAt__desc"),
        CREATED_BY("createdBy"),
        CREATED_BY_DESC("createdBy__desc"),
        VERSION("version"),
        VERSION_DESC("version__desc"),
        __EMPTY__("");
        private static Map<String, Ordering> constants = new HashMap<String, Ordering>();

        static {
            for (Ordering c: values()) {
                constants.put(c.value, c);
            }
        }

        private final String value;

        private Ordering(String value) {
            this.value = value;
        }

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
