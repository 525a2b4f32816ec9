/*
 * Holds the JSON request for the draft comic file permission grant API, with the grant details
 * nested under the key "body". Jackson reads and writes the body through its getter and setter,
 * and leaves the key out when the body is null. Unknown top-level keys are kept in a side map and
 * written back out at the same level. Equality, hash code and text form are built by reflection
 * over every field, including that map.
 */
package com.brivoro.drive.api.json.draftcomics.items.grant.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Requestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 下書きマンガファイル権限付与API
 * APIのリクエストオブジェクト
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class DraftcomicItemsGrantRequest implements Requestable
{

    @JsonProperty("body")
    private DraftcomicItemsGrantRequestBody body;
    // @JsonIgnore stops the map from being written as a property of its own, so only its entries
    // appear, through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * リクエストボディオブジェクトを返す。
     * @return リクエストボディオブジェクト
     */
    @JsonProperty("body")
    public DraftcomicItemsGrantRequestBody getBody() {
        return body;
    }

    /**
     * リクエストボディオブジェクトを設定する。
     * @param body ボディオブジェクト
     */
    @JsonProperty("body")
    public void setBody(DraftcomicItemsGrantRequestBody body) {
        this.body = body;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // This returns the live map, so changes made by the caller alter what gets serialized and
        // what equals compares.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so the last one read wins.
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // The hash covers the body and the extra map, so changing either after the object is
        // stored in a hash set makes it hard to find.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

}
