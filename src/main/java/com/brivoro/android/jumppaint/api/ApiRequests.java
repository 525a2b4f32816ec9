package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.Build;
import android.util.Patterns;

import com.brivoro.android.jumppaint.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Locale;

import app.util.JsonMapper;
import app.util.Prefs;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * APIリクエストの生成と、APIの接続先・認証情報の管理
 */
public abstract class ApiRequests {

    /**
     * 接続先が設定されていない場合のAPIのベースURL
     */
    private static final String DEFAULT_API_BASE_URL = "https://api.jumppaint.example";

    private static final String PREF_API_BASE_URL = "pref_api_base_url";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_VISITOR_KEY = "X_Brivoro_Visitor_Key";

    private static final String HEADER_API_KEY = "X-Brivoro-Api-Key";
    private static final String HEADER_APP_KEY = "X-Brivoro-App-Key";
    private static final String HEADER_LOCALE = "X-Brivoro-Locale";
    private static final String HEADER_VISITOR_KEY = "X-Brivoro-Visitor-Key";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * APIのベースURLを返す
     *
     * @param context Context
     * @return ベースURL（末尾のスラッシュなし）
     */
    public static String apiBaseUrl(Context context) {
        String url = Prefs.getStringPref(context, PREF_API_BASE_URL, "");
        return url.isEmpty() ? DEFAULT_API_BASE_URL : url;
    }

    /**
     * APIのベースURLを保存する（空文字で既定の接続先に戻る）
     *
     * @param context Context
     * @param url     ベースURL
     */
    public static void saveApiBaseUrl(Context context, String url) {
        Prefs.putStringPref(context, PREF_API_BASE_URL, url);
    }

    /**
     * ログイン中かどうか
     *
     * @param context Context
     * @return 保存済みのトークンがあればtrue
     */
    public static boolean isLoggedIn(Context context) {
        return !savedApiToken(context).isEmpty();
    }

    /**
     * 保存済みのAPIトークンを返す
     *
     * @param context Context
     * @return トークン（ログアウト中は空文字）
     */
    public static String savedApiToken(Context context) {
        return Prefs.getStringPref(context, PREF_TOKEN, "");
    }

    /**
     * ビジターキーを保存する
     *
     * @param context    Context
     * @param visitorKey ビジターキー
     */
    public static void saveVisitorKey(Context context, String visitorKey) {
        Prefs.putStringPref(context, PREF_VISITOR_KEY, visitorKey);
    }

    /**
     * レスポンスにビジターキーがあれば保存する
     *
     * @param context  Context
     * @param response レスポンス
     */
    public static void extractVisitorKey(Context context, Response response) {
        String visitorKey = response.header(HEADER_VISITOR_KEY);
        if (visitorKey != null && !visitorKey.isEmpty()) {
            saveVisitorKey(context, visitorKey);
        }
    }

    /**
     * 失敗したレスポンスから表示用のエラーメッセージを作る
     *
     * @param context  Context
     * @param response レスポンス
     * @return サーバーのメッセージとコード、読めない場合は通信エラーのメッセージ
     */
    public static String errorMessageFromResponse(Context context, Response response) {
        try {
            JsonNode json = new JsonMapper().readTree(response.body().string());
            if (json.hasNonNull("message")) {
                return json.get("message").asText() + "(" + json.path("code").asText() + ")";
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.message_network_error);
    }

    /**
     * メールアドレスの形式かどうか
     *
     * @param email 入力された文字列
     * @return メールアドレスの形式ならtrue
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * アプリ名とバージョン（User-Agentに付ける）
     *
     * @return アプリ名/バージョン
     */
    public static String appVersionString() {
        return "JumpPaint/6.5";
    }

    /**
     * APIリクエストのUser-Agent
     *
     * @return User-Agent
     */
    public static String userAgent() {
        return appVersionString() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * JSONのボディを送るAPIリクエスト
     *
     * @param context Context
     * @param url     URL
     * @param body    JSON
     * @return リクエスト
     */
    public static Request newApiPostRequest(Context context, String url, String body) {
        return apiRequestBuilder(context, url).post(RequestBody.create(JSON, body)).build();
    }

    /**
     * ボディを送るAPIリクエスト
     *
     * @param context Context
     * @param url     URL
     * @param body    JSON
     * @return リクエスト
     */
    public static Request newApiRequestWithBody(Context context, String url, String body) {
        return newApiPostRequest(context, url, body);
    }

    /**
     * ボディのないAPIリクエスト（取得）
     *
     * @param context Context
     * @param url     URL
     * @return リクエスト
     */
    public static Request newApiGetRequest(Context context, String url) {
        return apiRequestBuilder(context, url).get().build();
    }

    /**
     * ボディのないAPIリクエスト。呼び出し側はAPIとファイルの取得に使う。
     *
     * @param context Context
     * @param url     URL
     * @return リクエスト
     */
    public static Request newApiDeleteRequest(Context context, String url) {
        return newApiGetRequest(context, url);
    }

    /**
     * 認証情報を付けない取得リクエスト
     *
     * @param context Context
     * @param url     URL
     * @return リクエスト
     */
    public static Request newUnauthenticatedGetRequest(Context context, String url) {
        return new Request.Builder().url(url).header("User-Agent", userAgent()).get().build();
    }

    /**
     * 画像の取得リクエスト
     *
     * @param context Context
     * @param url     画像のURL
     * @return リクエスト
     */
    public static Request newImageRequest(Context context, String url) {
        return newUnauthenticatedGetRequest(context, url);
    }

    /**
     * APIの共通ヘッダーを付けたリクエストのビルダー
     */
    private static Request.Builder apiRequestBuilder(Context context, String url) {
        Request.Builder builder = new Request.Builder().url(url)
                .header("User-Agent", userAgent())
                .header(HEADER_APP_KEY, "YOUR_APP_KEY")
                .header(HEADER_LOCALE, Locale.getDefault().toString());
        if (isLoggedIn(context)) {
            builder.header(HEADER_API_KEY, savedApiToken(context));
        }
        String visitorKey = Prefs.getStringPref(context, PREF_VISITOR_KEY, "");
        if (!visitorKey.isEmpty()) {
            builder.header(HEADER_VISITOR_KEY, visitorKey);
        }
        return builder;
    }
}
