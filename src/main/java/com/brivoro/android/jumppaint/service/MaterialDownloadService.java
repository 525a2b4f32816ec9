/*
 * Downloads material files and records them on the device. A caller builds an intent with the item
 * list, and the IntentService handles it on its worker thread. For each item, download first posts
 * to the material detail API to get the file URL (and a title if the item has no label), then
 * fetches the file and stores the bytes through MaterialStore. onHandleIntent stores every
 * successful item in one saveMaterials call and then broadcasts, within this package only, a
 * message and the newline-joined labels.
 */
package com.brivoro.android.jumppaint.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonMapper;
import app.util.MaterialStore;
import image.ImageData;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 素材（トーン・タイル・アイテム）をダウンロードして端末に保存するサービス
 * <p>
 * 素材ごとに素材の情報取得APIでファイルのURLを取得してダウンロードし、
 * 終わったら結果をブロードキャストで通知して終了する。
 */
public class MaterialDownloadService extends IntentService {

    /** ダウンロード結果のブロードキャストのアクション */
    public static final String ACTION_MATERIAL_DOWNLOAD = "com.brivoro.name.android.brivoro.paint.tablet.material_download";
    /** ダウンロード結果のメッセージ */
    public static final String EXTRA_RESULT_MESSAGE = "material_result_message";
    /** ダウンロードした素材の名前 */
    public static final String EXTRA_RESULT_NAME = "material_result_name";

    /**
     * Extra key under which createIntent stores the parcelable item list and onHandleIntent reads
     * it back.
     */
    private static final String EXTRA_MATERIAL_ITEMS = "material_items";

    public MaterialDownloadService() {
        // The string names the worker thread that IntentService creates.
        super("MaterialDownloadService");
    }

    /**
     * 素材のダウンロードを開始するIntentを作る
     *
     * @param context Context
     * @param items   ダウンロードする素材のリスト
     * @return Intent
     */
    public static Intent createIntent(Context context, ArrayList<MaterialItem> items) {
        // Targets this service explicitly, so starting the intent runs onHandleIntent on the
        // worker thread.
        Intent intent = new Intent(context, MaterialDownloadService.class);
        intent.putParcelableArrayListExtra(EXTRA_MATERIAL_ITEMS, items);
        return intent;
    }

    /**
     * 素材のダウンロードを開始するIntentを作る
     *
     * @param context Context
     * @param items   ダウンロードする素材のリスト
     * @return Intent
     */
    public static Intent createDownloadIntent(Context context, ArrayList<MaterialItem> items) {
        // Builds exactly the same intent as createIntent.
        return createIntent(context, items);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<MaterialItem> items = intent.getParcelableArrayListExtra(EXTRA_MATERIAL_ITEMS);
        List<MaterialItem> downloaded = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        // Set once any item fails. The loop still goes on, so one bad item does not stop the
        // others.
        boolean failed = false;

        for (MaterialItem item : items) {
            String fileName = download(item);
            // A null file name is how download reports failure, whether from an HTTP error, a
            // missing file URL or an IOException.
            if (fileName == null) {
                failed = true;
                continue;
            }
            // Only items that got a stored file name are passed to saveMaterials below.
            item.setFileName(fileName);
            downloaded.add(item);
            // The label may have been filled in from the detail title inside download. Items still
            // without a label are saved but are not named in the result.
            if (item.getLabel() != null) {
                // The newline goes between names only, so two labels "A" and "B" produce "A\nB".
                if (names.length() > 0) {
                    names.append("\n");
                }
                names.append(item.getLabel());
            }
        }
        // Runs once after the loop, with the successful items only, including when that list is
        // empty.
        MaterialStore.saveMaterials(getApplicationContext(), downloaded);

        Intent result = new Intent(ACTION_MATERIAL_DOWNLOAD);
        // Restricting the broadcast to this package keeps other apps from receiving it.
        result.setPackage(getPackageName());
        // With three items of which one fails, the warning text is sent while the names still list
        // the two that succeeded.
        result.putExtra(EXTRA_RESULT_MESSAGE, getString(failed
                ? R.string.message_warning_cannot_download : R.string.message_complete_downloading_materials));
        result.putExtra(EXTRA_RESULT_NAME, names.toString());
        sendBroadcast(result);
    }

    /**
     * 素材のファイルをダウンロードして保存する
     *
     * @param item 素材
     * @return 保存したファイルの名前、失敗した場合はnull
     */
    private String download(MaterialItem item) {
        // Each call makes its own OkHttpClient and runs the requests synchronously on the
        // IntentService thread.
        Context context = getApplicationContext();
        OkHttpClient client = new OkHttpClient();
        // For an item whose type prints as T and whose id is 42, the detail URL is the API base +
        // "/drive-api/v1/materials/Ts/42/".
        String detailUrl = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/materials/"
                + item.getMaterialType().toString() + "s/" + item.getId() + "/";

        try {
            // The detail is requested as a POST with an empty body. Any non-2xx status fails the
            // item.
            Response detail = client.newCall(
                    ApiRequests.newApiPostRequest(context, detailUrl, ApiRequests.emptyBody())).execute();
            if (!detail.isSuccessful()) {
                return null;
            }
            JsonNode json = new JsonMapper().readTree(detail.body().string());
            // path() returns a missing node instead of null, so an absent body, file or url
            // reaches asText("") and becomes an empty string rather than throwing.
            String fileUrl = json.path("body").path("file").path("url").asText("");
            if (fileUrl.isEmpty()) {
                return null;
            }
            // An existing label is never overwritten. If the title is also absent, asText(null)
            // leaves the label null.
            if (item.getLabel() == null) {
                item.setLabel(json.path("body").path("title").asText(null));
            }

            // The file is fetched with a GET to the URL taken from the detail response.
            Response file = client.newCall(ApiRequests.newApiGetRequest(context, fileUrl)).execute();
            if (!file.isSuccessful()) {
                return null;
            }
            // The result of saveImageData becomes the item's file name, and null from it counts as
            // a failure.
            return MaterialStore.saveImageData(context, new ImageData(file.body().bytes()));
        } catch (IOException e) {
            // Network or parse errors are logged and turned into a null result, so the item is
            // counted as failed.
            e.printStackTrace();
            return null;
        }
    }
}
