/*
 * Jackson data holder for a JSON request body that carries a numeric userId and a Permission
 * value, with any further fields kept in a map. Null fields are omitted on output, and userId is
 * written before permission. Equals, hashCode and toString reflect over all fields.
 */
package com.brivoro.drive.api.json.draftcomics.revoke.request;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.brivoro.drive.api.interfaces.imagecontainers.revoke.request.ContainersRevokeBodyRequestable;
import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * ドラフトコミックの権限削除のリクエストボディー
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
	"userId",
	"permission"
})
public class DraftcomicsRevokeRequestBody implements ContainersRevokeBodyRequestable{

	@JsonProperty("permission")
	private Permission permission;
	@JsonProperty("userId")
	private Long userId;

	// Undeclared JSON fields land here through the any-setter and are written back flat by the
	// any-getter. @JsonIgnore keeps the map itself from being serialized under its own name.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@Override
	public boolean equals(Object o) {
		return EqualsBuilder.reflectionEquals(this, o);
	}

	@Override
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		// Returns the live map rather than a copy, so changes a caller makes are serialized too.
		return this.additionalProperties;
	}

	/**
	*
	* @return
	* The permission
	*/
	@Override
	@JsonProperty("permission")
	public Permission getPermission() {
		return permission;
	}

	/**
	*
	* @return
	* The userId
	*/
	@Override
	@JsonProperty("userId")
	public Long getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		// Reflects over the same fields as equals, so equal bodies hash alike.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// Put replaces any earlier value stored under the same name.
		this.additionalProperties.put(name, value);
	}

	/**
	*
	* @param permission
	* The permission
	*/
	@Override
	@JsonProperty("permission")
	public void setPermission(Permission permission) {
		this.permission = permission;
	}

	/**
	*
	* @param userId
	* The userId
	*/
	@Override
	@JsonProperty("userId")
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
