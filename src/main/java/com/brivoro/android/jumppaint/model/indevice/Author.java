/*
 * Jackson model of an author with a name and an avatar image. Null fields are left out when it is
 * written. JSON keys with no matching property are gathered by the any-setter into
 * additionalProperties and written back by the any-getter, so undeclared fields survive a read
 * followed by a write.
 */
package com.brivoro.android.jumppaint.model.indevice;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "name",
        "avatar_image"
})
public class Author {

    @JsonProperty("name")
    private String name;
    @JsonProperty("avatar_image")
    private AuthorAvatarImage avatarImage;
    // Mutable holder for keys not declared above. It is ignored as a normal property, and
    // getAdditionalProperties returns this live map rather than a copy.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The avatarImage
     */
    @JsonProperty("avatar_image")
    public AuthorAvatarImage getAvatarImage() {
        return avatarImage;
    }

    /**
     * @param avatarImage The avatar_image
     */
    @JsonProperty("avatar_image")
    public void setAvatarImage(AuthorAvatarImage avatarImage) {
        this.avatarImage = avatarImage;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so only the last occurrence in the JSON is
        // kept.
        this.additionalProperties.put(name, value);
    }

}
