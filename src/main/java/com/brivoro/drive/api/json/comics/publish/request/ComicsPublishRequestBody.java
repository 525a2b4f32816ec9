/*
 * Holds the JSON body of a comic publish request: a contest master code, a publish version and a
 * publish flag, read and written through the ContainersPublishBodyRequestable interface. Jackson
 * binds the three named properties and writes them first, in a fixed order. Any other JSON keys go
 * into a side map and are written back at the top level, so a read-then-write keeps them.
 */
package com.brivoro.drive.api.json.comics.publish.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.publish.request.ContainersPublishBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.PublishVersion;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because of NON_NULL, an unset field is left out of the output rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "contestMasterCode",
    "version",
    "withPublish"
})
public class ComicsPublishRequestBody
      implements ContainersPublishBodyRequestable{

    @JsonProperty("contestMasterCode")
    private String contestMasterCode;
    @JsonProperty("version")
    private PublishVersion version;
    @JsonProperty("withPublish")
    private Boolean withPublish;
    // @JsonIgnore stops the map being written as its own key; the any-getter spreads its entries
    // into the top level instead. The map is never null, because it is created here and never
    // reassigned.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public ComicsPublishRequestBody() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ComicsPublishRequestBody) == false) {
            return false;
        }
        ComicsPublishRequestBody rhs = ((ComicsPublishRequestBody) other);
        // Extra keys count too, so two bodies with matching named fields but different unknown
        // keys are unequal.
        return new EqualsBuilder().append(this.contestMasterCode, rhs.contestMasterCode).append(this.version, rhs.version).append(this.withPublish, rhs.withPublish).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // This returns the live map, so a caller's changes to it alter what is serialized.
        return this.additionalProperties;
    }

    @Override
    @JsonProperty("contestMasterCode")
    public String getContestMasterCode() {
        return contestMasterCode;
    }

    @Override
    @JsonProperty("version")
    public PublishVersion getVersion() {
        return version;
    }

    @Override
    @JsonProperty("withPublish")
    public Boolean getWithPublish() {
        return withPublish;
    }

    @Override
    public int hashCode() {
        // This appends the same four values as equals, so equal bodies get equal hash codes.
        return new HashCodeBuilder().append(contestMasterCode).append(version).append(withPublish).append(additionalProperties).toHashCode();
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A key that arrives twice keeps only its last value.
        this.additionalProperties.put(name, value);
    }

    @Override
    @JsonProperty("contestMasterCode")
    public void setContestMasterCode(String contestMasterCode) {
        this.contestMasterCode = contestMasterCode;
    }

    @Override
    @JsonProperty("version")
    public void setVersion(PublishVersion version) {
        this.version = version;
    }

    @Override
    @JsonProperty("withPublish")
    public void setWithPublish(Boolean withPublish) {
        this.withPublish = withPublish;
    }

    @Override
    public String toString() {
        // Reflection lists every field, including the extra-key map.
        return ToStringBuilder.reflectionToString(this);
    }

}
