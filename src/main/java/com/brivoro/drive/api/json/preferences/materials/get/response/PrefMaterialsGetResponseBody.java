package com.brivoro.drive.api.json.preferences.materials.get.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.resources.StoredMaterialPref;

/**
 * 素材設定取得API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PrefMaterialsGetResponseBody
        extends StoredMaterialPref {

}
