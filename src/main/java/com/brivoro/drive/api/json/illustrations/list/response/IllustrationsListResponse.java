package com.brivoro.drive.api.json.illustrations.list.response;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "body",
    "message",
    "code"
})
public class IllustrationsListResponse implements Responsible
{

    /**
     * JSON property body
     * 
     */
    @JsonProperty("body")
    private IllustrationsListResponseBody body;
    /**
     * 処理結果コード
     * 
     */
    @JsonProperty("code")
    private String code;
    /**
     * 処理結果メッセージ
     * 
     */
    @JsonProperty("message")
    private String message;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Determine if two objects have the same values of their respective fields.
     * Uses reflection to compare all fields.
     * @param that another object
     * @return true if this and that objects have the same contents
     * 
     */
    @Override
    public boolean equals(Object that) {
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * JSON property body
     * 
     */
    @JsonProperty("body")
    public IllustrationsListResponseBody getBody() {
        return body;
    }

    /**
     * 処理結果コード
     * 
     */
    @Override
    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    /**
     * 処理結果メッセージ
     * 
     */
    @Override
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     * Generate a hash code from all fields by reflection
     * @return a hash code
     * 
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * JSON property body
     * 
     */
    @JsonProperty("body")
    public void setBody(IllustrationsListResponseBody body) {
        this.body = body;
    }

    /**
     * 処理結果コード
     * 
     */
    @Override
    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 処理結果メッセージ
     * 
     */
    @Override
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * return value of all fields concatenated.
     * @return concatenated field contents
     * 
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
