/*
 * Response body for the palette-settings get call, holding the palette colours and a map for
 * properties the class does not declare. It implements no API interface, unlike the request and
 * detail bodies here. It relies on reflection for equals, hashCode and toString.
 */
package com.brivoro.drive.api.json.preferences.palettes.get.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.PaletteColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * パレット設定取得API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "colors"
})
public class PrefPalettesGetResponseBody {

    /**
     * パレットの色のリスト
     * 
     */
    @JsonProperty("colors")
    private List<PaletteColor> colors = new ArrayList<PaletteColor>();
    // Kept out of the declared properties; the any-setter fills it while reading and the
    // any-getter flattens it back while writing.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection compares colors and the extra-property map, and List.equals depends on order,
        // so the same colours in a different order make two bodies unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * パレットの色のリスト
     * 
     */
    @JsonProperty("colors")
    public List<PaletteColor> getColors() {
        return colors;
    }

    @Override
    public int hashCode() {
        // Reflection hash over the same fields as equals, so equal bodies hash alike.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * パレットの色のリスト
     * 
     */
    @JsonProperty("colors")
    public void setColors(List<PaletteColor> colors) {
        // Null replaces the empty default list, and NON_NULL then omits colors instead of writing
        // [].
        this.colors = colors;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
