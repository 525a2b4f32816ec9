/*
 * Holds the JSON body for granting a permission: the target user id and a Permission enum value.
 * The accessors implement GrantBodyRequestable, so callers can handle this body through that
 * interface. Null fields are left out when written, and @JsonPropertyOrder writes userId before
 * permission. Unknown keys are collected in a side map and written back out. equals, hashCode and
 * toString work by reflection over all fields, including that map.
 */
package com.brivoro.drive.api.json.draftcomics.items.grant.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.images.grant.request.GrantBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 下書きマンガファイル権限付与API
 * 「ボディ」オブジェクト
 *
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "userId",
        "permission",
})
public class DraftcomicItemsGrantRequestBody implements GrantBodyRequestable
{
    // This field is declared first, but the class-level order still puts it second in the output.
    @JsonProperty("permission")
    private Permission permission;
    // The boxed Long lets an unset id stay null, so it is left out of the JSON rather than written
    // as 0.
    @JsonProperty("userId")
    private Long userId;

    @Override
    @JsonProperty("permission")
    public Permission getPermission() {
        return this.permission;
    }

    @Override
    @JsonProperty("userId")
    public Long getUserId() {
        return this.userId;
    }

    @Override
    @JsonProperty("permission")
    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    @Override
    @JsonProperty("userId")
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    // This field is declared below the methods, but it is still set when the object is built, so
    // the any-setter never finds it null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @Override
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The caller gets the live map, so changes made through it show up in the output and in
        // equality checks.
        return additionalProperties;
    }

    @Override
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        additionalProperties.put(name, value);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object that) {
        // Two bodies are equal only when the user id, the permission and every extra property
        // match.
        return EqualsBuilder.reflectionEquals(this, that);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
