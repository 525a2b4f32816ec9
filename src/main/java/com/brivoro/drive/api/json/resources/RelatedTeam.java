/*
 * Jackson binding for a team as seen by the requesting user: its id and name, whether its storage
 * quota is exceeded, the requester's permission and whether that permission is suspended. Values
 * move through plain annotated getters and setters, and unknown keys go to a side map. Equality,
 * hashing and the string form are computed by reflection over all fields.
 */
package com.brivoro.drive.api.json.resources;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "isStorageQuotaExceeded",
    "name",
    "requesterPermission",
    "requesterPermissionSuspended"
})
public class RelatedTeam {

    @JsonProperty("id")
    private Long id;
    // Held as a Boolean wrapper, so a flag that was not sent stays null and is left out of the
    // output. Unboxing it directly, as in if (team.getIsStorageQuotaExceeded()), throws
    // NullPointerException when the key was missing.
    @JsonProperty("isStorageQuotaExceeded")
    private Boolean isStorageQuotaExceeded;
    @JsonProperty("name")
    private String name;
    @JsonProperty("requesterPermission")
    private Permission requesterPermission;
    // Follows the same three-state rule as the quota flag: true, false, or null when the response
    // did not carry it.
    @JsonProperty("requesterPermissionSuspended")
    private Boolean requesterPermissionSuspended;
    // Keys not declared above land here through setAdditionalProperty and are written back
    // alongside the declared ones.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Two teams are equal only if id, name, both flags, permission and the extra-property map all
    // match; a matching id alone is not enough.
    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public Boolean getIsStorageQuotaExceeded() {
        return isStorageQuotaExceeded;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("requesterPermission")
    public Permission getRequesterPermission() {
        return requesterPermission;
    }

    @JsonProperty("requesterPermissionSuspended")
    public Boolean getRequesterPermissionSuspended() {
        return requesterPermissionSuspended;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public void setIsStorageQuotaExceeded(Boolean isStorageQuotaExceeded) {
        this.isStorageQuotaExceeded = isStorageQuotaExceeded;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("requesterPermission")
    public void setRequesterPermission(Permission requesterPermission) {
        this.requesterPermission = requesterPermission;
    }

    @JsonProperty("requesterPermissionSuspended")
    public void setRequesterPermissionSuspended(Boolean requesterPermissionSuspended) {
        this.requesterPermissionSuspended = requesterPermissionSuspended;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
