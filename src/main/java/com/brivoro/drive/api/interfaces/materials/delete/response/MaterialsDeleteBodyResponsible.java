/*
 * Declares a material-deletion response body with no named fields, only an open name-to-value
 * property map.
 */
package com.brivoro.drive.api.interfaces.materials.delete.response;

import java.util.Map;

/**
 * 素材削除APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsDeleteBodyResponsible {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
