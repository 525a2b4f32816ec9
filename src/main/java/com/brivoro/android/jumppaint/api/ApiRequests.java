/*
 * Builds the OkHttp requests and JSON bodies for the app's API calls and keeps the connection
 * settings in Prefs. The base URL, login token and visitor key are read from and written to Prefs.
 * apiRequestBuilder attaches them as headers, adding the token only when logged in and the visitor
 * key only when one is stored. Bodies are built either from the generated request classes through
 * setBody, or from bodyOf maps wrapped by toRequestJson, which drop null values and keep argument
 * order; both go through toJson.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.Build;
import android.util.Patterns;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ComicInfo2;
import com.brivoro.android.jumppaint.model.IllustrationInfo;
import com.brivoro.drive.api.json.annotations.inactivate.request.AnnotationsInactivateRequest;
import com.brivoro.drive.api.json.annotations.inactivate.request.AnnotationsInactivateRequestBody;
import com.brivoro.drive.api.json.annotations.list.request.AnnotationsListRequest;
import com.brivoro.drive.api.json.annotations.list.request.AnnotationsListRequestBody;
import com.brivoro.drive.api.json.comics.create.request.ComicsCreateRequest;
import com.brivoro.drive.api.json.comics.create.request.ComicsCreateRequestBody;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.create.request.ComicItemsCreateRequest;
import com.brivoro.drive.api.json.comics.items.create.request.ComicItemsCreateRequestBody;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.comics.items.reorder.request.ComicItemsReorderRequest;
import com.brivoro.drive.api.json.comics.items.reorder.request.ComicItemsReorderRequestBody;
import com.brivoro.drive.api.json.comics.update.request.ComicsUpdateRequest;
import com.brivoro.drive.api.json.comics.update.request.ComicsUpdateRequestBody;
import com.brivoro.drive.api.json.illustrations.create.request.IllustrationsCreateRequest;
import com.brivoro.drive.api.json.illustrations.create.request.IllustrationsCreateRequestBody;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;
import com.brivoro.drive.api.json.materials.brushes.list.request.BrushesListRequest;
import com.brivoro.drive.api.json.materials.brushes.list.request.BrushesListRequestBody;
import com.brivoro.drive.api.json.materials.items.list.request.ItemsListRequest;
import com.brivoro.drive.api.json.materials.items.list.request.ItemsListRequestBody;
import com.brivoro.drive.api.json.materials.tiles.list.request.TilesListRequest;
import com.brivoro.drive.api.json.materials.tiles.list.request.TilesListRequestBody;
import com.brivoro.drive.api.json.materials.tones.list.request.TonesListRequest;
import com.brivoro.drive.api.json.materials.tones.list.request.TonesListRequestBody;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultRenditionFirstPageSpread;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.PageProgressionDirection;
import com.brivoro.drive.api.json.resources.enums.RenditionOrientation;
import com.brivoro.drive.api.json.resources.enums.RenditionSpread;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /**
     * Preference keys shared by the getters and setters below; changing a key strands values
     * already stored under the old one.
     */
    private static final String PREF_API_BASE_URL = "pref_api_base_url";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_VISITOR_KEY = "X_Brivoro_Visitor_Key";

    /**
     * Header names sent by apiRequestBuilder; extractVisitorKey also reads HEADER_VISITOR_KEY from
     * responses, so the key the server issues is sent back under the same name.
     */
    private static final String HEADER_API_KEY = "X-Brivoro-Api-Key";
    private static final String HEADER_APP_KEY = "X-Brivoro-App-Key";
    private static final String HEADER_LOCALE = "X-Brivoro-Locale";
    private static final String HEADER_VISITOR_KEY = "X-Brivoro-Visitor-Key";

    /**
     * Media type for every body sent by newApiPostRequest; the charset parameter makes
     * RequestBody.create encode the string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** 作品一覧の1ページの件数 */
    public static final Long ARTWORKS_PER_PAGE = 20L;
    /** マンガページ一覧の1ページの件数 */
    private static final Long COMIC_ITEMS_PER_PAGE = 100L;

    /**
     * APIのベースURLを返す
     *
     * @param context Context
     * @return ベースURL（末尾のスラッシュなし）
     */
    public static String apiBaseUrl(Context context) {
        // The stored value is returned unchanged, and callers append paths that begin with a
        // slash, so it has to be saved without a trailing slash.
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
        // No trimming or validation is done; whatever is stored is what apiBaseUrl returns next
        // time.
        Prefs.putStringPref(context, PREF_API_BASE_URL, url);
    }

    /**
     * ログイン中かどうか
     *
     * @param context Context
     * @return 保存済みのトークンがあればtrue
     */
    public static boolean isLoggedIn(Context context) {
        // Login state comes only from the stored token: any non-empty token counts as logged in,
        // whether or not the server still accepts it.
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
        // response.header returns null when the header is absent; null and empty values are both
        // ignored, so a response without a key keeps the previously saved one.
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
            // Reading the body string consumes the OkHttp response body, so the caller cannot read
            // it again afterwards; a null body throws NullPointerException, which is caught
            // together with parse errors.
            JsonNode json = new JsonMapper().readTree(response.body().string());
            if (json.hasNonNull("message")) {
                // A body with message Not found and code 404 gives Not found(404); when code is
                // missing, path returns a missing node whose text is empty, giving Not found().
                return json.get("message").asText() + "(" + json.path("code").asText() + ")";
            }
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
        // Reached when the body is absent, is not JSON, or has no non-null message.
        return context.getString(R.string.message_network_error);
    }

    /**
     * メールアドレスの形式かどうか
     *
     * @param email 入力された文字列
     * @return メールアドレスの形式ならtrue
     */
    public static boolean isValidEmail(String email) {
        // matches requires the whole string to fit the platform's email pattern, so surrounding
        // spaces make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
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
        // Appends the Android release and the device model, both taken from Build, in parentheses
        // after appVersionString.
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
        // Builds a POST carrying the string as a JSON body; apiRequestBuilder supplies the URL and
        // the common headers.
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
        // Produces the same POST request as newApiPostRequest.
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
        // Carries the same common headers as the POST variant, so reads are authenticated the same
        // way.
        return apiRequestBuilder(context, url).get().build();
    }

    /**
     * 認証情報を付けない取得リクエスト
     *
     * @param context Context
     * @param url     URL
     * @return リクエスト
     */
    public static Request newUnauthenticatedGetRequest(Context context, String url) {
        // Only User-Agent is set; none of the app key, locale, token or visitor key headers that
        // apiRequestBuilder adds are sent.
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
        // Images are fetched without the API headers, through newUnauthenticatedGetRequest.
        return newUnauthenticatedGetRequest(context, url);
    }

    /**
     * アプリ画面情報（お知らせ・バナー等）取得APIのURL
     *
     * @param context Context
     * @return URL
     */
    public static String appViewUrl(Context context) {
        // The fixed path is appended to the current base URL, so changing the base URL also moves
        // this endpoint.
        return apiBaseUrl(context) + "/pub-api/v1/jump_paint_v4/app_view/";
    }

    /**
     * 空のボディのリクエストJSON
     *
     * @return {"body":{}}
     */
    public static String emptyBody() {
        // A constant string rather than toJson output, so it does not depend on the mapper
        // settings.
        return "{\"body\":{}}";
    }

    /**
     * 空のボディのリクエストJSON（取得系API用）
     *
     * @return {"body":{}}
     */
    public static String emptyRequestBody() {
        return emptyBody();
    }

    /**
     * ブラシ素材の情報取得APIのリクエストJSON（マルチブラシに対応していることを伝える）
     *
     * @return JSON
     */
    public static String brushesMultiSupportBody() {
        // Serialises to an outer body object holding supportsMultiBrush set to true.
        return toRequestJson(bodyOf("supportsMultiBrush", Boolean.TRUE));
    }

    /**
     * ブラシ素材一覧取得APIのリクエストJSON
     *
     * @param pageSize 1ページの件数
     * @param page     ページ番号
     * @return JSON
     */
    public static String brushesListBody(Long pageSize, Long page) {
        // Built from the generated request classes; how their unset fields appear in the JSON
        // depends on the JsonMapper configuration.
        BrushesListRequestBody body = new BrushesListRequestBody();
        body.setItemsPerPage(pageSize);
        body.setPage(page);
        BrushesListRequest request = new BrushesListRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * 作品一覧取得APIのリクエストJSON
     *
     * @param teamId 団体ID（nullの場合はすべての団体）
     * @param page   ページ番号
     * @return JSON
     */
    public static String artworksListBody(Long teamId, Long page) {
        // Null arguments are dropped by bodyOf: teamId null and page 2 give a body with only page
        // 2 and itemsPerPage 20, and no teamId member.
        return toRequestJson(bodyOf("teamId", teamId, "page", page, "itemsPerPage", ARTWORKS_PER_PAGE));
    }

    /**
     * イラスト作成APIのリクエストJSON
     *
     * @param title         タイトル
     * @param primaryTeamId 所有する団体のID
     * @param description   説明
     * @return JSON
     */
    public static String illustrationsCreateBody(String title, Long primaryTeamId, String description) {
        IllustrationsCreateRequestBody body = new IllustrationsCreateRequestBody();
        body.setTitle(title);
        body.setOwnerId(primaryTeamId);
        body.setDescription(description);
        IllustrationsCreateRequest request = new IllustrationsCreateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * イラスト更新APIのリクエストJSON
     *
     * @param info   入力されたタイトルと説明
     * @param detail 現在のイラストの情報(null なら色の形式は送らない)
     * @return JSON
     */
    public static String illustrationUpdateBody(IllustrationInfo info, IllustrationsDetailResponseBody detail) {
        // A null detail leaves colorMode null and bodyOf then omits it; a null title or
        // description from info is omitted the same way.
        return toRequestJson(bodyOf("title", info.getTitle(), "description", info.getDescription(),
                "colorMode", detail == null ? null : detail.getColorMode()));
    }

    /**
     * マンガ作成APIのリクエストJSON
     *
     * @param body ボディ
     * @return JSON
     */
    public static String comicsCreateBody(ComicsCreateRequestBody body) {
        ComicsCreateRequest request = new ComicsCreateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * マンガ更新APIのリクエストJSON
     *
     * @param body ボディ
     * @return JSON
     */
    public static String comicsUpdateBody(ComicsUpdateRequestBody body) {
        ComicsUpdateRequest request = new ComicsUpdateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * マンガ更新APIのリクエストJSON。現在のマンガの設定に、入力された設定を上書きする。
     *
     * @param comicInfo 入力された設定
     * @param detail    現在のマンガの情報
     * @return JSON
     */
    public static String comicsUpdateBodyFromModel(ComicInfo2 comicInfo, ComicsDetailResponseBody detail) {
        // The body starts from the current comic's settings that this form does not edit, then
        // takes title, description, size, resolution, color mode and layout options from
        // comicInfo, so settings outside the form are sent back unchanged.
        ComicsUpdateRequestBody body = new ComicsUpdateRequestBody();
        body.setBookbindingType(detail.getBookbindingType());
        body.setCoverSourceType(detail.getCoverSourceType());
        body.setDefaultBackgroundColor(detail.getDefaultBackgroundColor());
        body.setDefaultBleedWidth(detail.getDefaultBleedWidth());
        body.setDefaultColorModeCover(detail.getDefaultColorModeCover());
        body.setDefaultDPICover(detail.getDefaultDPICover());
        body.setDefaultInnerFrameHeight(detail.getDefaultInnerFrameHeight());
        body.setDefaultInnerFrameWidth(detail.getDefaultInnerFrameWidth());
        body.setDefaultOuterFrameHeight(detail.getDefaultOuterFrameHeight());
        body.setDefaultOuterFrameWidth(detail.getDefaultOuterFrameWidth());
        body.setDefaultSpineWidth(detail.getDefaultSpineWidth());
        body.setDefaultUnit(detail.getDefaultUnit());
        body.setRenditionLayout(detail.getRenditionLayout());

        body.setTitle(comicInfo.getTitle());
        body.setDescription(comicInfo.getDescription());
        body.setDefaultWidth(comicInfo.getDefaultWidth());
        body.setDefaultHeight(comicInfo.getDefaultHeight());
        body.setDefaultDPI(comicInfo.getDefaultDPI());
        // The string values from comicInfo are converted to their enum types with fromValue before
        // being set.
        body.setDefaultColorMode(DefaultColorMode.fromValue(comicInfo.getDefaultColorMode()));
        body.setPageProgressionDirection(PageProgressionDirection.fromValue(comicInfo.getPageProgressionDirection()));
        body.setRenditionOrientation(RenditionOrientation.fromValue(comicInfo.getRenditionOrientation()));
        body.setRenditionSpread(RenditionSpread.fromValue(comicInfo.getRenditionSpread()));
        body.setDefaultRenditionFirstPageSpread(
                DefaultRenditionFirstPageSpread.fromValue(comicInfo.getDefaultRenditionFirstPageSpread()));
        return comicsUpdateBody(body);
    }

    /**
     * マンガページ一覧取得APIのリクエストJSON
     *
     * @return JSON
     */
    public static String comicItemsListBody() {
        // The request is always for page 1 with COMIC_ITEMS_PER_PAGE items, so at most 100 pages
        // are listed in one call.
        return toRequestJson(bodyOf("page", 1L, "itemsPerPage", COMIC_ITEMS_PER_PAGE));
    }

    /**
     * マンガページ作成APIのリクエストJSON
     *
     * @param ownerId 所有する団体のID
     * @param body    ボディ
     * @return JSON
     */
    public static String comicItemsCreateBodyWithOwner(Long ownerId, ComicItemsCreateRequestBody body) {
        // The owner is set on the passed body itself, so the caller's object changes as well.
        body.setOwnerId(ownerId);
        ComicItemsCreateRequest request = new ComicItemsCreateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * 種類を指定したマンガページ作成APIのリクエストJSON
     *
     * @param ownerId 所有する団体のID
     * @param type    ページの種類
     * @return JSON
     */
    public static String comicItemsCreateBodyOfType(Long ownerId, ComicItemType type) {
        // pageCreateBody passes ComicItemType.PAGE here, giving a body with that item type and the
        // owner ID.
        ComicItemsCreateRequestBody body = new ComicItemsCreateRequestBody();
        body.setComicItemType(type);
        return comicItemsCreateBodyWithOwner(ownerId, body);
    }

    /**
     * 本文ページ作成APIのリクエストJSON
     *
     * @param ownerId 所有する団体のID
     * @return JSON
     */
    public static String pageCreateBody(Long ownerId) {
        return comicItemsCreateBodyOfType(ownerId, ComicItemType.PAGE);
    }

    /**
     * ページを複製して作成するAPIのリクエストJSON
     *
     * @param sourceComicId 複製元のマンガID
     * @param sourceItemId  複製元のページID
     * @return JSON
     */
    public static String comicItemsCopyBody(Long sourceComicId, Long sourceItemId) {
        // The body holds only the source item ID, as copyfromId; no owner or item type is set.
        ComicItemsCreateRequestBody body = new ComicItemsCreateRequestBody();
        body.setCopyfromId(sourceItemId);
        ComicItemsCreateRequest request = new ComicItemsCreateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * マンガページ更新APIのリクエストJSON
     *
     * @param detail 更新後のページの情報
     * @return JSON
     */
    public static String comicItemsUpdateBody(ComicItemsDetailResponseBody detail) {
        // Any null field of detail is left out by bodyOf, so only fields with values are sent.
        return toRequestJson(bodyOf("title", detail.getTitle(), "description", detail.getDescription(),
                "colorMode", detail.getColorMode(), "comicItemType", detail.getComicItemType(),
                "pageNumber", detail.getPageNumber(), "renditionPageSpread", detail.getRenditionPageSpread()));
    }

    /**
     * マンガページ並べ替えAPIのリクエストJSON
     *
     * @param orderedIds 並べ替え後のページIDのリスト
     * @return JSON
     */
    @SuppressWarnings("unchecked")
    public static String comicItemsReorderBody(List orderedIds) {
        // The raw list is passed on unchecked, and its elements are serialised as given.
        ComicItemsReorderRequestBody body = new ComicItemsReorderRequestBody();
        body.setOrdered(orderedIds);
        ComicItemsReorderRequest request = new ComicItemsReorderRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * 公開作品・お気に入りの一覧取得APIのリクエストJSON
     *
     * @param page ページ番号
     * @return JSON
     */
    public static String contentsListBody(int page) {
        // The int page is boxed, so it is never null and is always sent.
        return toRequestJson(bodyOf("page", page));
    }

    /**
     * 閲覧履歴送信APIのリクエストJSON
     *
     * @param keys 閲覧した作品のID
     * @return JSON
     */
    public static String buildHistoryBody(List<String> keys) {
        return toRequestJson(bodyOf("keys", keys));
    }

    /**
     * 投稿開始APIのリクエストJSON
     *
     * @param comment コメント
     * @param confirm 確認済みかどうか
     * @return JSON
     */
    public static String publicationsStartBody(String comment, boolean confirm) {
        // confirm is boxed and always present; only a null comment is left out.
        return toRequestJson(bodyOf("comment", comment, "confirm", confirm));
    }

    /**
     * 投稿完了待ちAPIのリクエストJSON
     *
     * @return JSON
     */
    public static String publicationsWaitBody() {
        // Waiting, deleting, marking and reactivating all send this same empty body.
        return emptyBody();
    }

    /**
     * アノテーション一覧取得APIのリクエストJSON
     *
     * @param pageId ページ（バージョン番号）
     * @return JSON
     */
    public static String annotationsListBody(Long pageId) {
        // The argument named pageId is placed in versionNumber.
        AnnotationsListRequestBody body = new AnnotationsListRequestBody();
        body.setVersionNumber(pageId);
        AnnotationsListRequest request = new AnnotationsListRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * アノテーション作成APIのリクエストJSON
     *
     * @param pageId ページ（バージョン番号）
     * @param text   コメント
     * @param x      位置X（割合）
     * @param y      位置Y（割合）
     * @return JSON
     */
    public static String annotationsCreateBody(Long pageId, String text, float x, float y) {
        // The float coordinates are widened to double before serialising; x and y are fractions of
        // the page, and a null text drops the comment member.
        return toRequestJson(bodyOf("versionNumber", pageId, "x", (double) x, "y", (double) y, "comment", text));
    }

    /**
     * アノテーション無効化APIのリクエストJSON
     *
     * @param pageId ページ（バージョン番号）
     * @return JSON
     */
    public static String annotationsInactivateBody(Long pageId) {
        AnnotationsInactivateRequestBody body = new AnnotationsInactivateRequestBody();
        body.setVersionNumber(pageId);
        AnnotationsInactivateRequest request = new AnnotationsInactivateRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * アノテーションへの返信作成APIのリクエストJSON
     *
     * @param pageId ページ（バージョン番号）
     * @param text   コメント
     * @return JSON
     */
    public static String annotationsCommentsCreateBody(Long pageId, String text) {
        return toRequestJson(bodyOf("versionNumber", pageId, "comment", text));
    }

    /**
     * アノテーション削除APIのリクエストJSON
     *
     * @return JSON
     */
    public static String annotationsDeleteBody() {
        return emptyBody();
    }

    /**
     * アノテーションへの返信削除APIのリクエストJSON
     *
     * @return JSON
     */
    public static String annotationsCommentsDeleteBody() {
        return emptyBody();
    }

    /**
     * アノテーション既読APIのリクエストJSON
     *
     * @return JSON
     */
    public static String annotationsMarkBody() {
        return emptyBody();
    }

    /**
     * アノテーション再有効化APIのリクエストJSON
     *
     * @return JSON
     */
    public static String annotationsReactivateBody() {
        return emptyBody();
    }

    /**
     * nullでない項目だけのボディを作る
     *
     * @param keysAndValues 項目名と値の組
     * @return ボディ
     */
    private static Map<String, Object> bodyOf(Object... keysAndValues) {
        // Arguments alternate key and value. Keys must be Strings or the cast throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException for the last
        // key. A pair with a null value is skipped, and the LinkedHashMap keeps members in
        // argument order, so (page, 2, teamId, null) yields only page.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return body;
    }

    /**
     * ボディを {"body": ...} に包んだJSON
     */
    static String toRequestJson(Object body) {
        // Wraps any object under a single body member, the same shape emptyBody writes as a
        // literal.
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("body", body);
        return toJson(request);
    }

    /**
     * リクエストオブジェクトのJSON
     */
    private static String toJson(Object request) {
        try {
            // A new JsonMapper is made on each call; a serialisation failure is rethrown as an
            // unchecked IllegalStateException, so the body builders need no throws clause.
            return new JsonMapper().writeValueAsString(request);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * APIの共通ヘッダーを付けたリクエストのビルダー
     */
    private static Request.Builder apiRequestBuilder(Context context, String url) {
        // header replaces any earlier value of the same name; the locale header is the default
        // Locale's toString, such as ja_JP.
        Request.Builder builder = new Request.Builder().url(url)
                .header("User-Agent", userAgent())
                .header(HEADER_APP_KEY, "YOUR_APP_KEY")
                .header(HEADER_LOCALE, Locale.getDefault().toString());
        // The token header is added only when isLoggedIn finds a non-empty stored token, so
        // logged-out requests carry no API key header.
        if (isLoggedIn(context)) {
            builder.header(HEADER_API_KEY, savedApiToken(context));
        }
        // The visitor key saved from earlier responses is sent whenever one is stored, whether
        // logged in or not.
        String visitorKey = Prefs.getStringPref(context, PREF_VISITOR_KEY, "");
        if (!visitorKey.isEmpty()) {
            builder.header(HEADER_VISITOR_KEY, visitorKey);
        }
        return builder;
    }

    /**
     * タイル素材一覧取得APIのリクエストJSON
     *
     * @param pageSize 1ページの件数
     * @param page     ページ番号
     * @param dpi      解像度（nullの場合はすべての解像度）
     * @return JSON
     */
    public static String tilesListBody(Long pageSize, Long page, Long dpi) {
        // The same dpi is set as both minimum and maximum, so a value asks for that exact
        // resolution and null leaves both bounds unset.
        TilesListRequestBody body = new TilesListRequestBody();
        body.setItemsPerPage(pageSize);
        body.setPage(page);
        body.setDpiMin(dpi);
        body.setDpiMax(dpi);
        TilesListRequest request = new TilesListRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * トーン素材一覧取得APIのリクエストJSON
     *
     * @param pageSize 1ページの件数
     * @param page     ページ番号
     * @param dpi      解像度（nullの場合はすべての解像度）
     * @return JSON
     */
    public static String tonesListBody(Long pageSize, Long page, Long dpi) {
        // Handles dpi the same way as tilesListBody.
        TonesListRequestBody body = new TonesListRequestBody();
        body.setItemsPerPage(pageSize);
        body.setPage(page);
        body.setDpiMin(dpi);
        body.setDpiMax(dpi);
        TonesListRequest request = new TonesListRequest();
        request.setBody(body);
        return toJson(request);
    }

    /**
     * アイテム素材一覧取得APIのリクエストJSON
     *
     * @param pageSize     1ページの件数
     * @param page         ページ番号
     * @param dpi          解像度（nullの場合はすべての解像度）
     * @param isJumpOnly   ジャンプ専用の素材か（nullの場合は問わない）
     * @param jumpCategory ジャンプ素材のカテゴリ（nullの場合は問わない）
     * @return JSON
     */
    public static String itemsListBody(Long pageSize, Long page, Long dpi, Boolean isJumpOnly,
            JumpCategory jumpCategory) {
        // Handles dpi the same way as tilesListBody; isJumpOnly and jumpCategory are passed
        // through as given, including null.
        ItemsListRequestBody body = new ItemsListRequestBody();
        body.setItemsPerPage(pageSize);
        body.setPage(page);
        body.setDpiMin(dpi);
        body.setDpiMax(dpi);
        body.setIsJumpOnly(isJumpOnly);
        body.setJumpCategory(jumpCategory);
        ItemsListRequest request = new ItemsListRequest();
        request.setBody(body);
        return toJson(request);
    }
}
