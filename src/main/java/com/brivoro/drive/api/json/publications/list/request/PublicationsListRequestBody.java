/*
 * Carries the sort, paging and filter settings of a list request as a JSON object mapped by
 * Jackson, written in the order fixed by JsonPropertyOrder. Each setting is a nullable wrapper
 * type, and NON_NULL drops unset ones from the output, so only values the caller set are sent.
 * channelFilters starts as an empty list and is therefore sent as [] unless it is set to null. The
 * nested Ordering enum converts sort keys to and from their JSON strings, and unknown keys are
 * kept in a map for round trips.
 */
package com.brivoro.drive.api.json.publications.list.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;
import com.brivoro.drive.api.json.resources.enums.PublisherChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 発行作品リスト取得APIのリクエストボディ
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ordering",
    "itemsPerPage",
    "linkedFilter",
    "channelFilters",
    "page",
    "incompletedFilter"
})
public class PublicationsListRequestBody {

    /**
     * 並び順
     */
    @JsonProperty("ordering")
    private Ordering ordering;
    /**
     * 1ページあたりの要素数
     */
    @JsonProperty("itemsPerPage")
    private Long itemsPerPage;
    /**
     * リンクのついている発行のみ抽出する場合はtrue、「発行停止」も含める場合はfalse
     */
    @JsonProperty("linkedFilter")
    private Boolean linkedFilter;
    /**
     * 発行チャンネルを指定して抽出する
     */
    @JsonProperty("channelFilters")
    private List<PublisherChannel> channelFilters = new ArrayList<PublisherChannel>();
    /**
     * ページ番号
     */
    @JsonProperty("page")
    private Long page;
    /**
     * チャンネルが未設定のものを含める場合はtrue
     */
    @JsonProperty("incompletedFilter")
    private Boolean incompletedFilter;
    
    // Unknown JSON keys read into this body, written back beside the named properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof PublicationsListRequestBody) == false) {
            return false;
        }
        PublicationsListRequestBody rhs = ((PublicationsListRequestBody) other);
        // All six named properties and the extra keys take part. List equality follows element
        // order, so the same channels in a different order make two bodies unequal.
        return new EqualsBuilder().append(ordering, rhs.ordering).append(itemsPerPage, rhs.itemsPerPage).append(linkedFilter, rhs.linkedFilter).append(channelFilters, rhs.channelFilters).append(page, rhs.page).append(incompletedFilter, rhs.incompletedFilter).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * 並び順
     * 
     * @return The ordering
     */
    @JsonProperty("ordering")
    public Ordering getOrdering() {
        return ordering;
    }

    /**
     * 1ページあたりの要素数
     * 
     * @return The itemsPerPage
     */
    @JsonProperty("itemsPerPage")
    public Long getItemsPerPage() {
        return itemsPerPage;
    }

    /**
     * リンクのついている発行のみ抽出する場合はtrue、「発行停止」も含める場合はfalse
     * 
     * @return The linkedFilter
     */
    @JsonProperty("linkedFilter")
    public Boolean getLinkedFilter() {
        return linkedFilter;
    }

    /**
     * 発行チャンネルを指定して抽出する
     * 
     * @return The channelFilters
     */
    @JsonProperty("channelFilters")
    public List<PublisherChannel> getChannelFilters() {
        return channelFilters;
    }

    /**
     * ページ番号
     * 
     * @return The page
     */
    @JsonProperty("page")
    public Long getPage() {
        return page;
    }

    /**
     * チャンネルが未設定のものを含める場合はtrue
     * 
     * @return The incompletedFilter
     */
    @JsonProperty("incompletedFilter")
    public Boolean getIncompletedFilter() {
        return incompletedFilter;
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal bodies get equal hash codes.
        return new HashCodeBuilder().append(ordering).append(itemsPerPage).append(linkedFilter).append(channelFilters).append(page).append(incompletedFilter).append(additionalProperties).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Live map; changes a caller makes show up in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 発行チャンネルを指定して抽出する
     * 
     * @param channelFilters
     *     The channelFilters
     */
    @JsonProperty("channelFilters")
    public void setChannelFilters(List<PublisherChannel> channelFilters) {
        // Stores the caller's list itself, so later changes to that list show in this body;
        // passing null removes channelFilters from the output.
        this.channelFilters = channelFilters;
    }

    /**
     * チャンネルが未設定のものを含める場合はtrue
     * 
     * @param incompletedFilter
     *     The incompletedFilter
     */
    @JsonProperty("incompletedFilter")
    public void setIncompletedFilter(Boolean incompletedFilter) {
        this.incompletedFilter = incompletedFilter;
    }

    /**
     * 1ページあたりの要素数
     * 
     * @param itemsPerPage
     *     The itemsPerPage
     */
    @JsonProperty("itemsPerPage")
    public void setItemsPerPage(Long itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * リンクのついている発行のみ抽出する場合はtrue、「発行停止」も含める場合はfalse
     * 
     * @param linkedFilter
     *     The linkedFilter
     */
    @JsonProperty("linkedFilter")
    public void setLinkedFilter(Boolean linkedFilter) {
        this.linkedFilter = linkedFilter;
    }

    /**
     * 並び順
     * 
     * @param ordering
     *     The ordering
     */
    @JsonProperty("ordering")
    public void setOrdering(Ordering ordering) {
        this.ordering = ordering;
    }

    /**
     * ページ番号
     * 
     * @param page
     *     The page
     */
    @JsonProperty("page")
    public void setPage(Long page) {
        this.page = page;
    }

    // Sort keys as they appear in JSON; each constant holds its string, so STARTED_AT_DESC is
    // written as "startedAt__desc" and __EMPTY__ as the empty string.
    public enum Ordering {

        STARTED_AT("startedAt"),
        STARTED_AT_DESC("startedAt__desc"),
        __EMPTY__("");
        private final String value;
        /**
         * Lookup from JSON string to constant, used by fromValue.
         */
        private static Map<String, Ordering> constants = new HashMap<String, Ordering>();

        static {
            // Filled here rather than in the constructor because enum constants are built before
            // this static field is set, so the map would still be null inside the constructor.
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
            // Marked as the JSON value, so serialization writes this string instead of the
            // constant name.
            return this.value;
        }

        @JsonCreator
        public static Ordering fromValue(String value) {
            // Example: "startedAt" gives STARTED_AT and "" gives __EMPTY__; any other string,
            // including null or the constant name "STARTED_AT", finds no entry.
            Ordering constant = constants.get(value);
            if (constant == null) {
                // The unmatched string becomes the exception message, so an unknown ordering in
                // incoming JSON makes deserialization fail.
                throw new IllegalArgumentException(value);
            } else {
                return constant;
            }
        }

    }

}
