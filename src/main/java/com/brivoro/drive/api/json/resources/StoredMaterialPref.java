/*
 * Holds three StoredMaterialBean settings, under the keys items, tiles and tones, as a JSON object
 * that Jackson reads and writes through the annotated getters and setters. Null members are left
 * out of the output. Any JSON key other than these three goes into additionalProperties and is
 * written back out, so a round trip keeps fields this class does not model. Equality, hash code
 * and string form are built by reflection over the fields, so a new field is included in them with
 * no further change.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "items",
    "tiles",
    "tones"
})
public class StoredMaterialPref {

    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("items")
    private StoredMaterialBean items;
    // Same StoredMaterialBean type as items and tones; when it is null, NON_NULL drops the tiles
    // key from the output.
    @JsonProperty("tiles")
    private StoredMaterialBean tiles;
    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("tones")
    private StoredMaterialBean tones;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("items")
    public StoredMaterialBean getItems() {
        return items;
    }

    @JsonProperty("tiles")
    public StoredMaterialBean getTiles() {
        return tiles;
    }

    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("tones")
    public StoredMaterialBean getTones() {
        return tones;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value, because this is a plain map put.
        this.additionalProperties.put(name, value);
    }

    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("items")
    public void setItems(StoredMaterialBean items) {
        this.items = items;
    }

    @JsonProperty("tiles")
    public void setTiles(StoredMaterialBean tiles) {
        this.tiles = tiles;
    }

    /**
     * 素材共通の保存設定。ユーザに紐付きます。
     * 
     */
    @JsonProperty("tones")
    public void setTones(StoredMaterialBean tones) {
        this.tones = tones;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
