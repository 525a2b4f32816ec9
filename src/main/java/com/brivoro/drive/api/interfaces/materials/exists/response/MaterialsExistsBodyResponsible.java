/*
 * Declares the existence-check response body: a list of numeric material ids plus an open
 * name-to-value property map.
 */
package com.brivoro.drive.api.interfaces.materials.exists.response;

import java.util.List;
import java.util.Map;

/**
 * 素材存在確認APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsExistsBodyResponsible {

    List<Long> getIds();

    void setIds(List<Long> ids);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);

}
