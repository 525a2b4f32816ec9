/*
 * Groups four FileStorageUsage figures for a version under the keys source, total, export and
 * others, which Jackson binds through the annotated accessors. Output follows the listed order,
 * source then total then export then others, which differs from the field order. Any key not among
 * the four is kept in additionalProperties and written after them. Nothing here derives total from
 * the other three; each value is stored exactly as it was read or set. Equality, hashing and
 * toString are reflection-based over all fields, including the extra-key map.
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

/**
 * バージョンのストレージ容量統計
 * 
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "source",
    "total",
    "export",
    "others"
})
public class VersionStorageUsage {

    // Each of the four members is an independent nested object; a null one is left out of the
    // output instead of being written as null.
    @JsonProperty("export")
    private FileStorageUsage export;
    @JsonProperty("others")
    private FileStorageUsage others;
    @JsonProperty("source")
    private FileStorageUsage source;
    @JsonProperty("total")
    private FileStorageUsage total;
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

    @JsonProperty("export")
    public FileStorageUsage getExport() {
        return export;
    }

    @JsonProperty("others")
    public FileStorageUsage getOthers() {
        return others;
    }

    @JsonProperty("source")
    public FileStorageUsage getSource() {
        return source;
    }

    @JsonProperty("total")
    public FileStorageUsage getTotal() {
        return total;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A key repeated in the input replaces the earlier value, since the map keeps one entry
        // per name.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("export")
    public void setExport(FileStorageUsage export) {
        this.export = export;
    }

    @JsonProperty("others")
    public void setOthers(FileStorageUsage others) {
        this.others = others;
    }

    @JsonProperty("source")
    public void setSource(FileStorageUsage source) {
        this.source = source;
    }

    @JsonProperty("total")
    public void setTotal(FileStorageUsage total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
