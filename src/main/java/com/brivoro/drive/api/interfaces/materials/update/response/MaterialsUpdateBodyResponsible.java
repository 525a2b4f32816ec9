package com.brivoro.drive.api.interfaces.materials.update.response;

import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;

/**
 * 素材更新APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsUpdateBodyResponsible extends MaterialsDetailBodyResponsible {
}
