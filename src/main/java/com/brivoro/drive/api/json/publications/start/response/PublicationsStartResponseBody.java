/*
 * Response body for the publish-start call, holding a transaction id and a publisher URL, plus a
 * side map for undeclared properties. Both fields are nullable references with no default, so a
 * field the response leaves out stays null and NON_NULL drops it again on re-serialization.
 * Nothing in the class requires exactly one of them to be set, so a caller must test each getter
 * for null to tell the cases apart.
 */
package com.brivoro.drive.api.json.publications.start.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 投稿開始API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "publishTransactionId",
    "publisherUrl"
})
public class PublicationsStartResponseBody {

    /**
     * 投稿処理のID（処理中の場合）
     * 
     */
    @JsonProperty("publishTransactionId")
    private Long publishTransactionId;
    /**
     * 投稿先のURL（投稿が完了した場合）
     * 
     */
    @JsonProperty("publisherUrl")
    private URI publisherUrl;
    // Not a declared property; unknown keys are collected here on read and written back as
    // top-level properties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Reflection compares both fields and the extra-property map, so two responses with the
        // same id but different unknown keys are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 投稿処理のID（処理中の場合）
     * 
     */
    @JsonProperty("publishTransactionId")
    public Long getPublishTransactionId() {
        return publishTransactionId;
    }

    /**
     * 投稿先のURL（投稿が完了した場合）
     * 
     */
    @JsonProperty("publisherUrl")
    public URI getPublisherUrl() {
        // Jackson reads publisherUrl as a java.net.URI from its string form, so a malformed URL
        // string makes deserialization fail rather than leaving the field null.
        return publisherUrl;
    }

    @Override
    public int hashCode() {
        // Reflection hash over the same fields equals compares.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * 投稿処理のID（処理中の場合）
     * 
     */
    @JsonProperty("publishTransactionId")
    public void setPublishTransactionId(Long publishTransactionId) {
        this.publishTransactionId = publishTransactionId;
    }

    /**
     * 投稿先のURL（投稿が完了した場合）
     * 
     */
    @JsonProperty("publisherUrl")
    public void setPublisherUrl(URI publisherUrl) {
        this.publisherUrl = publisherUrl;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
