/*
 * Declares the response body of the material-creation API. It has everything the material-detail
 * response exposes, plus upload information read and written through one getter and setter pair.
 */
package com.brivoro.drive.api.interfaces.materials.create.response;

import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;
import com.brivoro.drive.api.json.resources.FileUploadInfo;

import java.util.Map;

/**
 * 素材作成APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsCreateBodyResponsible extends MaterialsDetailBodyResponsible {
    /**
     * アップロード情報
     *
     * @return The fileUploadInfo
     */
    FileUploadInfo getFileUploadInfo();

    void setFileUploadInfo(FileUploadInfo fileUploadInfo);

    /**
     * The map accessors are redeclared with the same signatures as in the detail interface, so
     * implementers keep the same contract.
     */
    @Override
    Map<String, Object> getAdditionalProperties();

    @Override
    void setAdditionalProperty(String name, Object value);

}
