package com.brivoro.drive.api.json.illustrations.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;
import com.brivoro.drive.api.interfaces.images.create.response.CreateBodyResponsible;

/**
 * イラスト作成API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class IllustrationsCreateResponseBody
        extends IllustrationsDetailResponseBody
        implements CreateBodyResponsible {

}
