/*
 * Wraps a draftcomic item unlock request body under a single "body" key for Jackson, omitting it
 * when null. Unrecognised top-level keys are stored by setAdditionalProperty while reading and
 * written back at the top level by getAdditionalProperties.
 */
package com.brivoro.drive.api.json.draftcomics.items.unlock.request;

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
 * ドラフトコミックアイテムのロック解除のJSONリクエスト.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body"
})
public class DraftcomicItemsUnlockRequest implements Requestable {

    @JsonProperty("body")
    private DraftcomicItemsUnlockRequestBody body;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        // Reflection equality includes the additional-properties map and compares body through its
        // own equals.
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * @return リクエストボディー
     */
    @JsonProperty("body")
    public DraftcomicItemsUnlockRequestBody getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, since HashMap.put overwrites it. A JSON key
        // of "body" never arrives here because it is bound to setBody.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param body リクエストボディー
     */
    @JsonProperty("body")
    public void setBody(DraftcomicItemsUnlockRequestBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // Prints all fields by reflection, including body and any extra keys.
        return ToStringBuilder.reflectionToString(this);
    }

}
