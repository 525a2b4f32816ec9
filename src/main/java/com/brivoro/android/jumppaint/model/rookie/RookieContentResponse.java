/*
 * Jackson model of the rookie headline response, holding a popular list and a recent list of
 * RookieContent. Both lists start out empty, so a response without a key still yields an empty
 * list. Unrecognised top-level keys are kept in additionalProperties.
 */
package com.brivoro.android.jumppaint.model.rookie;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ルーキー作品の見出し（人気順・新着順）の取得結果
 */
public class RookieContentResponse {

    /**
     * The empty default stays when "popular" is absent. An explicit JSON null goes through the
     * setter and leaves this field null.
     */
    @JsonProperty("popular")
    private List<RookieContent> popular = new ArrayList<RookieContent>();

    /**
     * Same default and null handling as popular.
     */
    @JsonProperty("recent")
    private List<RookieContent> recent = new ArrayList<RookieContent>();

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("popular")
    public List<RookieContent> getPopular() {
        // Returns the live list, so changes made by the caller are seen by this object.
        return popular;
    }

    @JsonProperty("popular")
    public void setPopular(List<RookieContent> popular) {
        this.popular = popular;
    }

    @JsonProperty("recent")
    public List<RookieContent> getRecent() {
        return recent;
    }

    @JsonProperty("recent")
    public void setRecent(List<RookieContent> recent) {
        this.recent = recent;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // The last value wins when a key repeats.
        this.additionalProperties.put(name, value);
    }
}
