/*
 * Declares a material-detail request body with no named fields, only an open name-to-value
 * property map.
 */
package com.brivoro.drive.api.interfaces.materials.detail.request;

import java.util.Map;

/**
 * 素材詳細APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsDetailBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
