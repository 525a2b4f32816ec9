package com.brivoro.auth.api.json.profile.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.brivoro.auth.api.json.login.response.LoginResponseBody;

/**
 * プロファイル取得のレスポンスのボディ（ログインのレスポンスと同じ項目）
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProfileResponseBody extends LoginResponseBody {
}
