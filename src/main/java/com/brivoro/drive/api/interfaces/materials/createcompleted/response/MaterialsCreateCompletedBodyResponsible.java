package com.brivoro.drive.api.interfaces.materials.createcompleted.response;

import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;

/**
 * 素材作成完了APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsCreateCompletedBodyResponsible extends MaterialsDetailBodyResponsible {

    /**
     * "processing"
     */
    public static final String ADDITIONAL_PROPERTY_NAME_PROCESSING = "processing";

}
