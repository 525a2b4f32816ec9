/*
 * Jackson-mapped holder for the priv object of a content entry, with four string fields: last
 * access date, available like count, favorite date and view status. Keys the class does not name
 * are stored in additionalProperties and written back out, so they are not lost. NON_NULL leaves
 * null fields out of the output, and the property order lists the output keys.
 */
package com.brivoro.android.jumppaint.model.indevice;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "last_access_date",
        "available_like_count",
        "favorite_date",
        "view_status"
})
public class Priv {

    // The dates are kept as raw strings, with no parsing or format check here.
    @JsonProperty("last_access_date")
    private String lastAccessDate;
    // The count is stored as text, so callers must parse it before doing arithmetic, and an absent
    // key leaves it null.
    @JsonProperty("available_like_count")
    private String availableLikeCount;
    @JsonProperty("favorite_date")
    private String favoriteDate;
    @JsonProperty("view_status")
    private String viewStatus;
    // Marked ignored so Jackson writes its entries flat instead of as a nested object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The lastAccessDate
     */
    @JsonProperty("last_access_date")
    public String getLastAccessDate() {
        return lastAccessDate;
    }

    /**
     * @param lastAccessDate The last_access_date
     */
    @JsonProperty("last_access_date")
    public void setLastAccessDate(String lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    /**
     * @return The availableLikeCount
     */
    @JsonProperty("available_like_count")
    public String getAvailableLikeCount() {
        return availableLikeCount;
    }

    /**
     * @param availableLikeCount The available_like_count
     */
    @JsonProperty("available_like_count")
    public void setAvailableLikeCount(String availableLikeCount) {
        this.availableLikeCount = availableLikeCount;
    }

    /**
     * @return The favoriteDate
     */
    @JsonProperty("favorite_date")
    public String getFavoriteDate() {
        return favoriteDate;
    }

    /**
     * @param favoriteDate The favorite_date
     */
    @JsonProperty("favorite_date")
    public void setFavoriteDate(String favoriteDate) {
        this.favoriteDate = favoriteDate;
    }

    /**
     * @return The viewStatus
     */
    @JsonProperty("view_status")
    public String getViewStatus() {
        return viewStatus;
    }

    /**
     * @param viewStatus The view_status
     */
    @JsonProperty("view_status")
    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

}
