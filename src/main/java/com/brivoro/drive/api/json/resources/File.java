/*
 * JSON resource for a stored file that extends FileStat with a URI and a uuid. Any JSON key it
 * does not map is kept in a map, which Jackson writes back out as top-level keys. Equality,
 * hashing and toString all work by reflection over the object's fields.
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

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"contentType", "uuid", "url", "colorMode", "height", "width", "md5", "numberOfLayers", "dpi", "size"})
public class File extends FileStat {
	
	@Getter(onMethod = @__(@JsonProperty("url")))
    @Setter(onMethod = @__(@JsonProperty("url")))
    @JsonProperty("url")
    private URI url;

	@Getter(onMethod = @__(@JsonProperty("uuid")))
    @Setter(onMethod = @__(@JsonProperty("uuid")))
    @JsonProperty("uuid")
    private String uuid; 

    // Jackson hands each unmapped key to setAdditionalProperty. @JsonAnyGetter writes this map's
    // entries back as ordinary keys. With no setter, the map itself is never replaced. @Override
    // on the generated getter requires a supertype to declare getAdditionalProperties.
    @Getter(onMethod = @__({@Override, @JsonAnyGetter}))
    @Setter(AccessLevel.NONE)
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public boolean equals(Object obj) {
        // Compares field by field through reflection, with the additionalProperties map included.
        // Two files that differ only in an extra key are therefore unequal.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
