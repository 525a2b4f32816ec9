/*
 * Jackson model of one rookie work headline: title, author, cover image URL, link URL and rank.
 * There is no JsonInclude here, so null fields are written out under Jackson's default. Unknown
 * keys go into additionalProperties and are written back with the rest.
 */
package com.brivoro.android.jumppaint.model.rookie;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * ルーキー作品の見出し1件
 */
public class RookieContent {

    @JsonProperty("title")
    private String title;

    @JsonProperty("author")
    private String author;

    /**
     * The JSON key is the camel-case "coverImageUrl", unlike the snake-case keys in the indevice
     * models.
     */
    @JsonProperty("coverImageUrl")
    private String coverImageUrl;

    /**
     * Stored as a plain String, so no URL check happens when it is parsed.
     */
    @JsonProperty("url")
    private String url;

    /**
     * 順位の表示文字列
     */
    @JsonProperty("rank")
    private String rank;

    /**
     * Keys not mapped to a field end up here and are emitted again by the any-getter.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("author")
    public String getAuthor() {
        return author;
    }

    @JsonProperty("author")
    public void setAuthor(String author) {
        this.author = author;
    }

    @JsonProperty("coverImageUrl")
    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    @JsonProperty("coverImageUrl")
    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Kept as text, so a rank can hold non-numeric labels without failing to parse.
     */
    @JsonProperty("rank")
    public String getRank() {
        return rank;
    }

    @JsonProperty("rank")
    public void setRank(String rank) {
        this.rank = rank;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A duplicate key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }
}
