/*
 * Jackson-mapped statistics for one content entry: view, favorite and comment counts. Each count
 * is kept as a string, exactly as it is deserialized. Unmatched keys are kept in
 * additionalProperties and written back, NON_NULL leaves null fields out, and the property order
 * fixes the key order.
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
        "view_count",
        "favorite_count",
        "comment_count"
})
public class Statics {

    // The counts are strings, so a caller that sums or compares them must parse them first; an
    // absent key leaves the field null.
    @JsonProperty("view_count")
    private String viewCount;
    @JsonProperty("favorite_count")
    private String favoriteCount;
    @JsonProperty("comment_count")
    private String commentCount;
    // Ignored as a field so its entries are written flat beside the named keys, not nested.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The viewCount
     */
    @JsonProperty("view_count")
    public String getViewCount() {
        return viewCount;
    }

    /**
     * @param viewCount The view_count
     */
    @JsonProperty("view_count")
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * @return The favoriteCount
     */
    @JsonProperty("favorite_count")
    public String getFavoriteCount() {
        return favoriteCount;
    }

    /**
     * @param favoriteCount The favorite_count
     */
    @JsonProperty("favorite_count")
    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /**
     * @return The commentCount
     */
    @JsonProperty("comment_count")
    public String getCommentCount() {
        return commentCount;
    }

    /**
     * @param commentCount The comment_count
     */
    @JsonProperty("comment_count")
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
