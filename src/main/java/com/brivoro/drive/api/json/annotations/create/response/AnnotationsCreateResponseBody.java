package com.brivoro.drive.api.json.annotations.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.annotations.detail.response.AnnotationsDetailResponseBody;

/**
 * アノテーション作成API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnnotationsCreateResponseBody
        extends AnnotationsDetailResponseBody {

}
