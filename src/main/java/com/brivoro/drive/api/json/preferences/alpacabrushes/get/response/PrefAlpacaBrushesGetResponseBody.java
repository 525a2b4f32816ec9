package com.brivoro.drive.api.json.preferences.alpacabrushes.get.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.resources.BrushPref;

/**
 * ブラシ設定取得API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PrefAlpacaBrushesGetResponseBody
        extends BrushPref {

}
