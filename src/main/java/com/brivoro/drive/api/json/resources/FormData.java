/*
 * Holds five string form fields for Jackson to bind, with the same extra-property map pattern as
 * FileUploadInfo, so keys it does not declare are kept and written back. Each value is stored
 * exactly as the JSON gives it. successActionStatus, for example, stays a String even when it
 * holds only digits, so a value like "42" is never parsed to a number. NON_NULL drops any field
 * left null when writing.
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
    "awsAccessKeyId",
    "key",
    "policy",
    "signature",
    "successActionStatus"
})
public class FormData {

    @JsonProperty("awsAccessKeyId")
    private String awsAccessKeyId;
    @JsonProperty("key")
    private String key;
    @JsonProperty("policy")
    private String policy;
    @JsonProperty("signature")
    private String signature;
    @JsonProperty("successActionStatus")
    private String successActionStatus;
    // Starts empty for each instance. The any-setter fills it with undeclared keys, a repeated key
    // keeps only its last value, and output order follows HashMap iteration.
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

    @JsonProperty("awsAccessKeyId")
    public String getAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    @JsonProperty("key")
    public String getKey() {
        return key;
    }

    @JsonProperty("policy")
    public String getPolicy() {
        return policy;
    }

    @JsonProperty("signature")
    public String getSignature() {
        return signature;
    }

    @JsonProperty("successActionStatus")
    public String getSuccessActionStatus() {
        return successActionStatus;
    }

    // Hash and equals read the same fields. An instance whose fields change after it is stored in
    // a hash-based collection will no longer be found there.
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("awsAccessKeyId")
    public void setAwsAccessKeyId(String awsAccessKeyId) {
        this.awsAccessKeyId = awsAccessKeyId;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    @JsonProperty("policy")
    public void setPolicy(String policy) {
        this.policy = policy;
    }

    @JsonProperty("signature")
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @JsonProperty("successActionStatus")
    public void setSuccessActionStatus(String successActionStatus) {
        this.successActionStatus = successActionStatus;
    }

    // Reflection prints every field value, including the signature and policy strings and the
    // extra map. Anything that logs this object's string form records all of them.
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
