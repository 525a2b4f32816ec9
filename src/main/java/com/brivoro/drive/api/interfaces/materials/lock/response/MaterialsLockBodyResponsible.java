package com.brivoro.drive.api.interfaces.materials.lock.response;

import com.brivoro.drive.api.interfaces.materials.detail.response.MaterialsDetailBodyResponsible;

/**
 * 素材ロックAPIの発行するJSONモデルクラスのインタフェース。
 */
public interface MaterialsLockBodyResponsible extends MaterialsDetailBodyResponsible {
}
