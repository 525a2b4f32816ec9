/*
 * Holds one JSON object of cloud-related flags and counters as a plain data bean that Jackson
 * reads and writes through the annotated getters and setters. On reading, each known key fills its
 * field and any other key lands in additionalProperties through setAdditionalProperty. On writing,
 * the known fields are emitted in the declared order, nulls are dropped, and the extra map's
 * entries are written back as ordinary top-level keys. equals, hashCode and toString all take in
 * every field plus the extra map, so unknown keys count toward identity as much as the named ones.
 */
package com.brivoro.auth.api.json.resources;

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
 * NON_NULL leaves out any field that is still null, so an object read from JSON that lacked a key
 * is written back without that key rather than with an explicit null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"canUseSubscriptionMaterials", "hasSuspendedTeams", "isCloudFeatureUnlocked", "isNMembershipsLimitExceeded", "isNMembershipsLimitWarning", "isStorageQuotaExceeded", "isStorageQuotaWarning", "nMemberships", "nMembershipsLimit", "storageQuotaBytes", "storageUsageBytes"})
public class CloudOption {

    // Every field uses a wrapper type, so null means the key was absent or explicitly null in the
    // JSON, which is distinct from false or zero; code that reads these getters must handle null
    // before unboxing.
    @JsonProperty("canUseSubscriptionMaterials")
    private Boolean canUseSubscriptionMaterials;
    @JsonProperty("hasSuspendedTeams")
    private Boolean hasSuspendedTeams;
    @JsonProperty("isCloudFeatureUnlocked")
    private Boolean isCloudFeatureUnlocked;
    @JsonProperty("isNMembershipsLimitExceeded")
    private Boolean isNMembershipsLimitExceeded;
    @JsonProperty("isNMembershipsLimitWarning")
    private Boolean isNMembershipsLimitWarning;
    @JsonProperty("isStorageQuotaExceeded")
    private Boolean isStorageQuotaExceeded;
    @JsonProperty("isStorageQuotaWarning")
    private Boolean isStorageQuotaWarning;
    @JsonProperty("nMemberships")
    private Long nMemberships;
    @JsonProperty("nMembershipsLimit")
    private Long nMembershipsLimit;
    @JsonProperty("storageQuotaBytes")
    private Long storageQuotaBytes;
    @JsonProperty("storageUsageBytes")
    private Long storageUsageBytes;
    // Catch-all for keys with no matching field; @JsonIgnore keeps the map itself from being
    // written as a property named additionalProperties, so its contents reach JSON only through
    // the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object other) {
        // Same-reference shortcut; the instanceof check below also rejects null, because null is
        // never an instance of anything.
        if (other == this) {
            return true;
        }
        if ((other instanceof CloudOption) == false) {
            return false;
        }
        CloudOption rhs = ((CloudOption) other);
        // EqualsBuilder compares each pair with a null-safe equals, so two nulls match while null
        // and false do not. Example: two instances with identical named fields, one of which also
        // carries the extra key {"x":1}, compare unequal.
        return new EqualsBuilder().append(this.canUseSubscriptionMaterials, rhs.canUseSubscriptionMaterials).append(this.hasSuspendedTeams, rhs.hasSuspendedTeams).append(this.isCloudFeatureUnlocked, rhs.isCloudFeatureUnlocked).append(this.isNMembershipsLimitExceeded, rhs.isNMembershipsLimitExceeded).append(this.isNMembershipsLimitWarning, rhs.isNMembershipsLimitWarning).append(this.isStorageQuotaExceeded, rhs.isStorageQuotaExceeded).append(this.isStorageQuotaWarning, rhs.isStorageQuotaWarning).append(this.nMemberships, rhs.nMemberships).append(this.nMembershipsLimit, rhs.nMembershipsLimit).append(this.storageQuotaBytes, rhs.storageQuotaBytes).append(this.storageUsageBytes, rhs.storageUsageBytes).append(this.additionalProperties, rhs.additionalProperties).isEquals();
    }

    // Returns the live map, not a copy, so entries added through it are serialized and take part
    // in equals and hashCode just like entries added by the setter.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("canUseSubscriptionMaterials")
    public Boolean getCanUseSubscriptionMaterials() {
        return canUseSubscriptionMaterials;
    }

    @JsonProperty("hasSuspendedTeams")
    public Boolean getHasSuspendedTeams() {
        return hasSuspendedTeams;
    }

    @JsonProperty("isCloudFeatureUnlocked")
    public Boolean getIsCloudFeatureUnlocked() {
        return isCloudFeatureUnlocked;
    }

    @JsonProperty("isNMembershipsLimitExceeded")
    public Boolean getIsNMembershipsLimitExceeded() {
        return isNMembershipsLimitExceeded;
    }

    @JsonProperty("isNMembershipsLimitWarning")
    public Boolean getIsNMembershipsLimitWarning() {
        return isNMembershipsLimitWarning;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public Boolean getIsStorageQuotaExceeded() {
        return isStorageQuotaExceeded;
    }

    @JsonProperty("isStorageQuotaWarning")
    public Boolean getIsStorageQuotaWarning() {
        return isStorageQuotaWarning;
    }

    @JsonProperty("nMemberships")
    public Long getNMemberships() {
        return nMemberships;
    }

    @JsonProperty("nMembershipsLimit")
    public Long getNMembershipsLimit() {
        return nMembershipsLimit;
    }

    @JsonProperty("storageQuotaBytes")
    public Long getStorageQuotaBytes() {
        return storageQuotaBytes;
    }

    @JsonProperty("storageUsageBytes")
    public Long getStorageUsageBytes() {
        return storageUsageBytes;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve values in the same order that equals compares them; adding a
        // field to one method without the other breaks the equals-hashCode contract. Every field
        // is mutable, so calling a setter after the object is stored in a hash-based collection
        // changes its hash.
        return new HashCodeBuilder().append(canUseSubscriptionMaterials).append(hasSuspendedTeams).append(isCloudFeatureUnlocked).append(isNMembershipsLimitExceeded).append(isNMembershipsLimitWarning).append(isStorageQuotaExceeded).append(isStorageQuotaWarning).append(nMemberships).append(nMembershipsLimit).append(storageQuotaBytes).append(storageUsageBytes).append(additionalProperties).toHashCode();
    }

    // Jackson calls this once for each unrecognised key; a repeated key replaces the earlier value
    // because this is a plain map put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("canUseSubscriptionMaterials")
    public void setCanUseSubscriptionMaterials(Boolean canUseSubscriptionMaterials) {
        this.canUseSubscriptionMaterials = canUseSubscriptionMaterials;
    }

    @JsonProperty("hasSuspendedTeams")
    public void setHasSuspendedTeams(Boolean hasSuspendedTeams) {
        this.hasSuspendedTeams = hasSuspendedTeams;
    }

    @JsonProperty("isCloudFeatureUnlocked")
    public void setIsCloudFeatureUnlocked(Boolean isCloudFeatureUnlocked) {
        this.isCloudFeatureUnlocked = isCloudFeatureUnlocked;
    }

    @JsonProperty("isNMembershipsLimitExceeded")
    public void setIsNMembershipsLimitExceeded(Boolean isNMembershipsLimitExceeded) {
        this.isNMembershipsLimitExceeded = isNMembershipsLimitExceeded;
    }

    @JsonProperty("isNMembershipsLimitWarning")
    public void setIsNMembershipsLimitWarning(Boolean isNMembershipsLimitWarning) {
        this.isNMembershipsLimitWarning = isNMembershipsLimitWarning;
    }

    @JsonProperty("isStorageQuotaExceeded")
    public void setIsStorageQuotaExceeded(Boolean isStorageQuotaExceeded) {
        this.isStorageQuotaExceeded = isStorageQuotaExceeded;
    }

    @JsonProperty("isStorageQuotaWarning")
    public void setIsStorageQuotaWarning(Boolean isStorageQuotaWarning) {
        this.isStorageQuotaWarning = isStorageQuotaWarning;
    }

    @JsonProperty("nMemberships")
    public void setNMemberships(Long nMemberships) {
        this.nMemberships = nMemberships;
    }

    @JsonProperty("nMembershipsLimit")
    public void setNMembershipsLimit(Long nMembershipsLimit) {
        this.nMembershipsLimit = nMembershipsLimit;
    }

    @JsonProperty("storageQuotaBytes")
    public void setStorageQuotaBytes(Long storageQuotaBytes) {
        this.storageQuotaBytes = storageQuotaBytes;
    }

    @JsonProperty("storageUsageBytes")
    public void setStorageUsageBytes(Long storageUsageBytes) {
        this.storageUsageBytes = storageUsageBytes;
    }

    @Override
    public String toString() {
        // The reflection-based output lists every field, including the extra map, in the builder's
        // default style; it is not JSON.
        return ToStringBuilder.reflectionToString(this);
    }
}
