/*
 * Maps the JSON body of a login response onto typed fields for Jackson. The annotated getters and
 * setters bind the fourteen named keys, while any other key is routed through the any-setter into
 * a side map and written back out by the any-getter, so unknown keys survive a read-then-write
 * round trip. Null fields are left out on output, and the keys that are written come out in a
 * fixed order. Equality and hashing cover every named field plus the side map, so two bodies that
 * differ only in extra keys are unequal.
 */
package com.brivoro.auth.api.json.login.response;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.auth.api.json.resources.CloudOption;
import com.brivoro.auth.api.json.resources.PaintAppOption;
import com.brivoro.auth.api.json.resources.enums.EmailStatus;
import com.brivoro.drive.api.json.resources.Thumbnail;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * NON_NULL means an unset field such as description is omitted from output rather than written as
 * "description":null, and the order list fixes key order regardless of field declaration order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "apiKey",
        "cloudOption",
        "description",
        "emailStatus",
        "hashedUserId",
        "id",
        "isGuest",
        "locale",
        "name",
        "paintAppOption",
        "primaryTeamId",
        "thumbnail",
        "url",
        "usingPresetOnUserThumbnail"
})
public class LoginResponseBody {
    @JsonProperty("apiKey")
    private String apiKey;
    @JsonProperty("cloudOption")
    private CloudOption cloudOption;
    @JsonProperty("description")
    private String description;
    @JsonProperty("emailStatus")
    private EmailStatus emailStatus;
    @JsonProperty("hashedUserId")
    private String hashedUserId;
    // The boxed Long keeps an absent id as null, so it is dropped on output instead of being
    // written as 0.
    @JsonProperty("id")
    private Long id;
    // Boxed Boolean so a missing isGuest stays null and is omitted, rather than defaulting to
    // false.
    @JsonProperty("isGuest")
    private Boolean isGuest;
    @JsonProperty("locale")
    private String locale;
    @JsonProperty("name")
    private String name;
    @JsonProperty("paintAppOption")
    private PaintAppOption paintAppOption;
    @JsonProperty("primaryTeamId")
    private Long primaryTeamId;
    @JsonProperty("thumbnail")
    private Thumbnail thumbnail;
    // Held as java.net.URI, so Jackson parses the incoming string into a URI on read and a
    // malformed value fails deserialization of the whole body.
    @JsonProperty("url")
    private URI url;
    @JsonProperty("usingPresetOnUserThumbnail")
    private Boolean usingPresetOnUserThumbnail;
    // Catches every key that matches no named property; JsonIgnore stops the map itself from being
    // serialized as a key called additionalProperties, and the eager initialization means the
    // any-setter never meets a null map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public LoginResponseBody() {
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof LoginResponseBody) == false) {
            return false;
        }
        LoginResponseBody rhs = ((LoginResponseBody) other);
        // Each pair is compared with equals, where null matches only null; the field list must
        // stay identical to the one in hashCode or equal objects could hash differently.
        return new EqualsBuilder().append(apiKey, rhs.apiKey).append(cloudOption, rhs.cloudOption).append(description, rhs.description).append(emailStatus, rhs.emailStatus).append(hashedUserId, rhs.hashedUserId).append(id, rhs.id).append(isGuest, rhs.isGuest).append(locale, rhs.locale).append(name, rhs.name).append(paintAppOption, rhs.paintAppOption).append(primaryTeamId, rhs.primaryTeamId).append(thumbnail, rhs.thumbnail).append(url, rhs.url).append(usingPresetOnUserThumbnail, rhs.usingPresetOnUserThumbnail).append(additionalProperties, rhs.additionalProperties).isEquals();
    }

    // Returns the live map rather than a copy, so a caller's changes appear in the next
    // serialization and in equals and hashCode.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("apiKey")
    public String getApiKey() {
        return apiKey;
    }

    @JsonProperty("cloudOption")
    public CloudOption getCloudOption() {
        return cloudOption;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("emailStatus")
    public EmailStatus getEmailStatus() {
        return emailStatus;
    }

    @JsonProperty("hashedUserId")
    public String getHashedUserId() {
        return hashedUserId;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("isGuest")
    public Boolean getIsGuest() {
        return isGuest;
    }

    @JsonProperty("locale")
    public String getLocale() {
        return locale;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("paintAppOption")
    public PaintAppOption getPaintAppOption() {
        return paintAppOption;
    }

    @JsonProperty("primaryTeamId")
    public Long getPrimaryTeamId() {
        return primaryTeamId;
    }

    @JsonProperty("thumbnail")
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    @JsonProperty("url")
    public URI getUrl() {
        return url;
    }

    @JsonProperty("usingPresetOnUserThumbnail")
    public Boolean getUsingPresetOnUserThumbnail() {
        return usingPresetOnUserThumbnail;
    }

    public int hashCode() {
        // Mirrors the field list in equals; because additionalProperties is included, adding an
        // extra key after the object is stored in a HashSet or as a HashMap key changes its hash
        // and makes it unfindable there.
        return new HashCodeBuilder().append(apiKey).append(cloudOption).append(description).append(emailStatus).append(hashedUserId).append(id).append(isGuest).append(locale).append(name).append(paintAppOption).append(primaryTeamId).append(thumbnail).append(url).append(usingPresetOnUserThumbnail).append(additionalProperties).toHashCode();
    }

    // Jackson calls this once per unmatched key while reading; a key seen twice keeps only the
    // last value, since HashMap.put replaces the earlier entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("apiKey")
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @JsonProperty("cloudOption")
    public void setCloudOption(CloudOption cloudOption) {
        this.cloudOption = cloudOption;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("emailStatus")
    public void setEmailStatus(EmailStatus emailStatus) {
        this.emailStatus = emailStatus;
    }

    @JsonProperty("hashedUserId")
    public void setHashedUserId(String hashedUserId) {
        this.hashedUserId = hashedUserId;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("isGuest")
    public void setIsGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    @JsonProperty("locale")
    public void setLocale(String locale) {
        this.locale = locale;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("paintAppOption")
    public void setPaintAppOption(PaintAppOption paintAppOption) {
        this.paintAppOption = paintAppOption;
    }

    @JsonProperty("primaryTeamId")
    public void setPrimaryTeamId(Long primaryTeamId) {
        this.primaryTeamId = primaryTeamId;
    }

    @JsonProperty("thumbnail")
    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    @JsonProperty("url")
    public void setUrl(URI url) {
        this.url = url;
    }

    @JsonProperty("usingPresetOnUserThumbnail")
    public void setUsingPresetOnUserThumbnail(Boolean usingPresetOnUserThumbnail) {
        this.usingPresetOnUserThumbnail = usingPresetOnUserThumbnail;
    }

    public String toString() {
        // Reflection prints every field value, including apiKey, hashedUserId and the side map.
        return ToStringBuilder.reflectionToString(this);
    }
}
