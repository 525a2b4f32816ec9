/*
 * Declares the permission-grant request body. It pairs a Permission value with the numeric id of
 * the user it applies to, and also carries an open name-to-value property map for any other
 * entries.
 */
package com.brivoro.drive.api.interfaces.materials.grant.request;

import com.brivoro.drive.api.json.resources.enums.Permission;

import java.util.Map;

/**
 * 素材権限付与APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsGrantBodyRequestable {

    /**
     * 操作権限
     *
     * @return The permission
     */
    Permission getPermission();

    void setPermission(Permission permission);

    /**
     * The userId.
     *
     * @return The userId
     */
    Long getUserId();

    void setUserId(Long userId);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
