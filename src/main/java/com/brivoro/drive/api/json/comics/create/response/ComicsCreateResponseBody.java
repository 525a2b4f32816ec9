package com.brivoro.drive.api.json.comics.create.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.interfaces.imagecontainers.create.response.ContainersCreateBodyResponsible;

/**
 * マンガ作成API
 * ボディオブジェクト
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ComicsCreateResponseBody
        extends ComicsDetailResponseBody
        implements ContainersCreateBodyResponsible {

}
