package com.brivoro.drive.api.interfaces.materials.unlock.response;

import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;

/**
 * 素材ロック解除APIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsUnlockBodyResponsible extends MaterialsDetailBodyResponsible {
}
