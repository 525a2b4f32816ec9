/*
 * Builds the brush and eraser lists for the painting screen on a background thread, using a
 * brush-preferences response. doInBackground first converts the top-level erasers and brushes,
 * then walks every group. Plain brush types are converted locally by toBrush. Bitmap-based,
 * pattern and script types go through loadDetailedBrush, which fetches a detail record over HTTP
 * and then downloads an image, an mdp file or script text before the brush is added. The first
 * failure stops the walk and leaves its text in errorMessage, and onPostExecute hands either both
 * lists or that message to the callback unless onCancelled has cleared it.
 */
package com.brivoro.android.jumppaint.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.util.JsonMapper;
import app.util.PaintFileUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.drive.api.json.materials.brushes.detail.response.BrushesDetailResponse;
import com.brivoro.drive.api.json.preferences.alpacabrushes.get.response.PrefAlpacaBrushesGetResponse;
import com.brivoro.drive.api.json.resources.BrushGroup;
import com.brivoro.drive.api.json.resources.BrushSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ブラシのリスト取得の非同期タスク
 */
public class BrushListLoadTask extends AsyncTask<Object, Void, Boolean> {

    /**
     * Incremented by addBrush for each brush it accepts while the context is non-null.
     */
    private int loadedCount;
    /**
     * Total number of brushes this task sets out to load: the top-level brushes plus the
     * non-eraser group entries, computed in loadBrushes.
     */
    private int expectedCount;

    /**
     * Set by the step that fails and delivered through onFailure; it stays null when a step fails
     * only because the context is null.
     */
    private String errorMessage;
    /**
     * Cleared by onCancelled so that a cancelled task never reports back.
     */
    private BrushLoadCallback callback;
    /**
     * Raw lists holding Brush objects; erasers receives the top-level erasers and any group entry
     * of type ERASER.
     */
    private List brushes;
    private List erasers;

    @Override
    protected Boolean doInBackground(Object... objects) {
        // Callers must pass the Context first and the response second; any other order or type
        // throws ClassCastException here.
        Context context = (Context)objects[0];
        PrefAlpacaBrushesGetResponse response = (PrefAlpacaBrushesGetResponse)objects[1];

        // Groups are loaded only after every top-level entry has succeeded; a failure in either
        // phase returns FALSE, with errorMessage set by the step that failed.
        if (!loadBrushes(response, context)) {
            return Boolean.FALSE;
        }
        if (!loadGroupBrushes(response, context)) {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * After cancel, AsyncTask calls onCancelled instead of onPostExecute, and dropping the
     * callback here also blocks any later delivery.
     */
    @Override
    protected void onCancelled() {
        callback = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    /**
     * Runs on the main thread through onPostExecute. TRUE passes both lists, which may be empty;
     * FALSE passes errorMessage, which may be null.
     */
    private void deliverResult(Boolean success) {
        if (callback == null) {
            return;
        }

        if (success) {
            callback.onSuccess(brushes, erasers);
        } else {
            callback.onFailure(errorMessage);
        }
    }

    public BrushListLoadTask(BrushLoadCallback callback) {
        this.callback = callback;
        brushes = new ArrayList();
        erasers = new ArrayList();
    }

    /**
     * Copies one settings record into a new Brush. The size and opacity fields are set for every
     * type, then the switch on getType sets the numeric mType and only the options that type uses.
     * An optional field that is null leaves the Brush default untouched, and a type the switch
     * does not list keeps only the common fields.
     */
    private Brush toBrush(BrushSettings data) {
        Brush brush = new Brush();

        // Only ERASER and BITMAP_PATTERN overwrite this, and only when fadeOut is present.
        brush.mSoftEdge = false;
        brush.mPressWidth = data.getWidthByPressure();
        if (data.getOpacityByPressure() != null) {
            brush.mPressTrans = data.getOpacityByPressure();
        }
        brush.mR = data.getWidth();
        // Percent fields become fractions: a min-width ratio of 30 gives 0.3f, and an opacity of
        // 80 gives 0.8f.
        brush.mMinR = data.getMinWidthRatioPercent()
                / 100.0f;
        brush.mOpaque = data.getOpacityPercent()
                / 100.0f;
        brush.mName = data.getLabel();

        brush.mBrushVersion = 1;

        switch (data.getType()) {
            case PEN:
                brush.mType = 0;
                if (data.getForceFadeInOut() != null) {
                    brush.mIriNuki = data.getForceFadeInOut();
                }
                break;
            case WATER_COLOR:
                brush.mType = 1;
                if (data.getBlendColor() != null) {
                    brush.mOptionWcMix = data.getBlendColor().intValue();
                }
                if (data.getLoadColor() != null) {
                    brush.mOptionWcLoad = data.getLoadColor().intValue();
                }
                break;
            case AIR_BRUSH:
                brush.mType = 2;
                break;
            case BITMAP:
                brush.mType = 3;
                // An explicit rotate angle takes precedence, and its random range is read only
                // alongside it. Without an angle, the angle falls back to 50 and the randomRotate
                // flag sets the random value: 1 gives 100, any other present value gives 0, and a
                // missing flag leaves the default.
                if (data.getRotateAngle() != null) {
                    brush.mOptionBmp1_Angle = data.getRotateAngle().intValue();
                    if (data.getRotateRandomRange() != null) {
                        brush.mOptionBmp2_Random = data.getRotateRandomRange().intValue();
                    }
                } else {
                    brush.mOptionBmp1_Angle = 50;
                    if (data.getRandomRotate() != null) {
                        if (data.getRandomRotate() == 1) {
                            brush.mOptionBmp2_Random = 100;
                        } else {
                            brush.mOptionBmp2_Random = 0;
                        }
                    }
                }
                if (data.getSpacing() != null) {
                    brush.mOptionBmp0_Interval = data.getSpacing().intValue();
                }
                if (data.getRotate() != null) {
                    brush.mOptionBmp1_Rotate = data.getRotate().intValue();
                }
                if (data.getApplyForegroundColor() != null) {
                    brush.mOptionBmp3_Apply = data.getApplyForegroundColor().intValue();
                }
                if (data.getColorJitter() != null) {
                    brush.mOptionBmp4_CJ = data.getColorJitter().intValue();
                }
                if (data.getHueJitter() != null) {
                    brush.mOptionBmp5_HJ = data.getHueJitter().intValue();
                }
                break;
            case SMUDGE:
                brush.mType = 8;
                break;
            case ERASER:
                brush.mType = 5;
                if (data.getFadeOut() != null) {
                    brush.mSoftEdge = data.getFadeOut();
                }
                break;
            case EDGE:
                brush.mType = 10;
                if (data.getEdgeWidth() != null) {
                    brush.mEdgeWidth = data.getEdgeWidth().intValue();
                }
                break;
            case BITMAP_SCATTER:
                brush.mType = 4;
                // Same precedence as BITMAP, but here getRotate fills the along value. Without a
                // rotate angle, along is forced to 0, and a particleRotate of 1 gives a rotate
                // value of 100 while any other present value gives 0.
                if (data.getRotateAngle() != null) {
                    brush.mOptionScat3_Angle = data.getRotateAngle().intValue();
                    if (data.getRotateRandomRange() != null) {
                        brush.mOptionScat3_Rotate = data.getRotateRandomRange().intValue();
                    }
                    if (data.getRotate() != null) {
                        brush.mOptionScat3_Along = data.getRotate().intValue();
                    }
                } else {
                    brush.mOptionScat3_Angle = 50;
                    brush.mOptionScat3_Along = 0;
                    if (data.getParticleRotate() != null) {
                        if (data.getParticleRotate() == 1) {
                            brush.mOptionScat3_Rotate = 100;
                        } else {
                            brush.mOptionScat3_Rotate = 0;
                        }
                    }
                }
                if (data.getScatterStrength() != null) {
                    brush.mOptionScat0_Strong = data.getScatterStrength().intValue();
                }
                if (data.getParticleSize() != null) {
                    brush.mOptionScat1_Size = data.getParticleSize().intValue();
                }
                if (data.getParticleRandom() != null) {
                    brush.mOptionScat2_Random = data.getParticleRandom().intValue();
                }
                if (data.getApplyForegroundColor() != null) {
                    brush.mOptionScat4_Apply = data.getApplyForegroundColor().intValue();
                }
                if (data.getColorJitter() != null) {
                    brush.mOptionScat5_CJ = data.getColorJitter().intValue();
                }
                if (data.getHueJitter() != null) {
                    brush.mOptionScat6_HJ = data.getHueJitter().intValue();
                }
                break;
            // Reuses the BITMAP rotation and spacing fields, plus the mix and load fields that
            // WATER_COLOR also uses, in place of the bitmap apply and jitter options.
            case BITMAP_WATER_COLOR:
                brush.mType = 11;
                if (data.getRotateAngle() != null) {
                    brush.mOptionBmp1_Angle = data.getRotateAngle().intValue();
                    if (data.getRotateRandomRange() != null) {
                        brush.mOptionBmp2_Random = data.getRotateRandomRange().intValue();
                    }
                } else {
                    brush.mOptionBmp1_Angle = 50;
                    if (data.getRandomRotate() != null) {
                        if (data.getRandomRotate() == 1) {
                            brush.mOptionBmp2_Random = 100;
                        } else {
                            brush.mOptionBmp2_Random = 0;
                        }
                    }
                }
                if (data.getSpacing() != null) {
                    brush.mOptionBmp0_Interval = data.getSpacing().intValue();
                }
                if (data.getRotate() != null) {
                    brush.mOptionBmp1_Rotate = data.getRotate().intValue();
                }
                if (data.getBlendColor() != null) {
                    brush.mOptionWcMix = data.getBlendColor().intValue();
                }
                if (data.getLoadColor() != null) {
                    brush.mOptionWcLoad = data.getLoadColor().intValue();
                }
                break;
            case BITMAP_SCATTER_WATER_COLOR:
                brush.mType = 6;
                // Same angle fallback as BITMAP_SCATTER, but written to the separate ScatWc
                // fields, so scatter and scatter-watercolor settings never share storage.
                if (data.getRotateAngle() != null) {
                    brush.mOptionScatWc3_Angle = data.getRotateAngle().intValue();
                    if (data.getRotateRandomRange() != null) {
                        brush.mOptionScatWc3_Rotate = data.getRotateRandomRange().intValue();
                    }
                    if (data.getRotate() != null) {
                        brush.mOptionScatWc3_Along = data.getRotate().intValue();
                    }
                } else {
                    brush.mOptionScatWc3_Angle = 50;
                    brush.mOptionScatWc3_Along = 0;
                    if (data.getParticleRotate() != null) {
                        if (data.getParticleRotate() == 1) {
                            brush.mOptionScatWc3_Rotate = 100;
                        } else {
                            brush.mOptionScatWc3_Rotate = 0;
                        }
                    }
                }
                if (data.getScatterStrength() != null) {
                    brush.mOptionScatWc0_Strong = data.getScatterStrength().intValue();
                }
                if (data.getParticleSize() != null) {
                    brush.mOptionScatWc1_Size = data.getParticleSize().intValue();
                }
                if (data.getParticleRandom() != null) {
                    brush.mOptionScatWc2_Random = data.getParticleRandom().intValue();
                }
                if (data.getBlendColor() != null) {
                    brush.mOptionScatWc4_Mix = data.getBlendColor().intValue();
                }
                if (data.getLoadColor() != null) {
                    brush.mOptionScatWc5_Load = data.getLoadColor().intValue();
                }
                break;
            case BLUR:
                brush.mType = 7;
                if (data.getBlurIntensity() != null) {
                    brush.mOptionBlur_Strong = data.getBlurIntensity().intValue();
                }
                break;
            case SCRIPT:
                brush.mType = 9;
                // Only the artwork id and the options are copied here; loadDetailedBrush fills in
                // the script file path later.
                if (data.getArtworkId() != null) {
                    brush.mArtworkId = data.getArtworkId();
                }
                if (data.getOptions() != null) {
                    brush.mOptions = data.getOptions();
                }
                break;
            case BITMAP_PATTERN:
                brush.mType = 12;
                if (data.getFadeOut() != null) {
                    brush.mSoftEdge = data.getFadeOut();
                }
                if (data.getApplyForegroundColor() != null) {
                    brush.mOptionPtn_Apply = data.getApplyForegroundColor().intValue();
                }
                if (data.getDisplaceDirectionFixed() != null) {
                    brush.mOptionPtn_Direction_fix = data.getDisplaceDirectionFixed().intValue();
                }
                if (data.getDisplaceDirectionPercent() != null) {
                    brush.mOptionPtn_Direction = data.getDisplaceDirectionPercent().intValue();
                }
                if (data.getDisplaceDistancePercent() != null) {
                    // The displace distance percent is stored in the pattern random field.
                    brush.mOptionPtn_Random = data.getDisplaceDistancePercent().intValue();
                }
                break;
        }

        return brush;
    }

    /**
     * Converts the response's top-level erasers and brushes. Each top-level eraser is converted
     * without network access. Each top-level brush is either converted in place or, for
     * file-backed and script types, fetched in full, and the first detail failure returns false
     * before the remaining brushes are visited.
     */
    private boolean loadBrushes(PrefAlpacaBrushesGetResponse res, Context context) {
        List<BrushSettings> list = res.getBody().getBrushes();

        // 消しゴム
        for (BrushSettings data : res.getBody().getErasers()) {
            erasers.add(toBrush(data));
        }

        // Computed before any brush is added, so it covers the whole response: 5 top-level brushes
        // plus groups holding 4 non-eraser entries give 9.
        expectedCount = list.size() + countNonEraserBrushes(res);

        // ブラシ限定
        for (BrushSettings data : list) {
            // These six types need data beyond the settings record (an image, an mdp file or
            // script text), so they go through the detail request. Every other type, including an
            // ERASER listed at this level, is converted directly into the brush list.
            switch (data.getType()) {
                case BITMAP:
                case BITMAP_SCATTER:
                case BITMAP_WATER_COLOR:
                case BITMAP_SCATTER_WATER_COLOR:
                case SCRIPT:
                case BITMAP_PATTERN:
                    // 詳細ブラシ情報の取得
                    if (!loadDetailedBrush(data, context)) {
                        return false;
                    }
                    break;
                default:
                    // ビットマップ以外のブラシの登録
                    addBrush(true, toBrush(data), context);
                    break;
            }
        }

        return true;
    }

    /**
     * Same routing as loadBrushes, applied to each group in order, except that group entries of
     * type ERASER go to the eraser list. The first detail failure ends the whole walk.
     */
    private boolean loadGroupBrushes(PrefAlpacaBrushesGetResponse res, Context context) {
        for (BrushGroup group : res.getBody().getGroups()) {
            for (BrushSettings data : group.getBrushes()) {
                switch (data.getType()) {
                    case BITMAP:
                    case BITMAP_SCATTER:
                    case BITMAP_WATER_COLOR:
                    case BITMAP_SCATTER_WATER_COLOR:
                    case SCRIPT:
                    case BITMAP_PATTERN:
                        // 詳細ブラシ情報の取得
                        if (!loadDetailedBrush(data, context)) {
                            return false;
                        }
                        break;
                    case ERASER:
                        erasers.add(toBrush(data));
                        break;
                    default:
                        // ビットマップ以外のブラシの登録
                        addBrush(true, toBrush(data), context);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Fetches the detail record for one file-backed or script brush, then its payload. Returns
     * false with errorMessage set on an HTTP error, an unparsable response, a non-success code or
     * an I/O failure; a null context returns false with no message.
     */
    private boolean loadDetailedBrush(BrushSettings data, Context context) {
        if (context == null) {
            return false;
        }
        Brush brush = toBrush(data);
        String url = ApiRequests.apiBaseUrl(context)
                + "/drive-api/v1/materials/brushes/" + data.getArtworkId() + "/";
        // When the helper supplies a body, the detail call is a POST that carries it; a null body
        // makes it a plain GET to the same URL.
        String bodyStr = ApiRequests.brushesMultiSupportBody();

        OkHttpClient httpClient = new OkHttpClient();
        Request req;
        Response res;
        BrushesDetailResponse client;
        try {
            try {
                if (bodyStr == null) {
                    req = ApiRequests.newApiGetRequest(context, url);
                } else {
                    req = ApiRequests.newApiPostRequest(context, url, bodyStr);
                }
                String s = req.url().toString();

                res = httpClient.newCall(req).execute();
                // Runs before the status check, so error responses are passed to extractVisitorKey
                // as well.
                ApiRequests.extractVisitorKey(context, res);
                if (!res.isSuccessful()) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, res);
                    return false;
                }
            } catch (NullPointerException e) {
                // A NullPointerException raised while building or executing the request is
                // reported as a network error instead of ending the background thread.
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return false;
            }
            String resStr = res.body().string();
            client = new JsonMapper()
                    .readValue(resStr, BrushesDetailResponse.class);
            // Success is signalled by the code field in the JSON, and only a code beginning with
            // "S" is accepted. Otherwise the message and code are joined, so a message "m" with
            // code "E1" gives "m(E1)".
            if (!client.getCode().startsWith("S")) {
                errorMessage = client.getMessage()
                        + "(" + client.getCode() + ")";
                return false;
            }
        } catch (JsonParseException e) {
            // JSON parse and mapping failures are reported with the same network-error text as I/O
            // failures.
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return false;
        } catch (JsonMappingException e) {
            e.printStackTrace();
            errorMessage = context.getString(R.string.message_network_error);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = context.getString(R.string.message_network_error);
            return false;
        }

        switch (data.getType()) {
            case BITMAP:
            case BITMAP_SCATTER:
            case BITMAP_WATER_COLOR:
            case BITMAP_SCATTER_WATER_COLOR:
            case BITMAP_PATTERN:
                // The file URL decides the format: any URL containing ".mdp" anywhere is
                // downloaded as an mdp file, and every other URL is decoded as a bitmap.
                url = client.getBody().getFile().getUrl().toString();
                if (url.contains(".mdp")) {
                    loadMdpBrush(brush, url, context);
                } else {
                    loadBitmapBrush(brush, url, context);
                }
                break;
            case SCRIPT:
                // The script text is written to a file and only its path is kept on the brush; the
                // brush is added at once because no further download is needed.
                brush.mScriptPath = PaintFileUtils.writeStringToFile(
                        context, client.getBody().getScriptText());
                addBrush(true, brush, context);
                break;
        }

        return true;
    }

    /**
     * Downloads the brush image, saves it as a PNG in app storage and adds the brush. Returns
     * false with errorMessage set on an HTTP error, a NullPointerException or an I/O failure.
     */
    private boolean loadBitmapBrush(Brush brush, String url, Context context) {
        if (context == null) {
            return false;
        }
        OkHttpClient httpClient = new OkHttpClient();
        Request req;
        Response res;
        try {
            try {
                req = ApiRequests.newImageRequest(context, url);
                String s = req.url().toString();

                res = httpClient.newCall(req).execute();
                if (!res.isSuccessful()) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, res);
                    return false;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return false;
            }

            // 画像ファイルが取得できた
            Bitmap bitmap = BitmapFactory.decodeStream(res.body().byteStream());
            // The name is "b" followed by the current time in milliseconds; only this name, not a
            // path, is stored on the brush.
            String s2 = "b" + System.currentTimeMillis();
            PaintFileUtils.saveBitmapPng(context, s2, bitmap);
            brush.mBitmapName = s2;

            // ブラシリストに追加
            addBrush(true, brush, context);
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Downloads an mdp brush file into the mdp_brush directory under the app's files directory,
     * then adds the brush. Returns false with errorMessage set if the request fails, the directory
     * cannot be ensured, or reading or writing throws.
     */
    private boolean loadMdpBrush(Brush brush, String url, Context context) {
        if (context == null) {
            return false;
        }
        OkHttpClient httpClient = new OkHttpClient();
        Request req;
        Response res;
        try {
            try {
                req = ApiRequests.newImageRequest(context, url);
                String s = req.url().toString();

                res = httpClient.newCall(req).execute();
                if (!res.isSuccessful()) {
                    errorMessage = ApiRequests.errorMessageFromResponse(context, res);
                    return false;
                }
            } catch (NullPointerException e) {
                errorMessage = context.getString(R.string.message_network_error);
                e.printStackTrace();
                return false;
            }

            // mdpファイルが取得できた
            InputStream input = res.body().byteStream();
            String dirPath = "" + context.getFilesDir().toString() + "/mdp_brush";
            if (PaintFileUtils.ensureDirectory(dirPath)) {
                // Named "b" plus the current milliseconds, with an .mdp extension.
                String s2 = "b" + System.currentTimeMillis() + ".mdp";
                FileOutputStream output = new FileOutputStream(dirPath + "/" + s2);
                byte[] buf = new byte[4096];
                int len = 0;
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
                output.flush();

                // Unlike the bitmap case, the full file path is stored here, not just the name.
                brush.mBitmapName = "" + dirPath + "/" + s2;
            } else {
                errorMessage = context.getString(R.string.message_network_error);
                return false;
            }

            // ブラシリストに追加
            addBrush(true, brush, context);
        } catch (IOException e) {
            errorMessage = context.getString(R.string.message_network_error);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Counts group entries whose type is not ERASER. Top-level brushes are not included, because
     * loadBrushes adds them separately, and empty groups add 0.
     */
    private int countNonEraserBrushes(PrefAlpacaBrushesGetResponse response) {
        int count = 0;

        for (BrushGroup brushGroup: response.getBody().getGroups()) {
            for (BrushSettings data: brushGroup.getBrushes()) {
                switch (data.getType()) {
                    case ERASER:
                        // NOP
                        break;
                    default:
                        count++;
                }
            }
        }

        return count;
    }

    /**
     * With a null context nothing happens, not even the count. Otherwise the brush is counted, and
     * added to the list only when iconSuccess is true; every call in this task passes true.
     */
    private void addBrush(boolean iconSuccess, Brush brush, Context context) {
        if (context == null) {
            return;
        }

        loadedCount ++;
        if (iconSuccess) {
            brushes.add(brush);
        }
    }

    /**
     * Called on the main thread: onSuccess receives raw lists of Brush, and onFailure receives the
     * message, which may be null.
     */
    public interface BrushLoadCallback {
        void onSuccess(List brushes, List erasers);
        void onFailure(String message);
    }
}
