package com.brivoro.drive.api.interfaces.images.revoke.request;

import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.Map;

public interface RevokeBodyRequestable {

    /**
     * Gets userId
     * 
     * @return The userId
     */
    Long getUserId();

    /**
     * Sets userId
     * 
     * @param userId The userId
     */
    void setUserId(Long userId);

    /**
     * Gets permission
     * 
     * @return The permission
     */
    Permission getPermission();

    /**
     * Sets permission
     * 
     * @param permission The permission
     */
    void setPermission(Permission permission);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
