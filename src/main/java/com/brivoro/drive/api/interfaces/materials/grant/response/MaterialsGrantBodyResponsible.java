/*
 * Declares a permission-grant response body with no named fields, only an open name-to-value
 * property map.
 */
package com.brivoro.drive.api.interfaces.materials.grant.response;

import java.util.Map;

/**
 * 素材権限付与APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsGrantBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
