package com.brivoro.drive.api.json.annotations.reacrivate.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.annotations.detail.response.AnnotationsDetailResponseBody;

/**
 * アノテーション再有効化API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnnotationsReactivateResponseBody
        extends AnnotationsDetailResponseBody {

}
