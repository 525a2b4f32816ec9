/*
 * Holds the JSON body for a request that creates a brush material, and Jackson turns it into and
 * out of JSON through the annotated getters and setters. Null fields are left out of the output,
 * and keys come in a fixed order. Keys with no matching field are kept in an extra map and written
 * back out beside the known ones. Equality, hashing and the text form are all built by reflection
 * over the same fields, so any field added later joins them without further code.
 */
package com.brivoro.drive.api.json.materials.brushes.create.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.materials.create.request.MaterialsCreateBodyRequestable;
import com.brivoro.drive.api.json.resources.BrushMaterialDefaultSettings;
import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.enums.Usability;
import com.brivoro.drive.api.json.resources.enums.Visibility;

import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because of NON_NULL, a caller sends only the fields it has set. The listed order fixes the key
 * sequence, and entries from the extra map are written after these keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "description",
        "title",
        "fileStat",
        "visibility",
        "scriptText",
        "ownerId",
        "usability",
        "defaultSettings"
})
public class BrushesCreateRequestBody implements MaterialsCreateBodyRequestable
{

    @JsonProperty("defaultSettings")
    private BrushMaterialDefaultSettings defaultSettings;
    @JsonProperty("description")
    private String description;
    @JsonProperty("fileStat")
    private FileStat fileStat;
    @JsonProperty("ownerId")
    private Long ownerId;
    @JsonProperty("scriptText")
    private String scriptText;
    @JsonProperty("title")
    private String title;
    @JsonProperty("usability")
    private Usability usability;
    @JsonProperty("visibility")
    private Visibility visibility;
    // This map is created with the object and has no replacing setter, so it is never null. It
    // starts empty and only fills when the JSON carries keys that no declared property takes.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new java.util.HashMap<String, Object>();

    @Override
    public boolean equals(Object other)
    {
        // reflectionEquals compares each non-static, non-transient field, the extra map included.
        // Two bodies are equal only when every declared value and every extra entry match.
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        // This hands back the live map rather than a copy. Edits made by a caller change what is
        // serialized and also change the hash code.
        return this.additionalProperties;
    }

    @JsonProperty("defaultSettings")
    public BrushMaterialDefaultSettings getDefaultSettings()
    {
        return defaultSettings;
    }

    @Override
    @JsonProperty("description")
    public String getDescription()
    {
        return description;
    }

    @Override
    @JsonProperty("fileStat")
    public FileStat getFileStat()
    {
        return fileStat;
    }

    @Override
    @JsonProperty("ownerId")
    public Long getOwnerId()
    {
        return ownerId;
    }

    @JsonProperty("scriptText")
    public String getScriptText()
    {
        return scriptText;
    }

    @Override
    @JsonProperty("title")
    public String getTitle()
    {
        return title;
    }

    @Override
    @JsonProperty("usability")
    public Usability getUsability()
    {
        return usability;
    }

    @Override
    @JsonProperty("visibility")
    public Visibility getVisibility()
    {
        return visibility;
    }

    @Override
    public int hashCode()
    {
        // The hash is built from the same reflected fields as equals, so the two stay consistent.
        // A body changed after it goes into a hash-based collection may no longer be found there.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        // Jackson calls this only for keys no declared property claims. If a name repeats, put
        // replaces the earlier value, so the last one wins.
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("defaultSettings")
    public void setDefaultSettings(BrushMaterialDefaultSettings defaultSettings)
    {
        this.defaultSettings = defaultSettings;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    @JsonProperty("fileStat")
    public void setFileStat(FileStat fileStat)
    {
        this.fileStat = fileStat;
    }

    @Override
    @JsonProperty("ownerId")
    public void setOwnerId(Long ownerId)
    {
        this.ownerId = ownerId;
    }

    @JsonProperty("scriptText")
    public void setScriptText(String scriptText)
    {
        this.scriptText = scriptText;
    }

    @Override
    @JsonProperty("title")
    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    @JsonProperty("usability")
    public void setUsability(Usability usability)
    {
        this.usability = usability;
    }

    @Override
    @JsonProperty("visibility")
    public void setVisibility(Visibility visibility)
    {
        this.visibility = visibility;
    }

    @Override
    public String toString()
    {
        // The reflective output prints every field, the extra map included.
        return ToStringBuilder.reflectionToString(this);
    }

}
