/*
 * Declares a request body with no fixed fields, only arbitrary name-value pairs read back as a
 * map.
 */
package com.brivoro.drive.api.interfaces.materials.lock.request;

import java.util.Map;

/**
 * 素材ロックAPIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsLockBodyRequestable {

    Map<String, Object> getAdditionalProperties();

    /**
     * Takes one name-value pair per call.
     */
    void setAdditionalProperty(String name, Object value);
}
