/*
 * Carries the user ID and permission for a draftcomic item revoke request body, bound to JSON by
 * Jackson. "userId" and then "permission" are written in that order and left out when null. Keys
 * that match no field are kept in a side map and written back beside them.
 */
package com.brivoro.drive.api.json.draftcomics.items.revoke.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.revoke.request.RevokeBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ドラフトコミックアイテムの権限取り消しのJSONリクエストボディー.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "userId",
    "permission"
})
public class DraftcomicItemsRevokeRequestBody implements
        RevokeBodyRequestable {

    @JsonProperty("permission")
    private Permission permission;

    @JsonProperty("userId")
    private Long userId;

    // Receives every JSON key that matches no field, through setAdditionalProperty. JsonIgnore
    // stops the map itself appearing as a nested "additionalProperties" key, since
    // getAdditionalProperties already spreads its entries into the top-level object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    public boolean equals(Object rhs) {
        // Compares every instance field by reflection, including additionalProperties, so two
        // bodies with the same user and permission are unequal if only one of them read an extra
        // JSON key.
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    @JsonAnyGetter
    @Override
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 権限
     */
    @JsonProperty("permission")
    @Override
    public Permission getPermission() {
        return permission;
    }

    /**
     * ユーザーID
     */
    @JsonProperty("userId")
    @Override
    public Long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Built by reflection over the same fields that equals uses, so equal objects get equal
        // hash codes.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @JsonAnySetter
    @Override
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * 権限
     */
    @JsonProperty("permission")
    @Override
    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    /**
     * ユーザーID
     */
    @JsonProperty("userId")
    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
