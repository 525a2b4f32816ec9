/*
 * Carries an upload target for Jackson binding: a URI, a nested FormData, a property-name string
 * and an identifier string, plus any JSON properties not declared here. Unknown properties go into
 * a HashMap through the any-setter and are written back through the any-getter, so they survive a
 * read-then-write round trip. Equality, hash code and string form come from reflection over all
 * fields, the map included.
 */
package com.brivoro.drive.api.json.resources;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "filePropertyName",
    "formData",
    "url",
    "uuid"
})
public class FileUploadInfo {

    @JsonProperty("filePropertyName")
    private String filePropertyName;
    @JsonProperty("formData")
    private FormData formData;
    // Jackson builds this URI from the JSON string. A string that is not a valid URI makes reading
    // fail rather than leaving the field null.
    @JsonProperty("url")
    private URI url;
    @JsonProperty("uuid")
    private String uuid;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The nested FormData is compared through its own reflection-based equals. Two instances
    // therefore match only when every form field and both extra-property maps match as well.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("filePropertyName")
    public String getFilePropertyName() {
        return filePropertyName;
    }

    @JsonProperty("formData")
    public FormData getFormData() {
        return formData;
    }

    @JsonProperty("url")
    public URI getUrl() {
        return url;
    }

    @JsonProperty("uuid")
    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("filePropertyName")
    public void setFilePropertyName(String filePropertyName) {
        this.filePropertyName = filePropertyName;
    }

    @JsonProperty("formData")
    public void setFormData(FormData formData) {
        this.formData = formData;
    }

    @JsonProperty("url")
    public void setUrl(URI url) {
        this.url = url;
    }

    @JsonProperty("uuid")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
