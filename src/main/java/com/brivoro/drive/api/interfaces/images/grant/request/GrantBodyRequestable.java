package com.brivoro.drive.api.interfaces.images.grant.request;

import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.Map;

public interface GrantBodyRequestable {

    /**
     * Get userId
     * 
     * @return The userId
     */
    Long getUserId();

    /**
     * Set userId
     * 
     * @param userId The userId
     */
    void setUserId(Long userId);

    /**
     * Get permission
     * 
     * @return The permission
     */
    Permission getPermission();

    /**
     * Set permission
     * 
     * @param permission The permission
     */
    void setPermission(Permission permission);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
