/*
 * Maps the reply of a list call: a body object plus string message and code fields at the top
 * level, read and written by Jackson. The message and code accessors override the Responsible
 * interface, so code that handles replies through that interface can read and set them without
 * knowing the body type. Unknown top-level keys are kept in a map and written back. NON_NULL
 * leaves out body, message or code when null.
 */
package com.brivoro.drive.api.json.publications.list.response;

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
 * 発行リスト一覧取得APIのレスポンス要素
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class PublicationsListResponse implements Responsible {

    /**
     * レスポンスボディ
     */
    @JsonProperty("body")
    private PublicationsListResponseBody body;
    /**
     * レスポンスメッセージ
     */
    @JsonProperty("message")
    private String message;
    /**
     * レスポンスコード
     */
    @JsonProperty("code")
    private String code;
    // Unknown top-level keys from the reply.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof PublicationsListResponse) == false) {
            return false;
        }
        PublicationsListResponse rhs = ((PublicationsListResponse) other);
        // Compares body, message, code and the extra keys; equals(null) is false because
        // instanceof fails on null.
        return new EqualsBuilder().append(body, rhs.body).append(message, rhs.message).append(code, rhs.code).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    /**
     * レスポンスボディ
     * 
     * @return The body
     */
    @JsonProperty("body")
    public PublicationsListResponseBody getBody() {
        return body;
    }

    /**
     * レスポンスメッセージ
     * 
     * @return The message
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     * レスポンスコード
     * 
     * @return The code
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        // Same four fields as equals, keeping hash codes consistent with it.
        return new HashCodeBuilder().append(body).append(message).append(code).append(additionalProperties).toHashCode();
    }

    @Override
    public String toString() {
        // Reflection output includes the extra-key map and the nested body's own toString text.
        return ToStringBuilder.reflectionToString(this);
    }
    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Live map; changes a caller makes show up in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * レスポンスボディ
     * 
     * @param body
     *     The body
     */
    @JsonProperty("body")
    public void setBody(PublicationsListResponseBody body) {
        this.body = body;
    }

    /**
     * レスポンスコード
     * 
     * @param code
     *     The code
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * レスポンスメッセージ
     * 
     * @param message
     *     The message
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }
}
