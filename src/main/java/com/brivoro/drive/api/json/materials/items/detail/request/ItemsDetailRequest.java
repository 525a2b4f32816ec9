package com.brivoro.drive.api.json.materials.items.detail.request;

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
 * 素材詳細取得リクエスト
 *
 * <p>詳細は {@link ItemsDetailRequestBody} クラスの説明を参照のこと</p>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class ItemsDetailRequest implements Requestable {

    @JsonProperty("body")
    private ItemsDetailRequestBody body;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Compare with other instance
     * @param obj other instance
     * @return true if {@code obj}'s fields values are equal to this instances'
     */
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public ItemsDetailRequestBody getBody() {
        return body;
    }

    /**
     * Get hashcode for this instance
     * @return hashed value
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(ItemsDetailRequestBody body) {
        this.body = body;
    }

    /**
     * Get string value of this instance
     * @return string value of this instance
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
