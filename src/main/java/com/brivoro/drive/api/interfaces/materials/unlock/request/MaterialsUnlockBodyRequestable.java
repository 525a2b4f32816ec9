/*
 * The contract for unlock request bodies that carry only free-form key-value properties.
 */
package com.brivoro.drive.api.interfaces.materials.unlock.request;

import java.util.Map;

/**
 * 素材ロック解除APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsUnlockBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
