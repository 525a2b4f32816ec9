/*
 * Jackson-bound request body with two upload identifiers and an optional withApply flag, exposed
 * through VersionsCreateCompletedBodyRequestable. A caller fills it through the setters and an
 * ObjectMapper writes it. Null fields are left out, and the rest appear in the order given on the
 * class. Keys added through setAdditionalProperty are written as extra top-level properties beside
 * the declared ones. When the class is read, unknown JSON keys go into the same map rather than
 * failing.
 */
package com.brivoro.drive.api.json.comics.items.versions.createcompleted.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.versions.createcompleted.request.VersionsCreateCompletedBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL drops any property that is null or was never set, so with withApply unset only the UUID
 * strings that were set appear in the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "withApply",
    "exportFileUploadUUID",
    "sourceFileUploadUUID"
})

public class ComicItemsVersionsCreateCompletedRequestBody implements VersionsCreateCompletedBodyRequestable
{

    @JsonProperty("exportFileUploadUUID")
    private String exportFileUploadUUID;
    @JsonProperty("sourceFileUploadUUID")
    private String sourceFileUploadUUID;
    @JsonProperty("withApply")
    private Boolean withApply;
    // Ignored as a property so the map is not written as a nested object; its entries reach the
    // JSON only through the any-getter and are filled only through the any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other)
    {
        // Reflection compares every non-static, non-transient field, additionalProperties
        // included, so two bodies with the same UUIDs but different extra keys are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("exportFileUploadUUID")
    public String getExportFileUploadUUID()
    {
        return exportFileUploadUUID;
    }

    @Override
    @JsonProperty("sourceFileUploadUUID")
    public String getSourceFileUploadUUID()
    {
        return sourceFileUploadUUID;
    }

    @Override
    @JsonProperty("withApply")
    public Boolean getWithApply()
    {
        return withApply;
    }

    @Override
    public int hashCode()
    {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        // A repeated name replaces the earlier value, because this is a plain HashMap put.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("exportFileUploadUUID")
    public void setExportFileUploadUUID(String exportFileUploadUUID)
    {
        this.exportFileUploadUUID = exportFileUploadUUID;
    }

    @Override
    @JsonProperty("sourceFileUploadUUID")
    public void setSourceFileUploadUUID(String sourceFileUploadUUID)
    {
        this.sourceFileUploadUUID = sourceFileUploadUUID;
    }

    @Override
    @JsonProperty("withApply")
    public void setWithApply(Boolean withApply)
    {
        this.withApply = withApply;
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

}
