package com.brivoro.drive.api.interfaces.materials.createcompleted.request;

import java.util.Map;

/**
 * 素材作成完了APIの受け取るJSONモデルクラスのインタフェース。
 */
public interface MaterialsCreateCompletedBodyRequestable {
    /**
     * The uuid.
     *
     * @return The uuid
     */
    String getFileUploadUUID();

    /**
     * @param uuid The uuid
     */
    void setFileUploadUUID(String uuid);

    Map<String, Object> getAdditionalProperties();

    void setAdditionalProperty(String name, Object value);
}
