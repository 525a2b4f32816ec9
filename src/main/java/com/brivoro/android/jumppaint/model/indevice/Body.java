/*
 * Jackson-mapped page of an illustration list: the total count, the page count, the current page
 * and the contents entries. Keys without a matching property are collected by the any-setter and
 * written back out by the any-getter, so they survive a read and write. NON_NULL leaves null
 * fields out when writing, and the property order fixes the order of the output keys.
 */
package com.brivoro.android.jumppaint.model.indevice;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "count",
    "num_pages",
    "page",
    "contents"
})
public class Body {

    @JsonProperty("contents")
    private List<Content> contents = new ArrayList<Content>();
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("num_pages")
    private Integer numPages;
    @JsonProperty("page")
    private Integer page;
    // Marked ignored so Jackson does not write it as a nested object; its entries are written flat
    // beside the named keys instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The contents
     */
    @JsonProperty("contents")
    public List<Content> getContents() {
        return contents;
    }

    /**
     * 
     * @param contents
     *     The contents
     */
    @JsonProperty("contents")
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * 
     * @return
     *     The count
     */
    @JsonProperty("count")
    public Integer getCount() {
        return count;
    }

    /**
     * 
     * @param count
     *     The count
     */
    @JsonProperty("count")
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * 
     * @return
     *     The numPages
     */
    @JsonProperty("num_pages")
    public Integer getNumPages() {
        return numPages;
    }

    /**
     * 
     * @param numPages
     *     The numPages
     */
    @JsonProperty("num_pages")
    public void setNumPages(Integer numPages) {
        this.numPages = numPages;
    }

    /**
     * 
     * @return
     *     The page
     */
    @JsonProperty("page")
    public Integer getPage() {
        return page;
    }

    /**
     * 
     * @param page
     *     The page
     */
    @JsonProperty("page")
    public void setPage(Integer page) {
        this.page = page;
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
