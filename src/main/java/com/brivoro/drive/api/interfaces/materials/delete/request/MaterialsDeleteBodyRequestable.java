/*
 * Declares a material-deletion request body with no named fields, only an open name-to-value
 * property map.
 */
package com.brivoro.drive.api.interfaces.materials.delete.request;

import java.util.Map;

/**
 * 素材削除APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsDeleteBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
