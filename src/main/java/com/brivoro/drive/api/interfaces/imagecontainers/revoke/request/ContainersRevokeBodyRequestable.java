/*
 * Declares a revoke request body as a boxed user id, a Permission value, and a map of extra named
 * values filled through setAdditionalProperty.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.revoke.request;

import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.Map;

/**
 * ContainersRevokeBodyRequestable Interface定義書.
 */
public interface ContainersRevokeBodyRequestable {
	
	Long getUserId();
	void setUserId(Long userId);
	Permission getPermission();
	void setPermission(Permission permission);
	Map<String, Object> getAdditionalProperties();
	void setAdditionalProperty(String name, Object value);
}
