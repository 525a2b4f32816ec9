/*
 * Declares the existence-check request body: a list of numeric material ids plus an open
 * name-to-value property map.
 */
package com.brivoro.drive.api.interfaces.materials.exists.request;

import java.util.List;
import java.util.Map;

/**
 * 素材存在確認APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsExistsBodyRequestable {

    List<Long> getIds();

    void setIds(List<Long> ids);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
