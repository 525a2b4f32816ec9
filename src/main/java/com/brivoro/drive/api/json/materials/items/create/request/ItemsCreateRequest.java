/*
 * Wraps the item-creation payload under a single "body" key for JSON binding. When body is null,
 * NON_NULL inclusion drops the key entirely. Any other top-level keys met while reading are stored
 * in the extra-key map and written back out on serialisation.
 */
package com.brivoro.drive.api.json.materials.items.create.request;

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
 * 素材アイテムの作成API リクエストJSON
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "body"
})
public class ItemsCreateRequest implements Requestable {

    @JsonProperty("body")
    private ItemsCreateRequestBody body;
    // Ignored for ordinary binding and reached only through the any-getter and any-setter; a new
    // map is created per instance.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * コンストラクタ
     */
    public ItemsCreateRequest() {
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so edits made through it change this object's JSON, equality
        // and hash.
        return this.additionalProperties;
    }

    /**
     * @return Request body(JSON)
     */
    @JsonProperty("body")
    public ItemsCreateRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Hashes the body and the extra-key map reflectively, so changing either after the object
        // is placed in a hash-based collection changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A duplicate name replaces the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param body Request body(JSON)
     */
    @JsonProperty("body")
    public void setBody(ItemsCreateRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
