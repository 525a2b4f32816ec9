/*
 * Holds the JSON reply from deleting storyboard items: a "body" object plus "code" and "message"
 * strings exposed through the Responsible getters and setters. Jackson fills it through the
 * annotated setters and sends unknown keys into additionalProperties. On output it writes body,
 * message and code in that order and skips any that are null.
 */
package com.brivoro.drive.api.json.storyboards.items.delete.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.Responsible;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ストーリーボード項目削除API で使用するレスポンス情報を保持するためのクラスです。
 *
 */

@JsonPropertyOrder({
        "body",
        "message",
        "code"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoryboardItemsDeleteResponse implements Responsible {

    @JsonProperty("body")
    private StoryboardItemsDeleteResponseBody body;
    // Plain strings with no checks here; a reply that lacks "code" or "message" leaves that field
    // null, and it is then omitted when the object is written back.
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;
    // Unknown JSON keys land here through setAdditionalProperty, so extra server fields survive a
    // read and rewrite.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * No args constructor for use in serialization
     *
     */
    public StoryboardItemsDeleteResponse() {
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy.
        return this.additionalProperties;
    }

    @JsonProperty("body")
    public StoryboardItemsDeleteResponseBody getBody() {
        return body;
    }

    @JsonProperty("code")
    @Override
    public String getCode() {
        return code;
    }

    @JsonProperty("message")
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // The hash is built from the current field values, so changing a field after using the
        // object as a HashSet entry or HashMap key makes it unfindable.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, and a JSON null is stored as a null entry.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("body")
    public void setBody(StoryboardItemsDeleteResponseBody body) {
        this.body = body;
    }

    @JsonProperty("code")
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("message")
    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The output lists every field, nulls included, which makes it handy for logging a whole
        // reply.
        return ToStringBuilder.reflectionToString(this);
    }

}
