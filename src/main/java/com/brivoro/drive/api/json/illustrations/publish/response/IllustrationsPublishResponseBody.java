/*
 * Holds the result of publishing: the issued content ID and the public URL. It is written with url
 * first and contentId second, and null values are left out. Jackson converts the url string into a
 * java.net.URI while reading, so a malformed value fails deserialization rather than reaching
 * getUrl. Properties not declared here are kept in additionalProperties through the any-setter and
 * written back through the any-getter. The accessors for that map implement
 * PublishBodyResponsible, so callers can reach it through the interface.
 */
package com.brivoro.drive.api.json.illustrations.publish.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.publish.response.PublishBodyResponsible;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 記事公開レスポンスメッセージのボディ
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "url", "contentId" })
public class IllustrationsPublishResponseBody implements PublishBodyResponsible {

    /**
     * 発行されたコンテンツID
     * 
     */
    @JsonProperty("contentId")
    private String contentId;
    /**
     * 投稿されている公開URL
     * 
     */
    @JsonProperty("url")
    private URI url;
    // Created empty so the any-setter can add entries at once. It is excluded from named-property
    // handling.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
	// Reflective comparison covers contentId, url and the extra map. URI equality follows
	// java.net.URI rules, not plain string comparison.
	return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public IllustrationsPublishResponseBody() {
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
	// Returns the live map, so entries added here are serialized beside url and contentId.
	return this.additionalProperties;
    }

    /**
     * 発行されたコンテンツID
     * 
     * @return The contentId
     */
    @Override
    @JsonProperty("contentId")
    public String getContentId() {
	return contentId;
    }

    /**
     * 投稿されている公開URL
     * 
     * @return The url
     */
    @Override
    @JsonProperty("url")
    public URI getUrl() {
	return url;
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
	// A duplicate name overwrites the stored value, and only the last one is kept.
	this.additionalProperties.put(name, value);
    }

    /**
     * 発行されたコンテンツID
     * 
     * @param contentId The contentId
     */
    @Override
    @JsonProperty("contentId")
    public void setContentId(String contentId) {
	this.contentId = contentId;
    }

    /**
     * 投稿されている公開URL
     * 
     * @param url The url
     */
    @Override
    @JsonProperty("url")
    public void setUrl(URI url) {
	this.url = url;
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
