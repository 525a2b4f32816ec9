/*
 * Carries the publish parameters: a contest code, the version to publish and a withPublish flag.
 * Each is left out of the JSON when null and written in the order contestMasterCode, version,
 * withPublish. Unknown properties from incoming JSON go into additionalProperties and are written
 * back at the top level of this body. equals and hashCode are written out by hand over the same
 * four values, contestMasterCode, version, withPublish and the extra map, so equal objects always
 * hash the same.
 */
package com.brivoro.drive.api.json.illustrations.publish.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.publish.request.PublishBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.PublishVersion;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 記事公開メッセージのボディ
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "contestMasterCode",
        "version",
        "withPublish"
})
public class IllustrationsPublishRequestBody implements PublishBodyRequestable {

    /**
     * コンテストのマスターコード
     * 
     */
    @JsonProperty("contestMasterCode")
    private String contestMasterCode;
    /**
     * 公開するバージョン
     * 
     */
    @JsonProperty("version")
    private PublishVersion version;
    /**
     * 公開も行う場合はtrueとする
     * 
     */
    @JsonProperty("withPublish")
    private Boolean withPublish;
    // Included in both equals and hashCode, so adding an unknown property changes both. Mutating
    // it while the object sits in a hash-based collection changes its hash.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
	// The same reference is equal without checking any fields.
	if (other == this) {
	    return true;
	}
	// Also rejects null, since null instanceof fails. Subclass instances pass this check.
	if ((other instanceof IllustrationsPublishRequestBody) == false) {
	    return false;
	}
	IllustrationsPublishRequestBody rhs = ((IllustrationsPublishRequestBody) other);
	// Example: two bodies with contestMasterCode "C1", the same version, withPublish true and
	// empty extra maps are equal. If one has withPublish null and the other false, they differ,
	// because EqualsBuilder treats null as equal only to null.
	return new EqualsBuilder().append(contestMasterCode, rhs.contestMasterCode)
		.append(version, rhs.version).append(withPublish, rhs.withPublish)
		.append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
    }

    /**
     * コンテストのマスターコード
     * 
     * @return The contestMasterCode
     */
    @Override
    @JsonProperty("contestMasterCode")
    public String getContestMasterCode() {
	return contestMasterCode;
    }

    /**
     * 公開するバージョン
     * 
     * @return The version
     */
    @Override
    @JsonProperty("version")
    public PublishVersion getVersion() {
	return version;
    }

    /**
     * 公開も行う場合はtrueとする
     * 
     * @return The withPublish
     */
    @Override
    @JsonProperty("withPublish")
    public Boolean getWithPublish() {
	return withPublish;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	// Hashes the same four values, in the same order that equals compares them.
	return new HashCodeBuilder().append(contestMasterCode).append(version).append(withPublish)
		.append(this.additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
    }

    /**
     * コンテストのマスターコード
     * 
     * @param contestMasterCode The contestMasterCode
     */
    @Override
    @JsonProperty("contestMasterCode")
    public void setContestMasterCode(String contestMasterCode) {
	this.contestMasterCode = contestMasterCode;
    }

    /**
     * 公開するバージョン
     * 
     * @param version The version
     */
    @Override
    @JsonProperty("version")
    public void setVersion(PublishVersion version) {
	this.version = version;
    }

    /**
     * 公開も行う場合はtrueとする
     * 
     * @param withPublish The withPublish
     */
    @Override
    @JsonProperty("withPublish")
    public void setWithPublish(Boolean withPublish) {
	this.withPublish = withPublish;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
	return ToStringBuilder.reflectionToString(this);
    }

}
