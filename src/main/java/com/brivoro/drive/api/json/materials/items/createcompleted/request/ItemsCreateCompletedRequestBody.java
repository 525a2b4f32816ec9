/*
 * Jackson-mapped request body that carries a single fileUploadUUID string for the
 * MaterialsCreateCompletedBodyRequestable contract. A null UUID is left out of the JSON. Any
 * unrecognised JSON keys are stored in additionalProperties and written back out as top-level
 * keys, so a read-then-write keeps them. Equality, hashing and text form are all derived by
 * reflection over both fields.
 */
package com.brivoro.drive.api.json.materials.items.createcompleted.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.createcompleted.request.MaterialsCreateCompletedBodyRequestable;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ItemsCreateCompletedRequestBody
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "fileUploadUUID"
})
public class ItemsCreateCompletedRequestBody implements MaterialsCreateCompletedBodyRequestable {

    /**
     * fileUploadUUID
     */
    @JsonProperty("fileUploadUUID")
    private String fileUploadUUID;
    // JsonIgnore stops the map from appearing as its own "additionalProperties" key; its entries
    // are flattened into the object through the any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(java.lang.Object other) {
        // Compares the UUID and the extra-property map, so two bodies with the same UUID but
        // different extra keys are unequal.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so callers that change it change this body.
        return this.additionalProperties;
    }

    /**
     * fileUploadUUID
     * 
     * @return
     *     The fileUploadUUID
     */
    @Override
    @JsonProperty("fileUploadUUID")
    public String getFileUploadUUID() {
        return fileUploadUUID;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so mutating either field after storing the
        // body in a hash-based collection changes its hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * fileUploadUUID
     * 
     * @param fileUploadUUID
     *     The fileUploadUUID
     */
    @Override
    @JsonProperty("fileUploadUUID")
    public void setFileUploadUUID(String fileUploadUUID) {
        this.fileUploadUUID = fileUploadUUID;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
