/*
 * The grant request body names a user id and the Permission to give them, plus a map of extra
 * properties.
 */
package com.brivoro.drive.api.interfaces.imagecontainers.grant.request;

import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.Map;

public interface ContainersGrantBodyRequestable {

    public Long getUserId();

    public void setUserId(Long userId);

    public Permission getPermission();

    public void setPermission(Permission permission);

    public Map<String, Object> getAdditionalProperties();

    public void setAdditionalProperty(String name, Object value);
}
