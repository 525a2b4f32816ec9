/*
 * Saves the current canvas as an MDP file, uploads it as a new version of a comic item or an
 * illustration, and reports the new version number. doInBackground runs three steps in order.
 * First, a create call returns the version number and the storage upload form. Second, a multipart
 * upload sends the file bytes. Third, a create-completed call finishes the version and can also
 * apply it. A step that fails sets errorMessage and returns null, and notifyResult passes that
 * message to the callback. Only a source file is sent; the export file stat and export upload UUID
 * are passed as null.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.comics.items.versions.create.request.ComicItemsVersionsCreateRequest;
import com.brivoro.drive.api.json.comics.items.versions.create.request.ComicItemsVersionsCreateRequestBody;
import com.brivoro.drive.api.json.comics.items.versions.create.response.ComicItemsVersionsCreateResponse;
import com.brivoro.drive.api.json.comics.items.versions.createcompleted.request.ComicItemsVersionsCreateCompletedRequest;
import com.brivoro.drive.api.json.comics.items.versions.createcompleted.request.ComicItemsVersionsCreateCompletedRequestBody;
import com.brivoro.drive.api.json.comics.items.versions.createcompleted.response.ComicItemsVersionsCreateCompletedResponse;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequest;
import com.brivoro.drive.api.json.illustrations.versions.create.request.IllustrationsVersionsCreateRequestBody;
import com.brivoro.drive.api.json.illustrations.versions.create.response.IllustrationsVersionsCreateResponse;
import com.brivoro.drive.api.json.illustrations.versions.create.response.IllustrationsVersionsCreateResponseBody;
import com.brivoro.drive.api.json.illustrations.versions.createcompleted.request.IllustrationsVersionsCreateCompletedRequest;
import com.brivoro.drive.api.json.illustrations.versions.createcompleted.request.IllustrationsVersionsCreateCompletedRequestBody;
import com.brivoro.drive.api.json.illustrations.versions.createcompleted.response.IllustrationsVersionsCreateCompletedResponse;
import com.brivoro.drive.api.json.resources.FileStat;
import com.brivoro.drive.api.json.resources.FileUploadInfo;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.ContentType;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import util.HashUtils;
import app.util.JsonMapper;
import app.util.PaintFileUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新しいバージョンの作成を行うAsyncTask
 *
 */
public class VersionCreateTask extends AsyncTask {
    
    /**
     * Receives the outcome; onCancelled sets it to null, so notifyResult then skips it.
     */
    private VersionCreateCallback listener;
    /**
     * Written by whichever step fails first in doInBackground and read on the UI thread by
     * notifyResult.
     */
    private String errorMessage;
    /**
     * Sent as withApply in both create-completed requests. It starts true and changes only when an
     * eighth param is supplied.
     */
    private boolean withApply = true;
    
    /**
     * 処理完了後のコールバック
     */
    public interface VersionCreateCallback {
        /**
         * 処理が成功したときに呼ばれる
         *
         * @param versionNumber
         *            作成したバージョンの番号
         */
        void onSuccess(Long versionNumber);

        /**
         * 処理が失敗したときに呼ばれる
         *
         * @param message
         *            エラーメッセージ
         */
        void onFailure(String message);
    }

    /**
     * 漫画コンテンツに対する新しいバージョンの作成のリクエストを行う
     *
     * @param context
     *            Contextオブジェクト
     */
    private com.brivoro.drive.api.json.comics.items.versions.create.response.ComicItemsVersionsCreateResponseBody createComicVersion(Context context,
            FileStat sourceFileStat, FileStat exportFileStat, Long parentVersionNumber,
            String apiUrl) {

        // Posts the version-create JSON for a comic item and returns the response body, which
        // holds the new version number and the upload info. It returns null with errorMessage set
        // when the HTTP status, the network or JSON parsing fails, or when the result code does
        // not start with S. Building the request can throw JsonProcessingException, which is an
        // IOException, so the catch below reports it as the network error.
        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request = ApiRequests.newApiPostRequest(context, apiUrl, buildComicCreateRequest(sourceFileStat, exportFileStat, parentVersionNumber));
            request.url().toString();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            String json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            ComicItemsVersionsCreateResponse res = mapper.readValue(json, ComicItemsVersionsCreateResponse.class);
            // Only codes starting with S are accepted here, unlike ApiRequestTask, which also
            // accepts R. A rejected code becomes message(code).
            if (res.getCode().startsWith("S")) {
                return res.getBody();
            } else {
                errorMessage = res.getMessage() + "(" + res.getCode() + ")";
                return null;
            }
        } catch (JsonParseException | JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 漫画コンテンツに対する新しいバージョンの作成のリクエストのJSONを生成する
     */
    private static String buildComicCreateRequest(FileStat sourceFileStat, FileStat exportFileStat, Long parentVersionNumber) throws JsonProcessingException {
        // Wraps a body holding the parent version, both file stats and an explicitly null comment
        // in the request object, then serializes it with a plain Jackson ObjectMapper.
        // Serialization errors propagate to the caller.
        ComicItemsVersionsCreateRequest obj = new ComicItemsVersionsCreateRequest();
        ComicItemsVersionsCreateRequestBody body = new ComicItemsVersionsCreateRequestBody();
        body.setParentVersionNumber(parentVersionNumber);
        body.setExportFileStat(exportFileStat);
        body.setSourceFileStat(sourceFileStat);
        body.setComment(null);
        obj.setBody(body);
        ObjectMapper mapper = new ObjectMapper();

        return mapper.writeValueAsString(obj);
    }

    /**
     * 漫画コンテンツに対する新しいバージョンの作成完了通知（＆自動適用）のリクエストを行う
     *
     * @param context
     *            Contextオブジェクト
     */
    private Long completeComicVersion(Context context, String sourceFileUploadUUID, String exportFileUploadUUID, String apiUrl) {
        // Posts the completion notice naming the uploaded source file's UUID and returns the
        // version number from the response body, or null with errorMessage set on any failure.
        // withApply is read at call time, so doInBackground must set it before this runs.
        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request = ApiRequests.newApiPostRequest(context, apiUrl, buildComicCompletedRequest(sourceFileUploadUUID, exportFileUploadUUID, withApply));
            request.url().toString();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            String json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            ComicItemsVersionsCreateCompletedResponse res = mapper.readValue(json, ComicItemsVersionsCreateCompletedResponse.class);
            if (res.getCode().startsWith("S")) {
                // On success only the version number is taken from the body.
                return res.getBody().getVersionNumber();
            } else {
                errorMessage = res.getMessage() + "(" + res.getCode() + ")";
                return null;
            }
        } catch (JsonParseException | JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 漫画コンテンツに対する新しいバージョンの作成完了通知（＆自動適用）のリクエストのJSONを生成する
     */
    private static String buildComicCompletedRequest(String sourceFileUploadUUID, String exportFileUploadUUID, boolean withApply) throws JsonProcessingException {
        // Same envelope as the create request, carrying the two upload UUIDs and the apply flag.
        ComicItemsVersionsCreateCompletedRequest obj = new ComicItemsVersionsCreateCompletedRequest();
        ComicItemsVersionsCreateCompletedRequestBody body = new ComicItemsVersionsCreateCompletedRequestBody();
        body.setSourceFileUploadUUID(sourceFileUploadUUID);
        body.setExportFileUploadUUID(exportFileUploadUUID);
        body.setWithApply(withApply);
        obj.setBody(body);
        ObjectMapper mapper = new ObjectMapper();

        return mapper.writeValueAsString(obj);
    }

    /**
     * イラストコンテンツに対する新しいバージョンの作成のリクエストを行う
     *
     * @param context
     *            Contextオブジェクト
     */
    private IllustrationsVersionsCreateResponseBody createIllustrationVersion(Context context,
            FileStat sourceFileStat, FileStat exportFileStat, Long parentVersionNumber,
            String apiUrl) {

        // Illustration counterpart of createComicVersion: the same request flow and failure
        // handling, differing only in the request and response types.
        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request = ApiRequests.newApiPostRequest(context, apiUrl, buildIllustrationCreateRequest(sourceFileStat, exportFileStat, parentVersionNumber));
            request.url().toString();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            String json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            IllustrationsVersionsCreateResponse res = mapper
                    .readValue(json, IllustrationsVersionsCreateResponse.class);
            if (res.getCode().startsWith("S")) {
                return res.getBody();
            } else {
                errorMessage = res.getMessage() + "(" + res.getCode() + ")";
                return null;
            }
        } catch (JsonParseException | JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * イラストコンテンツに対する新しいバージョンの作成のリクエストのJSONを生成する
     */
    private static String buildIllustrationCreateRequest(FileStat sourceFileStat, FileStat exportFileStat, Long parentVersionNumber) throws JsonProcessingException {
        // The same fields as the comic create request, built with the illustration request types.
        IllustrationsVersionsCreateRequest obj = new IllustrationsVersionsCreateRequest();
        IllustrationsVersionsCreateRequestBody body = new IllustrationsVersionsCreateRequestBody();
        body.setParentVersionNumber(parentVersionNumber);
        body.setExportFileStat(exportFileStat);
        body.setSourceFileStat(sourceFileStat);
        body.setComment(null);
        obj.setBody(body);
        ObjectMapper mapper = new ObjectMapper();

        return mapper.writeValueAsString(obj);
    }

    /**
     * イラストコンテンツに対する新しいバージョンの作成完了通知（＆自動適用）のリクエストを行う
     *
     * @param context
     *            Contextオブジェクト
     */
    private Long completeIllustrationVersion(Context context, String sourceFileUploadUUID, String exportFileUploadUUID, String apiUrl) {
        // Illustration counterpart of completeComicVersion; it also reads withApply at call time.
        OkHttpClient client = new OkHttpClient();

        Response response = null;

        try {
            Request request = ApiRequests.newApiPostRequest(context, apiUrl, buildIllustrationCompletedRequest(sourceFileUploadUUID, exportFileUploadUUID, withApply));
            request.url().toString();
            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                errorMessage = ApiRequests.errorMessageFromResponse(context, response);
                return null;
            }
        } catch (NullPointerException | IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

        try {
            String json = response.body().string();
            JsonMapper mapper = new JsonMapper();
            IllustrationsVersionsCreateCompletedResponse res = mapper.readValue(json, IllustrationsVersionsCreateCompletedResponse.class);
            if (res.getCode().startsWith("S")) {
                return res.getBody().getVersionNumber();
            } else {
                errorMessage = res.getMessage() + "(" + res.getCode() + ")";
                return null;
            }
        } catch (JsonParseException | JsonMappingException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return null;
        }

    }

    /**
     * イラストコンテンツに対する新しいバージョンの作成完了通知（＆自動適用）のリクエストのJSONを生成する
     */
    private static String buildIllustrationCompletedRequest(String sourceFileUploadUUID, String exportFileUploadUUID, boolean withApply) throws JsonProcessingException {
        // The same envelope and fields as buildComicCompletedRequest, built with the illustration
        // types.
        IllustrationsVersionsCreateCompletedRequest obj = new IllustrationsVersionsCreateCompletedRequest();
        IllustrationsVersionsCreateCompletedRequestBody body = new IllustrationsVersionsCreateCompletedRequestBody();
        body.setSourceFileUploadUUID(sourceFileUploadUUID);
        body.setExportFileUploadUUID(exportFileUploadUUID);
        body.setWithApply(withApply);
        obj.setBody(body);
        ObjectMapper mapper = new ObjectMapper();

        return mapper.writeValueAsString(obj);
    }

    /**
     * 現在のレイヤ構成からバージョン作成APIで指定する色モードを判断する
     */
    private ColorMode resolveColorMode() {
        // Starts at MONOCHROME_1 and walks the layers from the highest index down, skipping draft
        // and hidden layers. The first visible layer of type 2 sets RGBA_32 and ends the loop. A
        // layer of type 1 sets GRAYSCALE_8 and the scan goes on, so a later type-2 layer can still
        // raise it; other types never lower it. Example: visible types 0, 1, 0 give GRAYSCALE_8;
        // types 1, 2 give RGBA_32; all layers hidden leaves MONOCHROME_1.
        ColorMode colorMode = ColorMode.MONOCHROME_1;
        for (int i = PaintActivity.nGetLayerNum() - 1; i >= 0; i--) {
            boolean isDraftLayer = PaintActivity.nIsLayerDraft(i);
            boolean isVisibleLayer = PaintActivity.nGetLayerVisible(i);
            if (isDraftLayer || !isVisibleLayer) {
                // 下書きレイヤ、または非表示レイヤは除外
                continue;
            }
            int layerType = PaintActivity.nGetLayerType(i);
            if (layerType == 2) {
                // カラーレイヤーが一枚でもあれば色モードはRGBA
                colorMode = ColorMode.RGBA_32;
                break;
            } else {
                if (layerType == 1) {
                    // グレースケールレイヤがあれば色モードはグレースケール
                    colorMode = ColorMode.GRAYSCALE_8;
                }
            }
        }
        
        return colorMode;
    }

    @Override
    protected Long doInBackground(Object... params) {
        // Expected params: [0] a Context, [1] a file name relative to tmpFolder, [2] the content
        // id, [3] the item id, used only for comics, [4] the parent version number, [5] the
        // content Type, [6] the tmp folder, [7] an optional Boolean withApply. The folder and the
        // file name are joined by plain concatenation, so the folder must end with a separator.
        Context context = (Context) params[0];
        String filepath = (String) params[1];
        Long contentId = (Long) params[2];
        Long itemId = (Long) params[3];
        Long baseVersionNumber = (Long) params[4];
        Type type = (Type) params[5];
        String tmpFolder = (String) params[6];
        
        // With only seven params, withApply keeps its current value, which is true on a new task.
        if (params.length >= 8) {
            withApply = (Boolean) params[7];
        }

        // 一時フォルダにmdpを保存し、保存できたことを確認する
        PaintActivity.nSetTmpFolder(tmpFolder);
        // The save counts only if the native save reports success, the folder check can open the
        // MDP, and the file exists. If any check fails, the task ends with the cannot-save message
        // before any network call.
        if (PaintActivity.nSaveMDP(tmpFolder + filepath)
                && PaintFileUtils.canOpenMdpInFolder(tmpFolder, filepath)
                && PaintFileUtils.fileExists(tmpFolder + filepath)) {
            // Everything is fine.
        } else {
            errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            return null;
        }

        // Layer metadata is read from the native canvas after the save, so the FileStat describes
        // the state that was just written.
        ColorMode colorMode = resolveColorMode();

        FileStat stat = new FileStat();
        stat.setContentType(ContentType.IMAGE_VND_FIREALPACA);
        stat.setColorMode(colorMode);
        // The int values from native code are widened to long for FileStat.
        stat.setWidth(new Integer(PaintActivity.nWidth()).longValue());
        stat.setHeight(new Integer(PaintActivity.nHeight()).longValue());
        stat.setDpi(new Integer(PaintActivity.nGetDpi()).longValue());
        stat.setNumberOfLayers(new Integer(PaintActivity.nGetLayerNum()).longValue());

        // 保存したmdpファイルを読み込む
        int size = 0;
        // Reads the whole saved file into memory in 4 KB chunks. The resulting byte array supplies
        // the size, the MD5 and the upload body, so all three describe the same bytes.
        byte[] byteBuffer = new byte[1024 * 4];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream fis;
        try {
            fis = new FileInputStream(tmpFolder + filepath);
            while ((size = fis.read(byteBuffer)) != -1) {
                out.write(byteBuffer, 0, size);
            }
            out.close();
            fis.close();
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
            return null;
        }

        byte[] result = out.toByteArray();

        // The size is the byte count of the file as read; e.g. a 52,000-byte file gives size
        // 52000.
        stat.setSize(Long.parseLong(String.valueOf(result.length)));

        // md5生成
        stat.setMd5(HashUtils.computeMd5(result));

        // 適当なランダム名を生成
        String random = HashUtils.generateRandomName();

        // アップロード先などの情報をもらってくる
        Long versionNumber;
        // The create call supplies the version number and the storage upload form. The comic URL
        // uses both the content id and the item id; the illustration URL uses only the content id.
        FileUploadInfo sourceFileUploadInfo;
        if (Type.COMIC.equals(type)) {
            // apiexec
            String createVersionUrl = ApiRequests.apiBaseUrl(context)
                    + "/drive-api/v1/comics/" + contentId + "/items/" + itemId + "/versions/_create/";
            com.brivoro.drive.api.json.comics.items.versions.create.response.ComicItemsVersionsCreateResponseBody versionResult = createComicVersion(
                    context,
                    stat, null, baseVersionNumber,
                    createVersionUrl);
            // A null result means the create call has already set errorMessage, so the task
            // returns null at once.
            if (versionResult == null) {
                return null;
            }
            versionNumber = versionResult.getVersionNumber();
            sourceFileUploadInfo = versionResult.getSourceFileUploadInfo();
        } else if (Type.ILLUSTRATION.equals(type)) {
            // apiexec
            String createVersionUrl = ApiRequests.apiBaseUrl(context)
                    + "/drive-api/v1/illustrations/" + contentId + "/versions/_create/";
            IllustrationsVersionsCreateResponseBody versionResult = createIllustrationVersion(
                    context,
                    stat, null, baseVersionNumber,
                    createVersionUrl);
            if (versionResult == null) {
                return null;
            }
            versionNumber = versionResult.getVersionNumber();
            sourceFileUploadInfo = versionResult.getSourceFileUploadInfo();
        } else {
            sourceFileUploadInfo = null;
            versionNumber = null;
        }

        // s3に送信
        String response = uploadToStorage(sourceFileUploadInfo, result, random + ".mdp",
                ContentType.IMAGE_VND_FIREALPACA);
        // Only a non-null upload response counts as success, which means a 2xx status; its body is
        // not inspected. The completion call then refers to the upload by its source UUID. Its
        // returned number is only checked for null, and the task returns the versionNumber from
        // the create step.
        if (response != null) {
            // success
            if (Type.COMIC.equals(type)) {
                // apiexec
                String completeUrl = ApiRequests.apiBaseUrl(context)
                        + "/drive-api/v1/comics/" + contentId + "/items/"+ itemId + "/versions/" + versionNumber + "/_create_completed/";
                Long res = completeComicVersion(context, sourceFileUploadInfo.getUuid(),
                        null, completeUrl);
                if (res == null) {
                    return null;
                }
            } else if (Type.ILLUSTRATION.equals(type)) {
                // apiexec
                String completeUrl = ApiRequests.apiBaseUrl(context)
                        + "/drive-api/v1/illustrations/" + contentId + "/versions/" + versionNumber + "/_create_completed/";
                Long res = completeIllustrationVersion(context, sourceFileUploadInfo.getUuid(),
                        null, completeUrl);
                if (res == null) {
                    return null;
                }
            }
            return versionNumber;
        }
        // Reached when the upload fails; it reports the cannot-save message rather than a network
        // error.
        errorMessage = context.getString(R.string.message_warning_cannot_save_in_device);
        return null;
    }

    /**
     * Runs on the UI thread from onPostExecute. A non-null version number is success; null means
     * errorMessage holds the reason.
     */
    protected void notifyResult(Long versionNumber) {
        if (listener == null) {
            // すでにキャンセルされた場合
            return;
        }

        if (versionNumber != null) {
            listener.onSuccess(versionNumber);
        } else {
            listener.onFailure(errorMessage);
        }
    }

    /**
     * ファイルをアップロード先にマルチパート形式で送信する
     *
     * @return レスポンス本文、送信に失敗した場合はnull
     */
    public String uploadToStorage(FileUploadInfo uploadInfo, byte[] fileBody, String fileName,
            ContentType contentType) {

        // Sends a browser-compatible multipart form POST to the URL in uploadInfo, with 30-second
        // connect and read timeouts.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpPost httpPost = new HttpPost(uploadInfo.getUrl());
        httpPost.addHeader("Accept-Charset", "utf-8");

        MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
        multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Each text field comes from the server-supplied form data, and the Content-Type field
        // repeats the file's content type. These fields are added before the file part because S3
        // form uploads expect the file to be the last field.
        multipartEntity.addTextBody("AWSAccessKeyId", uploadInfo.getFormData().getAwsAccessKeyId(),
                org.apache.http.entity.ContentType.TEXT_PLAIN);
        multipartEntity.addTextBody("key", uploadInfo.getFormData().getKey(),
                org.apache.http.entity.ContentType.TEXT_PLAIN);
        multipartEntity.addTextBody("policy", uploadInfo.getFormData().getPolicy(),
                org.apache.http.entity.ContentType.TEXT_PLAIN);
        multipartEntity.addTextBody("success_action_status",
                uploadInfo.getFormData().getSuccessActionStatus(), org.apache.http.entity.ContentType.TEXT_PLAIN);
        multipartEntity.addTextBody("signature",
                uploadInfo.getFormData().getSignature(), org.apache.http.entity.ContentType.TEXT_PLAIN);
        multipartEntity.addTextBody("Content-Type", contentType.toString(),
                org.apache.http.entity.ContentType.TEXT_PLAIN);

        // The part name comes from uploadInfo, and fileName, which doInBackground builds as a
        // random name plus .mdp, becomes the part's filename.
        multipartEntity.addBinaryBody(uploadInfo.getFilePropertyName(), fileBody,
                org.apache.http.entity.ContentType.create(contentType.toString()), fileName);

        httpPost.setEntity(multipartEntity.build());

        try {
            // リクエスト送信
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            // The body is read before the status check. Any status outside 200–299, e.g. 403,
            // gives null, and so does an IOException.
            String result = EntityUtils.toString(entity, "UTF-8");
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode < 200 || statusCode >= 300) {
                return null;
            }
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    public VersionCreateTask(VersionCreateCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        listener = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The raw AsyncTask type hands the result over as Object, so it is cast back to the Long
        // returned by doInBackground.
        notifyResult((Long) result);
    }
}
