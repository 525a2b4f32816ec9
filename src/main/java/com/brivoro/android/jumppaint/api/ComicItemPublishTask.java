/*
 * Publishes a comic story by copying an existing item into a target comic on a background thread,
 * then polls until the new item can be read. doInBackground calls createComicItem, then calls
 * fetchComicItemDetail up to five times with five-second pauses, and hands the new item ID or null
 * to onPostExecute. Both helpers report problems only through the shared errorMessage field and a
 * null return. deliverResult later passes the outcome to the listener on the main thread.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.util.JsonMapper;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.brivoro.android.jumppaint.R;
import com.brivoro.drive.api.json.comics.items.create.response.ComicItemsCreateResponse;
import com.brivoro.drive.api.json.comics.items.create.response.ComicItemsCreateResponseBody;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponse;

import java.io.IOException;

/**
 * コミックの創作ストーリを公開するためのタスク
 */
public class ComicItemPublishTask extends AsyncTask<Object, Void, Long> {

    /** 公開結果を受け取るリスナー */
    public interface PublishListener {
        /**
         * 公開に成功した時に呼ばれる
         * @param id 公開されたコミック作品ID
         */
        void onSuccess(Long id);

        /**
         * 公開に失敗した時に呼ばれる
         * @param errorMessage エラーメッセージ
         */
        void onFailure(String errorMessage);
    }

    /** 公開結果を通知するリスナー */
    private PublishListener listener;
    /** エラーメッセージ */
    private String errorMessage;

    /**
     * Returns the created item's body, or null with errorMessage set in any of these cases: the
     * HTTP status is unsuccessful, the request throws NullPointerException, the JSON cannot be
     * read, or the result code is rejected.
     */
    private ComicItemsCreateResponseBody createComicItem(Context context, Long comicId, Long sourceItemId, Long sourceComicId) {
        ComicItemsCreateResponseBody response = null;
        String url = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/items/_create/";
        OkHttpClient httpClient = new OkHttpClient();
        try {
            Response httpResponse;
            try {
                // The request body names the source comic and item to copy, while the target comic
                // ID goes into the URL path.
                Request httpRequest = ApiRequests.newApiPostRequest(context, url,
                        ApiRequests.comicItemsCopyBody(sourceComicId, sourceItemId));
                httpRequest.url().toString();
                httpResponse = httpClient.newCall(httpRequest).execute();
                if (httpResponse.isSuccessful() == false) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, httpResponse);
                    return response;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return response;
            }
            String jsonString = httpResponse.body().string();
            JsonMapper mapper = new JsonMapper();
            ComicItemsCreateResponse createResponse = mapper.readValue(jsonString, ComicItemsCreateResponse.class);
            // Result codes beginning with S or R both count as success here; any other code
            // becomes an error message made of the server's message followed by the code in
            // parentheses.
            if (createResponse.getCode().startsWith("S") || createResponse.getCode().startsWith("R")) {
                response = createResponse.getBody();
            } else {
                errorMessage = createResponse.getMessage() + "(" + createResponse.getCode() +")";
            }
        } catch (JsonParseException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        } catch (JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sleeps the calling background thread; an interrupt is only logged, so the caller's polling
     * loop carries on.
     */
    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the new item can be read yet: returns the parsed detail only when its code
     * starts with S (unlike creation, R is not accepted), otherwise null with errorMessage set.
     */
    private ComicItemsDetailResponse fetchComicItemDetail(Context context, Long comicId, Long itemId) {
        ComicItemsDetailResponse response = null;
        String url = ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + comicId + "/items/" + itemId + "/";
        OkHttpClient httpClient = new OkHttpClient();
        try {
            Response httpResponse;
            try {
                // The detail lookup is sent as a POST with an empty body rather than a GET.
                Request httpRequest = ApiRequests.newApiPostRequest(context, url, ApiRequests.emptyRequestBody());
                httpRequest.url().toString();
                httpResponse = httpClient.newCall(httpRequest).execute();
                if (httpResponse.isSuccessful() == false) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, httpResponse);
                    return response;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return response;
            }
            String jsonString = httpResponse.body().string();
            JsonMapper mapper = new JsonMapper();
            ComicItemsDetailResponse detailResponse = mapper.readValue(jsonString, ComicItemsDetailResponse.class);
            if (detailResponse.getCode().startsWith("S")) {
                response = detailResponse;
            } else {
                errorMessage = detailResponse.getMessage() + "(" + detailResponse.getCode() +")";
            }
        } catch (JsonParseException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        } catch (JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected Long doInBackground(Object... params) {
        // Parameters must be passed to execute in this order: Context, target comic ID, source
        // item ID, source comic ID; a different type at any position throws ClassCastException.
        Context context = (Context)params[0];
        Long comicId = (Long)params[1];
        Long sourceItemId = (Long)params[2];
        Long sourceComicId = (Long)params[3];
        ComicItemsCreateResponseBody body = createComicItem(context, comicId, sourceItemId, sourceComicId);
        if (body != null) {
            // 作成したアイテムの詳細が取得できるまで最大5回待つ
            int i=0;
            // Each attempt waits first, so the first check happens after 5 s and the fifth after
            // about 25 s plus request time; the loop returns on the first non-null detail.
            do {
                pause(5000L);
                i++;
                new StringBuilder().append("Detail:").append(i).append("回目");
                ComicItemsDetailResponse detail = fetchComicItemDetail(context, comicId, body.getId());
                if (detail != null) {
                    return body.getId();
                }
            } while (i < 5);
        }
        // Reached when creation fails or all five checks fail; this replaces any more specific
        // message the helpers had stored.
        errorMessage = context.getString(R.string.message_publish_error);
        return null;
    }

    @Override
    protected void onPostExecute(Long response) {
        // Runs on the main thread, so the listener callbacks may touch the UI.
        deliverResult(response);
    }

    /**
     * 結果を伝える
     * @param response コミック公開結果
     */
    protected void deliverResult(Long response) {
        // When null was passed to the constructor, or the listener was cleared, the result is
        // simply dropped.
        if (listener == null) {
            // NOP
            return;
        }
        // A null ID always means failure, and errorMessage then holds the last message set in
        // doInBackground.
        if (response != null) {
            listener.onSuccess(response);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * コンストラクタ
     * @param listener コミック公開結果を受け取るリスナー
     */
    public ComicItemPublishTask(PublishListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancellation, so no callback reaches the
     * listener; clearing the field drops the reference to it.
     */
    @Override
    protected void onCancelled() {
        // 参照を開放しておく
        listener = null;
        super.onCancelled();
    }
}
