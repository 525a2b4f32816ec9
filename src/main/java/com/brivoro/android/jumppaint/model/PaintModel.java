/*
 * Keeps the state behind the paint screen and drives loading, saving, exporting and
 * default-material downloads for it. One eagerly built shared instance holds the current PaintInfo
 * and ComicInfo, the single PaintListener that receives results, and a handle to each AsyncTask it
 * starts, so callers can ask whether work is running or cancel loads. restoreState asks
 * resolveState which start-up path applies, and each path prepares the native canvas through
 * PaintActivity before reporting onLoadCompleted or a failure. Nearly every change to PaintInfo is
 * written as Gson JSON to the preference pref_last_paint_info, which restartPaint,
 * restoreFromMemory and isChallengeMode read back when the in-memory copy is gone. setPaintInfo
 * and setListener are expected to be called before the load and save methods.
 */
package com.brivoro.android.jumppaint.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.api.BrushPreferenceLoader;
import com.brivoro.android.jumppaint.api.DownloadFileTask;
import com.brivoro.android.jumppaint.api.JsonRequestTask;
import com.brivoro.android.jumppaint.api.MdpOpenTask;
import com.brivoro.android.jumppaint.api.PaintExportTask;
import com.brivoro.android.jumppaint.api.SaveBrushTask;
import com.brivoro.android.jumppaint.api.SaveDocumentTask;
import com.brivoro.android.jumppaint.api.VersionCreateTask;
import com.brivoro.android.jumppaint.model.challengeBook.Book;
import com.brivoro.android.jumppaint.model.challengeBook.ChallengeBook;
import com.brivoro.android.jumppaint.model.challengeFile.ChallengeFile;
import com.brivoro.android.jumppaint.service.MaterialDownloadService;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.comics.detail.response.ComicsDetailResponse;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponse;
import com.brivoro.drive.api.json.comics.items.detail.response.ComicItemsDetailResponseBody;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponse;
import com.brivoro.drive.api.json.illustrations.detail.response.IllustrationsDetailResponseBody;
import com.brivoro.drive.api.json.preferences.materials.get.response.PrefMaterialsGetResponse;
import com.brivoro.drive.api.json.resources.AbstractVersion;
import com.brivoro.drive.api.json.resources.Comic;
import com.brivoro.drive.api.json.resources.StoredMaterial;
import com.brivoro.drive.api.json.resources.enums.ColorMode;
import com.brivoro.drive.api.json.resources.enums.ComicItemType;
import com.brivoro.drive.api.json.resources.enums.ContentType;
import com.brivoro.drive.api.json.resources.enums.DefaultColorMode;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;
import com.brivoro.drive.api.json.resources.enums.Permission;
import com.brivoro.drive.api.json.resources.enums.Type;

import app.util.BrushArtworkIds;
import app.util.BrushUtils;
import app.util.PaintFileUtils;
import app.util.PaintSettings;
import app.util.Prefs;
import state.PaintState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringUtils;

/**
 * 描画アクティビティに関するモデルクラス
 */
public class PaintModel {
    /**
     * Created when the class is first loaded, so its fields outlive any single activity instance
     * for as long as the process lives. After the process is killed a fresh instance starts with
     * paintInfo null, which resolveState reports as STATE_MEMORY_KILL.
     */
    private static PaintModel instance = new PaintModel();

    /**
     * Every outcome of the model's background work reaches the screen through these callbacks.
     * onError is not only a failure report: saveToLocal, saveTutorialStep and saveToCloud also
     * call it after a successful save made with their close flag set, so its meaning depends on
     * which method called it.
     */
    public interface PaintListener {
        void onBackupCompleted(String message);
        void onSaveCompleted(String message);
        void onBackupDone(Intent intent, int requestCode);
        void onLoadCompleted();
        void onMaterialsDownloaded();
        void onFailure(String error);
        void onError();
        void onLargeFile(com.brivoro.drive.api.json.resources.File file);
        void onRestartReady();
        void onLoadFailed();
        void onSaveFailed(String error);
        void onNewCanvas();
        void onUnsupported();
        void onTutorialSaved(String filePath);
        void onChallengeFailed(String status);
        void onChallengeLoaded();
        void onBrushesLoaded(List defaultBrush, List customBrush);
        void onReadOnlyLoaded();

        void onBrushesLoadFailed();
    }

    /**
     * The one receiver of callbacks; setting a new one replaces the old. Most call sites check it
     * for null before use, so the model can keep running with no screen attached.
     */
    private PaintListener listener;
    private int step;

    /**
     * Only read and written through the two accessors below and starts false on each new instance.
     */
    private boolean restored = false;

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /**
     * Settings for a canvas about to be created. createNewArtwork reads it to choose the initial
     * layer depth and comic guide, then clears it, so each value set here is used for at most one
     * new canvas.
     */
    private ComicInfo comicInfo;

    /**
     * Describes the open artwork: local or cloud mode, file name, artwork and page ids, saved
     * version, requester permission and challenge or tutorial flags. It is null after the process
     * was killed; restoreFromMemory and restartPaint rebuild it from the saved preference JSON.
     */
    private PaintInfo paintInfo;

    /**
     * Handles to the last task of each kind. Starting a new task of a kind overwrites its field,
     * so the status checks and cancelRunningTasks only see the most recent one.
     */
    private JsonRequestTask comicItemsTask;
    private DownloadFileTask downloadTask;
    private JsonRequestTask comicsTask;
    private JsonRequestTask illustrationsTask;
    private VersionCreateTask saveCloudTask;
    private MdpOpenTask loadFileTask;
    private SaveDocumentTask saveLocalTask;
    private SaveBrushTask exportTask;
    private JsonRequestTask materialsTask;
    /**
     * The three material list requests made by downloadDefaultMaterials; a request still running
     * from an earlier call is not started again.
     */
    private JsonRequestTask defaultMaterialsTask;
    private JsonRequestTask jumpMaterialsTask;
    private JsonRequestTask ribonMaterialsTask;

    /**
     * シングルトンインスタンスを返す
     *
     * @return シングルトンインスタンス
     */
    public static PaintModel getInstance() {
        return instance;
    }

    /**
     * When paintInfo is null the answer comes from the last saved JSON instead, without storing
     * the parsed object in the field. For example, after a process restart with a saved challenge
     * artwork this returns true before any restore method has run.
     */
    public boolean isChallengeMode(Context context) {
        if (paintInfo == null) {
            String json = Prefs.getStringPref(context, "pref_last_paint_info", "");
            Gson gson = new Gson();
            return gson.fromJson(json, PaintInfo.class).isChallenge();
        } else {
            return paintInfo.isChallenge();
        }
    }

    /**
     * 現在、実行中のタスクがあるかどうかを取得
     * 
     * @return true の場合、実行中タスクあり
     */
    public boolean hasRunningCloudTask() {
        if (comicItemsTask != null && comicItemsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (downloadTask != null && downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (comicsTask != null && comicsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (illustrationsTask != null && illustrationsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (loadFileTask != null && loadFileTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    /**
     * 現在、実行中のセーブタスクがあるかどうかを取得
     *
     * @return true の場合、実行中セーブタスクあり
     */
    public boolean hasRunningSaveTask() {
        if (saveCloudTask != null && saveCloudTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (saveLocalTask != null && saveLocalTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (exportTask != null && exportTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the load tasks and save tasks above plus materialsTask. The default, jump and ribon
     * material requests started by downloadDefaultMaterials are not part of this check.
     */
    public boolean hasRunningTask() {
        if (comicItemsTask != null && comicItemsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (downloadTask != null && downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (saveCloudTask != null && saveCloudTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (comicsTask != null && comicsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (illustrationsTask != null && illustrationsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (loadFileTask != null && loadFileTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (saveLocalTask != null && saveLocalTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (exportTask != null && exportTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        if (materialsTask != null && materialsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return true;
        }
        return false;
    }

    /**
     * Opens a cloud comic page from its detail response. With a version present it picks a file by
     * permission and either loads it or hands it to the listener as too large; with no version at
     * all it fetches the comic's defaults and builds a blank page canvas from them.
     */
    private void loadComicItem(final Context context, ComicItemsDetailResponseBody item) {
        // The latest version is preferred; the applied version is the fallback, and when both are
        // null the page has never been saved and the blank-page branch runs.
        AbstractVersion version = item.getLatestVersion();
        if (version == null) {
            version = item.getAppliedVersion();
        }
        if (version != null) {
            // Writers receive the editable source file, while a requester without WRITER
            // permission receives the export file instead. A writer lacking MODERATOR is warned by
            // a toast but still gets the source file.
            com.brivoro.drive.api.json.resources.File file = version.getSourceFile();
            if (!paintInfo.hasPermission(Permission.WRITER)) {
                // if no Writer
                file = version.getExportFile();
            } else if (!paintInfo.hasPermission(Permission.MODERATOR)) {
                // if Writer but no Moderator
                Toast.makeText(context, R.string.cloud_open_need_moderator_permission, Toast.LENGTH_LONG).show();
            }

            // Either file may be absent from the version, in which case the load stops with a
            // system error toast and onError.
            if (file == null) {
                Toast.makeText(context, R.string.system_error, Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onError();
                }
                return;
            }

            // A version already held from an earlier session is kept; only a missing or zero
            // version is replaced by the number from the server, so later cloud saves build on it.
            if (paintInfo.getVersion() == null || paintInfo.getVersion().equals(0L)) {
                paintInfo.setVersion(version.getVersionNumber());
            }
            savePaintInfo(context);
            // Files above the size limit are not downloaded here; the listener receives the file
            // so the screen can confirm and then call loadSourceFile itself.
            if (isLargeFile(file.getSize())) {
                if (listener != null) {
                    listener.onLargeFile(file);
                }
            } else {
                loadSourceFile(context, file);
            }
        } else {
            // Fetches comics/{artworkId}/ so the page can be laid out from the comic's default
            // size, DPI, colour mode, frames, bleed and background.
            comicsTask = new JsonRequestTask(ComicsDetailResponse.class,
                    new JsonRequestTask.JsonRequestCallback() {

                        @Override
                        public void onSuccess(Object json) {
                            handleResponse((ComicsDetailResponse) json);
                        }

                        // Builds the blank canvas in a fixed sequence: canvas size, preferences,
                        // artwork info, DPI, comic guide, background, then the native document of
                        // the chosen colour depth, then the file bookkeeping and onLoadCompleted.
                        void handleResponse(ComicsDetailResponse json) {
                            final Comic data = json.getBody();
                            // A temporary MDP must be writable in device storage first; if not,
                            // the user sees a warning and onError fires before any canvas is
                            // created.
                            if (!PaintFileUtils.saveTmpMdp(context)) {
                                Toast.makeText(context, R.string.message_warning_cannot_save_in_device, Toast.LENGTH_LONG).show();
                                if (listener != null) {
                                    listener.onError();
                                }
                                return;
                            }

                            // Pages use the comic's default DPI; the cover types COVER_14,
                            // COVER_23, COVER, COVER_1 to COVER_4 and SPINE use the cover DPI
                            // instead.
                            int defaultDpi = data.getDefaultDPI().intValue();
                            if (ComicItemType.COVER_14.equals(item.getComicItemType())
                                    || ComicItemType.COVER_23.equals(item.getComicItemType())
                                    || ComicItemType.COVER.equals(item.getComicItemType())
                                    || ComicItemType.COVER_1.equals(item.getComicItemType())
                                    || ComicItemType.COVER_2.equals(item.getComicItemType())
                                    || ComicItemType.COVER_3.equals(item.getComicItemType())
                                    || ComicItemType.COVER_4.equals(item.getComicItemType())
                                    || ComicItemType.SPINE.equals(item.getComicItemType())) {
                                defaultDpi = data.getDefaultDPICover().intValue();
                            }

                            PaintModel.this.savePaintInfo(context);

                            // Only the two spread covers COVER_14 and COVER_23 count as a cover
                            // here; they later get a width of two frames plus spine plus bleed.
                            boolean isCover = false;
                            int defaultColorMode = 0;
                            if (ComicItemType.COVER_14.equals(item.getComicItemType())
                                    || ComicItemType.COVER_23.equals(item.getComicItemType())) {
                                isCover = true;
                            }


                            // The colour mode code is 0 for monochrome (nNew1), 1 for 8-bit
                            // grayscale (nNew8) and 2 for full colour (nNew). The defaults differ
                            // by kind: an unrecognised cover colour mode falls to 0, while an
                            // unrecognised page colour mode falls to 2.
                            if (ComicItemType.COVER_14.equals(item.getComicItemType())
                                    || ComicItemType.COVER_23.equals(item.getComicItemType())
                                    || ComicItemType.COVER.equals(item.getComicItemType())
                                    || ComicItemType.COVER_1.equals(item.getComicItemType())
                                    || ComicItemType.COVER_2.equals(item.getComicItemType())
                                    || ComicItemType.COVER_3.equals(item.getComicItemType())
                                    || ComicItemType.COVER_4.equals(item.getComicItemType())
                                    || ComicItemType.SPINE.equals(item.getComicItemType())) {
                                if (ColorMode.RGBA_32.equals(data.getDefaultColorModeCover())) {
                                    defaultColorMode  = 2;
                                } else if (ColorMode.GRAYSCALE_8.equals(data.getDefaultColorModeCover())){
                                    defaultColorMode  = 1;
                                } else {
                                    defaultColorMode =  0;
                                }
                            } else {
                                if (DefaultColorMode.MONOCHROME_1.equals(data.getDefaultColorMode())) {
                                    defaultColorMode  = 0;
                                } else if (DefaultColorMode.GRAYSCALE_8.equals(data.getDefaultColorMode())){
                                    defaultColorMode  = 1;
                                } else {
                                    defaultColorMode =  2;
                                }
                            }

                            // The unit code is 0 unless the comic's unit is MM (1) or MIN (2); an
                            // enum equals at most one constant, so at most one of the two
                            // assignments applies. The code is passed to convertUnit and
                            // nSetComicGuide.
                            DefaultUnit defaultUnit = data.getDefaultUnit();
                            int unitType = 0;
                            if (DefaultUnit.MM.equals(defaultUnit)) {
                                unitType = 1;
                            }

                            if (DefaultUnit.MIN.equals(defaultUnit)) {
                                unitType = 2;
                            }

                            // Canvas size in pixels from the default width and height, measured in
                            // the comic's unit at the DPI chosen above.
                            int pixelWidth = BrushUtils.convertToPixels(data.getDefaultWidth(), defaultDpi, defaultUnit);
                            int pixelHeight = BrushUtils.convertToPixels(data.getDefaultHeight(), defaultDpi, defaultUnit);

                            // Missing optional sizes fall back to zero, except the outer frame,
                            // which falls back to the full default width and height so a comic
                            // without frame data still has a frame equal to the page.
                            double bleedWidth = (data.getDefaultBleedWidth() == null) ? 0 : data.getDefaultBleedWidth();
                            Long outerFrameWidth = (data.getDefaultOuterFrameWidth() == null) ? data.getDefaultWidth() : data.getDefaultOuterFrameWidth();
                            Long outerFrameHeight = (data.getDefaultOuterFrameHeight() == null) ? data.getDefaultHeight() : data.getDefaultOuterFrameHeight();
                            Long innerFrameWidth = (data.getDefaultInnerFrameWidth() == null) ? 0 : data.getDefaultInnerFrameWidth();
                            Long innerFrameHeight = (data.getDefaultInnerFrameHeight() == null) ? 0 : data.getDefaultInnerFrameHeight();
                            Long spineWidth = (data.getDefaultSpineWidth() == null) ? 0 : data.getDefaultSpineWidth();
                            // Cover-type items re-express every size for the cover DPI: each value
                            // is converted from the comic's unit to unit 1 at the page DPI, then
                            // from unit 1 back to the comic's unit at the cover DPI.
                            if (ComicItemType.COVER_14.equals(item.getComicItemType())
                                    || ComicItemType.COVER_23.equals(item.getComicItemType())
                                    || ComicItemType.COVER.equals(item.getComicItemType())
                                    || ComicItemType.COVER_1.equals(item.getComicItemType())
                                    || ComicItemType.COVER_2.equals(item.getComicItemType())
                                    || ComicItemType.COVER_3.equals(item.getComicItemType())
                                    || ComicItemType.COVER_4.equals(item.getComicItemType())
                                    || ComicItemType.SPINE.equals(item.getComicItemType())) {

                                double mmPixelWidth = BrushUtils.convertUnit(pixelWidth, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmPixelHeight = BrushUtils.convertUnit(pixelHeight, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmOuterFrameWidth = BrushUtils.convertUnit(outerFrameWidth, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmOuterFrameHeight = BrushUtils.convertUnit(outerFrameHeight, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmInnerFrameWidth = BrushUtils.convertUnit(innerFrameWidth, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmInnerFrameHeight = BrushUtils.convertUnit(innerFrameHeight, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmBleedWidth = BrushUtils.convertUnit(bleedWidth, data.getDefaultDPI().intValue(), unitType, 1);
                                double mmSpineWidth = BrushUtils.convertUnit(spineWidth, data.getDefaultDPI().intValue(), unitType, 1);

                                double savePixelWidth = BrushUtils.convertUnit(mmPixelWidth, data.getDefaultDPICover().intValue(), 1, unitType);
                                double savePixelHeight = BrushUtils.convertUnit(mmPixelHeight, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveOuterFrameWidth = BrushUtils.convertUnit(mmOuterFrameWidth, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveOuterFrameHeight = BrushUtils.convertUnit(mmOuterFrameHeight, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveInnerFrameWidth = BrushUtils.convertUnit(mmInnerFrameWidth, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveInnerFrameHeight = BrushUtils.convertUnit(mmInnerFrameHeight, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveBleedWidth = BrushUtils.convertUnit(mmBleedWidth, data.getDefaultDPICover().intValue(), 1, unitType);
                                double saveSpineWidth = BrushUtils.convertUnit(mmSpineWidth, data.getDefaultDPICover().intValue(), 1, unitType);

                                // BigDecimal.intValue and longValue drop the fractional part, so a
                                // converted 1999.7 becomes 1999; the results replace the values
                                // used below.
                                pixelWidth = new BigDecimal(savePixelWidth).intValue();
                                pixelHeight = new BigDecimal(savePixelHeight).intValue();
                                outerFrameWidth = new BigDecimal(saveOuterFrameWidth).longValue();
                                outerFrameHeight = new BigDecimal(saveOuterFrameHeight).longValue();
                                innerFrameWidth = new BigDecimal(saveInnerFrameWidth).longValue();
                                innerFrameHeight = new BigDecimal(saveInnerFrameHeight).longValue();
                                bleedWidth = new BigDecimal(saveBleedWidth).longValue();
                                spineWidth = new BigDecimal(saveSpineWidth).longValue();
                            }

                            // Stays 0 unless the item is a spread cover or a spine; it is passed
                            // to the comic guide as the spine width.
                            int spinePixelWidth = 0;
                            if (isCover) {
                                // Spread width is two outer frames, the spine and a bleed on each
                                // side. For example, if these convert to 1000, 50 and 20 pixels
                                // the canvas becomes 1000 * 2 + 50 + 20 * 2 = 2090 pixels wide.
                                int frameWidth = BrushUtils.convertToPixels(outerFrameWidth, defaultDpi,
                                        defaultUnit);
                                spinePixelWidth = BrushUtils.convertToPixels(spineWidth, defaultDpi,
                                        defaultUnit);
                                pixelWidth = frameWidth * 2 + spinePixelWidth
                                        + BrushUtils.convertToPixels(bleedWidth, defaultDpi, defaultUnit) * 2;
                            }

                            // spine
                            if (ComicItemType.SPINE.equals(item.getComicItemType())) {
                                // A spine item is only the spine plus a bleed on each side: with a
                                // 50 pixel spine and 20 pixel bleed the canvas is 90 pixels wide.
                                spinePixelWidth = BrushUtils.convertToPixels(spineWidth, defaultDpi,
                                        defaultUnit);
                                pixelWidth = spinePixelWidth + BrushUtils.convertToPixels(bleedWidth, defaultDpi, defaultUnit)
                                        * 2;
                            }

                            // The canvas is sized with the colour mode code, then user preferences
                            // and artwork info are applied before the DPI is set.
                            PaintActivity.initializeCanvas(pixelWidth, pixelHeight, defaultColorMode);
                            PaintSettings.applyPreferences(context);
                            updateArtworkInfo();

                            PaintActivity.nSetDpi(defaultDpi);

                            // The guide is drawn only when the server sent all five frame and
                            // bleed values; the test reads the raw response, so the fallbacks
                            // computed above do not enable it. Otherwise the guide is hidden.
                            if (data.getDefaultOuterFrameWidth() != null
                                    && data.getDefaultOuterFrameHeight() != null
                                    && data.getDefaultInnerFrameWidth() != null
                                    && data.getDefaultInnerFrameHeight() != null
                                    && data.getDefaultBleedWidth() != null) {

                                // spine
                                if (ComicItemType.SPINE.equals(item.getComicItemType())) {
                                    // For a spine the spine pixel width stands in for both the
                                    // frame width and the spine width, with zero inner frames.
                                    PaintActivity.nSetComicGuide(spinePixelWidth, outerFrameHeight, 0, 0, bleedWidth,
                                            spinePixelWidth, defaultDpi, unitType, isCover);
                                } else {
                                    PaintActivity.nSetComicGuide(outerFrameWidth, outerFrameHeight,
                                            innerFrameWidth, innerFrameHeight, bleedWidth, spinePixelWidth,
                                            defaultDpi, unitType, isCover);
                                }
                            } else {
                                PaintActivity.nSetComicGuideVisible(false);
                            }

                            // Without a default background colour the canvas shows a checkerboard.
                            // Otherwise the string goes through Color.parseColor, for example
                            // "#FF0000" gives red 255, green 0 and blue 0, and parseColor throws
                            // IllegalArgumentException on text it cannot read.
                            if (data.getDefaultBackgroundColor() == null) {
                                PaintActivity.nSetCheckerBG(true);
                            } else {
                                PaintActivity.nSetCheckerBG(false);
                                int color = Color.parseColor(data.getDefaultBackgroundColor());
                                PaintActivity.nSetDefaultBGColor(Color.red(color), Color.green(color), Color.blue(color), false);
                            }
                            // The native document is allocated last, with the depth that matches
                            // the colour mode code chosen above.
                            if (defaultColorMode == 0) {
                                PaintActivity.nNew1(pixelWidth, pixelHeight);
                            } else if (1 == defaultColorMode) {
                                PaintActivity.nNew8(pixelWidth, pixelHeight);
                            } else {
                                PaintActivity.nNew(pixelWidth, pixelHeight);
                            }

                            // A blank page has no saved version yet, so the version is cleared and
                            // the document is tracked as tmp.mdp until the first cloud save
                            // records a version.
                            paintInfo.setVersion(null);
                            paintInfo.setFileName("tmp.mdp");
                            paintInfo.setIsFileLoad(true);
                            paintInfo.setLastSaveTime(System.currentTimeMillis());
                            savePaintInfo(context);

                            if (listener != null) {
                                listener.onLoadCompleted();
                            }
                        }

                        @Override
                        public void onFailure(String responseBody) {
                            // The load is marked done even on failure, so a recreated activity
                            // with a saved bundle resolves to STATE_ROTATE rather than fetching
                            // the artwork again.
                            paintInfo.setIsFileLoad(true);
                            savePaintInfo(context);
                            if (listener != null) {
                                listener.onFailure(responseBody);
                            }
                        }
                    });
            // Runs on the thread pool, so it can run alongside other tasks started the same way.
            comicsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + paintInfo.getArtworkId() + "/",
                    ApiRequests.emptyBody());
        }
    }

    /**
     * ファイルサイズが上限を超えているかどうかを判定する
     * 
     * @return true の場合、大きいファイル
     */
    private boolean isLargeFile(Long size) {
        // Sizes up to and including LARGE_FILE_SIZE are normal; only a strictly larger size counts
        // as large.
        if (BrushArtworkIds.LARGE_FILE_SIZE >= size) {
            return false;
        }
        return true;
    }

    /**
     * ファイルをロードする
     *
     * @param context 呼び出し元コンテキスト
     * @param sourceFile 作品ファイル
     */
    public void loadSourceFile(final Context context, final com.brivoro.drive.api.json.resources.File sourceFile) {
        // Downloads a cloud file and opens it in the native canvas by content type: FireAlpaca
        // MDP, draft comic item, or JPEG/PNG. Any other type reports onUnsupported without
        // starting a download. All three download branches save into the files directory's tmp
        // folder and end in onReadOnlyLoaded for requesters without WRITER permission, otherwise
        // onLoadCompleted.
        ContentType contentType = sourceFile.getContentType();
        if (ContentType.IMAGE_VND_FIREALPACA.equals(contentType)) {
            // A non-empty srcUrl in paintInfo replaces the file's own URL as the download address.
            String url = sourceFile.getUrl().toString();
            String originalUrl = url;
            if (!StringUtils.isEmpty(paintInfo.getSrcUrl())) {
                originalUrl = paintInfo.getSrcUrl();
            }
            downloadTask = new DownloadFileTask(new DownloadFileTask.DownloadCallback() {

                @Override
                public void onSuccess(String filename) {
                    // The native side is pointed at the same tmp folder the download used before
                    // the file is opened.
                    String fileDir = context.getFilesDir().toString() + "/tmp";
                    PaintActivity.nSetTmpFolder(fileDir + "/");
                    // The MDP is checked before opening; if it cannot be opened the listener gets
                    // onLoadFailed and paintInfo is left unchanged.
                    if (!PaintFileUtils.canOpenMdpInFolder(fileDir + "/", filename)) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                        return;
                    }
                    PaintActivity.nOpenMDP(fileDir + "/" + filename);
                    // The downloaded name becomes the current file name, which saveToCloud later
                    // uploads from the same tmp folder.
                    paintInfo.setFileName(filename);
                    paintInfo.setIsFileLoad(true);
                    paintInfo.setLastSaveTime(System.currentTimeMillis());
                    savePaintInfo(context);
                    updateArtworkInfo();
                    if (listener != null && paintInfo != null) {
                        if (!paintInfo.hasPermission(Permission.WRITER)) {
                            listener.onReadOnlyLoaded();
                        } else {
                            listener.onLoadCompleted();
                        }
                    }
                }

                @Override
                public void onFailure(String responseBody) {
                    paintInfo.setIsFileLoad(true);
                    savePaintInfo(context);
                    if (listener != null) {
                        listener.onFailure(responseBody);
                    }
                }
            });
            // The requester permission travels with the download as a string, along with the
            // context and the chosen URL.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    originalUrl,
                    paintInfo.getRequesterPermission().toString());
        } else if (ContentType.IMAGE_VND_BRIVORO_DRAFTCOMICITEM.equals(contentType)) {
            String url = sourceFile.getUrl().toString();
            String originalUrl = url;
            if (!StringUtils.isEmpty(paintInfo.getSrcUrl())) {
                originalUrl = paintInfo.getSrcUrl();
            }
            downloadTask = new DownloadFileTask(new DownloadFileTask.DownloadCallback() {

                @Override
                public void onSuccess(String filename) {
                    String fileDir = context.getFilesDir().toString() + "/tmp";
                    PaintActivity.nSetTmpFolder(fileDir + "/");
                    // Draft comic items are decoded as a bitmap from the downloaded file and
                    // opened as an image.
                    PaintActivity.nOpenBitmap(BitmapFactory.decodeFile(fileDir + "/" + filename));
                    paintInfo.setFileName(filename);
                    paintInfo.setIsFileLoad(true);
                    paintInfo.setLastSaveTime(System.currentTimeMillis());
                    savePaintInfo(context);
                    updateArtworkInfo();
                    if (listener != null) {
                        if (!paintInfo.hasPermission(Permission.WRITER)) {
                            listener.onReadOnlyLoaded();
                        } else {
                            listener.onLoadCompleted();
                        }
                    }
                }

                @Override
                public void onFailure(String responseBody) {
                    paintInfo.setIsFileLoad(true);
                    savePaintInfo(context);
                    if (listener != null) {
                        listener.onFailure(responseBody);
                    }
                }
            });
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    originalUrl,
                    paintInfo.getRequesterPermission().toString());
        } else if (ContentType.IMAGE_JPEG.equals(contentType) || ContentType.IMAGE_PNG.equals(contentType)) {
            String url = sourceFile.getUrl().toString();
            String originalUrl = url;
            if (!StringUtils.isEmpty(paintInfo.getSrcUrl())) {
                originalUrl = paintInfo.getSrcUrl();
            }
            downloadTask = new DownloadFileTask(new DownloadFileTask.DownloadCallback() {

                // Download failure handling matches the other branches: the load is marked done so
                // a recreated activity does not retry, and the raw response text goes to
                // onFailure.
                @Override
                public void onFailure(String responseBody) {
                    paintInfo.setIsFileLoad(true);
                    savePaintInfo(context);
                    if (listener != null) {
                        listener.onFailure(responseBody);
                    }
                }

                @Override
                public void onSuccess(String filename) {
                    String fileDir = context.getFilesDir().toString() + "/tmp";
                    PaintActivity.nSetTmpFolder(fileDir + "/");
                    // JPEG and PNG files are decoded as a bitmap and the same path is also passed
                    // to nOpenMDP.
                    PaintActivity.nOpenBitmap(BitmapFactory.decodeFile(fileDir + "/" + filename));
                    PaintActivity.nOpenMDP(fileDir + "/" + filename);
                    paintInfo.setFileName(filename);
                    paintInfo.setIsFileLoad(true);
                    paintInfo.setLastSaveTime(System.currentTimeMillis());
                    savePaintInfo(context);
                    updateArtworkInfo();
                    if (listener != null && paintInfo != null) {
                        if (!paintInfo.hasPermission(Permission.WRITER)) {
                            listener.onReadOnlyLoaded();
                        } else {
                            listener.onLoadCompleted();
                        }
                    }
                }
            });
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    originalUrl,
                    paintInfo.getRequesterPermission().toString());
        } else {
            // Content types outside the three handled above start no download.
            if (listener != null) {
                listener.onUnsupported();
            }
        }
    }

    /**
     * Same version and file selection as loadComicItem, but for an illustration without any
     * version the blank canvas is built locally from paintInfo's size and DPI instead of
     * requesting server defaults.
     */
    private void loadIllustration(final Context context, IllustrationsDetailResponseBody item) {
        AbstractVersion version = item.getLatestVersion();
        if (version == null) {
            version = item.getAppliedVersion();
        }
        if (version != null) {
            com.brivoro.drive.api.json.resources.File file = version.getSourceFile();
            if (!paintInfo.hasPermission(Permission.WRITER)) {
                // if no Writer
                file = version.getExportFile();
            } else if (!paintInfo.hasPermission(Permission.MODERATOR)) {
                // if Writer but no Moderator
                Toast.makeText(context, R.string.cloud_open_need_moderator_permission, Toast.LENGTH_LONG).show();
            }

            if (file == null) {
                Toast.makeText(context, R.string.system_error, Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onError();
                }
                return;
            }

            if (paintInfo.getVersion() == null || paintInfo.getVersion().equals(0L)) {
                paintInfo.setVersion(version.getVersionNumber());
            }
            savePaintInfo(context);
            if (isLargeFile(file.getSize())) {
                if (listener != null) {
                    listener.onLargeFile(file);
                }
            } else {
                loadSourceFile(context, file);
            }
        } else {
            // 描画ソースなし
            if (!PaintFileUtils.saveTmpMdp(context)) {
                Toast.makeText(context, R.string.message_warning_cannot_save_in_device, Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onError();
                }
                return;
            }
            // The canvas is first set up as 1000 by 1414 in colour mode 2, while the document
            // itself is created at paintInfo's width and height.
            PaintActivity.initializeCanvas(1000, 1414, 2);
            PaintSettings.applyPreferences(context);
            updateArtworkInfo();
            PaintActivity.nNew(paintInfo.getWidth(), paintInfo.getHeight());
            PaintActivity.nSetDpi(paintInfo.getDpi());

            // The same bookkeeping as a blank comic page: no version yet, file name tmp.mdp, load
            // done and save time reset.
            paintInfo.setVersion(null);
            paintInfo.setFileName("tmp.mdp");
            paintInfo.setIsFileLoad(true);
            paintInfo.setLastSaveTime(System.currentTimeMillis());
            savePaintInfo(context);

            if (listener != null) {
                listener.onLoadCompleted();
            }
        }
    }

    /**
     * Writes the current document to tmp/cash.mdp in the app files directory, the file that
     * restartPaint and restoreFromMemory read back. A background backup returns the caller's
     * intent and request code through onBackupDone so the caller can carry on; otherwise the user
     * gets the finished-backup message. It replaces saveLocalTask and does not check for a running
     * save.
     */
    public void backup(final Context context, final boolean isBackground, final Intent intent, final int requestCode) {

        saveLocalTask = new SaveDocumentTask(new SaveDocumentTask.SaveDocumentCallback() {

            @Override
            public void onSuccess(String fileName) {
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                savePaintInfo(context);
                if (listener != null) {
                    if (isBackground) {
                        listener.onBackupDone(intent, requestCode);
                    } else {
                        listener.onBackupCompleted(context.getString(R.string.message_finish_backup));
                    }
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onFailure(responseBody);
                }
            }
        });
        saveLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context,
                "cash.mdp",
                context.getFilesDir().toString() + "/tmp/",
                paintInfo.isChallenge(),
                paintInfo.getChallengeId(),
                paintInfo.getChallengePageId());
    }

    /**
     * Runs a SaveBrushTask with only the context; success reports the returned path through
     * onTutorialSaved and failure through onChallengeFailed. The task is kept in exportTask, so
     * hasRunningSaveTask counts it.
     */
    public void fetchChallengeInfo(final Context context) {
        exportTask = new SaveBrushTask(new SaveBrushTask.SaveBrushCallback() {

            @Override
            public void onSuccess(String filePath) {
                if (listener != null) {
                    listener.onTutorialSaved(filePath);
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onChallengeFailed(responseBody);
                }
            }
        });
        exportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    /**
     * The close option skips the running-save check so a final save on exit always starts; the
     * destination follows the local mode flag.
     */
    public void save(final Context context, final boolean closeOption) {
        if (!closeOption && hasRunningSaveTask()) {
            return;
        }
        if (paintInfo.isLocalMode()) {
            saveToLocal(context, closeOption);
        } else {
            saveToCloud(context, closeOption);
        }
    }

    /**
     * Serialises paintInfo with Gson into pref_last_paint_info, overwriting the previous value;
     * this is the copy every restore path reads.
     */
    public void savePaintInfo(Context context) {
        Gson gson = new Gson();
        String json = gson.toJson(this.paintInfo);
        new StringBuilder().append("savePaintInfo:").append(json);
        Prefs.putStringPref(context, "pref_last_paint_info", json);
    }

    /**
     * localClear chooses a normal local save; otherwise the canvas is stored as the current
     * tutorial step file.
     */
    public void saveWithMode(final Context context, final boolean closeOption, final boolean localClear) {
        if (!closeOption && hasRunningSaveTask()) {
            return;
        }
        if (localClear) {
            saveToLocal(context, closeOption);
        } else {
            saveTutorialStep(context, closeOption);
        }
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setComicInfo(ComicInfo comicInfo) {
        this.comicInfo = comicInfo;
    }

    /**
     * リスナーを設定する
     * 
     * @param listener リスナー
     */
    public void setListener(PaintListener listener) {
        this.listener = listener;
    }

    /**
     * リスナーを取得する
     *
     * @return リスナー
     */
    public PaintListener getListener() {
        return listener;
    }

    /**
     * Replaces the in-memory info only; savePaintInfo has to run for the change to survive process
     * death.
     */
    public void setPaintInfo(PaintInfo paintInfo) {
        this.paintInfo = paintInfo;
    }

    /**
     * STATE_LOADING has no case, so nothing happens while a load task is still running. A rotation
     * only repeats onLoadCompleted because the native canvas already holds the document.
     */
    public void restoreState(Bundle savedInstanceState, Context context) {
        PaintState state = resolveState(savedInstanceState);
        switch (state) {
            case STATE_LOCAL_NEW:
                createNewArtwork(context);
                break;
            case STATE_LOCAL_LOAD:
                loadLocalFile(context, false);
                break;
            case STATE_CLOUD_LOAD:
                loadCloudArtwork(context);
                break;
            case STATE_ROTATE:
                if (listener != null) {
                    listener.onLoadCompleted();
                }
                break;
            case STATE_MEMORY_KILL:
                restoreFromMemory(context);
                break;
            case STATE_RESTART:
                restartPaint(context);
                break;
        }
    }

    /**
     * The checks run in a fixed order and the first match wins: a running load task, then missing
     * paintInfo, then the restart flag, then local new, local load and cloud load, and finally
     * rotation. The three load states apply when there is no saved bundle or the previous load
     * never finished. For example, local mode with a bundle, isFileLoad true and file a.mdp fails
     * all three load tests and resolves to STATE_ROTATE.
     */
    public PaintState resolveState(Bundle savedInstanceState) {
        PaintState state;

        if (hasRunningCloudTask()) {
            state = PaintState.STATE_LOADING;
        } else if (paintInfo == null) {
                state = PaintState.STATE_MEMORY_KILL;
        } else if (paintInfo.isRestart()) {
                state = PaintState.STATE_RESTART;
        } else if (paintInfo.isLocalMode()
                && (savedInstanceState == null || !paintInfo.isFileLoad())
                && StringUtils.isEmpty(paintInfo.getFileName())) {
                state = PaintState.STATE_LOCAL_NEW;
        } else if (paintInfo.isLocalMode()
                && (savedInstanceState == null || !paintInfo.isFileLoad())
                && !StringUtils.isEmpty(paintInfo.getFileName())) {
                state = PaintState.STATE_LOCAL_LOAD;
        } else if (!paintInfo.isLocalMode()
                && (savedInstanceState == null || !paintInfo.isFileLoad())) {
                state = PaintState.STATE_CLOUD_LOAD;
        } else if (savedInstanceState != null) {
                state = PaintState.STATE_ROTATE;
        } else {
            return PaintState.STATE_LOCAL_NEW;
        }
        new StringBuilder().append("PaintState:").append(state);

        return state;
    }

    /**
     * Editing an existing artwork needs cloud mode, a saved version other than null or zero, and
     * owner, admin, moderator or writer permission. A page still tracked as tmp.mdp after a blank
     * load has a null version and therefore returns false.
     */
    public boolean canEditArtwork() {
        if (paintInfo.isLocalMode()) {
            return false;
        }

        PaintInfo paintInfo = getInstance().getPaintInfo();

        if (paintInfo.getVersion() == null || paintInfo.getVersion() == 0L) {
            return false;
        }

        if (!Permission.OWNER.equals(paintInfo.getRequesterPermission())
                && !Permission.ADMIN.equals(paintInfo.getRequesterPermission())
                && !Permission.MODERATOR.equals(paintInfo.getRequesterPermission())
                && !Permission.WRITER.equals(paintInfo.getRequesterPermission())) {
            return false;
        }
        return true;
    }

    /**
     * Only the two top permission levels qualify; moderator and writer return false.
     */
    public boolean isOwnerOrAdmin() {
        return Permission.OWNER.equals(paintInfo.getRequesterPermission())
                || Permission.ADMIN.equals(paintInfo.getRequesterPermission());
    }

    /**
     * Stops only the five loading tasks also checked by hasRunningCloudTask, interrupting their
     * threads; saves and exports keep running.
     */
    public void cancelRunningTasks() {
        if (comicItemsTask != null && comicItemsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            comicItemsTask.cancel(true);
        }
        if (downloadTask != null && downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            downloadTask.cancel(true);
        }
        if (comicsTask != null && comicsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            comicsTask.cancel(true);
        }
        if (illustrationsTask != null && illustrationsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            illustrationsTask.cancel(true);
        }
        if (loadFileTask != null && loadFileTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            loadFileTask.cancel(true);
        }
    }

    /**
     * Clearing the file name means the next local save generates a new timestamp name, and
     * resolveState treats the artwork as new for a fresh start. The change is persisted at once.
     */
    public void switchToLocalMode(Context context) {
        paintInfo.setFileName(null);
        paintInfo.setLocalMode(true);
        savePaintInfo(context);
    }

    /**
     * From API 29 the image is added through MediaStore; on older versions it is written straight
     * into the shared Pictures folder. menuId 0 and 1 give PNG with false or true for nSavePNG's
     * flag, 2 gives JPEG, and any other value returns null.
     */
    public Uri exportImage(final Context context, int menuId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return exportToMediaStore(context, menuId);
        } else {
            return exportToExternalStorage(context, menuId);
        }
    }

    /**
     * Renders into a cache file named jump_export_ plus the current milliseconds, creates a
     * MediaStore entry under Pictures/JUMP_PAINT_EXPORT named export plus a timestamp, copies the
     * bytes into it and returns its content Uri. Returns null when rendering fails, the menu id is
     * unknown, the insert returns null or the copy throws; only the copy failure also reports to
     * the listener.
     */
    private Uri exportToMediaStore(Context context, int menuId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            listener.onFailure(context.getString(R.string.system_error));
            return null;
        }
        String localTmpFolder = context.getCacheDir() + "/";
        long timeMillis = System.currentTimeMillis();
        String fileNameWithoutExtension = "jump_export_" + timeMillis;
        String fileNameTmp;

        boolean ret = false;
        switch (menuId) {
            case 0:
                fileNameTmp = localTmpFolder + fileNameWithoutExtension + ".png";
                ret = PaintActivity.nSavePNG(localTmpFolder + fileNameWithoutExtension + ".png", false);
                break;

            case 1:
                fileNameTmp = localTmpFolder + fileNameWithoutExtension + ".png";
                ret = PaintActivity.nSavePNG(localTmpFolder + fileNameWithoutExtension + ".png", true);
                break;

            case 2:
                fileNameTmp = localTmpFolder + fileNameWithoutExtension + ".jpeg";
                ret = PaintActivity.exportJpeg(localTmpFolder + fileNameWithoutExtension + ".jpeg");
                break;

            default:
                return null;
        }

        // A failed native render returns null without calling the listener.
        if (!ret){
            return null;
        }

        File fileTmp = new File(fileNameTmp);
        ContentResolver resolver = context.getContentResolver();

        String fileName = "export" + PaintExportTask.createTimestamp();
        String fileNameWithExtension;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/JUMP_PAINT_EXPORT");
        switch (menuId) {
            case 0:
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Files.FileColumns.TITLE, fileName + ".png");
                fileNameWithExtension = fileName + ".png";
                break;

            case 1:
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Files.FileColumns.TITLE, fileName + ".png");
                fileNameWithExtension = fileName + ".png";
                break;

            case 2:
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Files.FileColumns.TITLE, fileName + ".jpg");
                fileNameWithExtension = fileName + ".jpg";
                break;

            default:
                return null;
        }

        // The display name carries the extension picked for the MIME type, for example export plus
        // the timestamp plus .png for menu ids 0 and 1.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameWithExtension);

        // The insert returns null when no row can be created, in which case nothing is copied.
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (uri == null) {
            return null;
        }
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(fileTmp);
            os = resolver.openOutputStream(uri);

            // Copies in 1024-byte chunks until read returns -1 at the end of the file.
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }

            os.close();
            is.close();

        } catch (IOException e) {
            listener.onFailure(context.getString(R.string.message_warning_cannot_save_in_device));
            return null;
        } finally {
            // The cache file is deleted whether the copy succeeded or threw.
            fileTmp.delete();
        }

        // Writes the collected values, including IS_PENDING set to 0, to the inserted row.
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);

        return uri;
    }

    /**
     * Writes the image under Pictures/JUMP_PAINT_EXPORT on external storage, registers it with the
     * media store, requests a media scan and returns a file Uri. An unmounted storage, a directory
     * that cannot be created or a failed render reports through the listener and returns null.
     */
    private Uri exportToExternalStorage(Context context, int menuId) {
        String fileName;
        String fileNameTmp;
        String fileDir;
        if (!PaintFileUtils.isExternalStorageMounted()) {
            listener.onFailure(context.getString(R.string.message_externalstorage_not_found_cannot_use));
            return null;
        }

        fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES
                + "/JUMP_PAINT_EXPORT/";
        if (!PaintFileUtils.ensureDirectory(fileDir)) {
            listener.onFailure(context.getString(R.string.message_warning_cannot_save_in_device));
            return null;
        }

        switch (menuId) {
            case 0:
                // File names use export plus the current milliseconds, with .png or .jpg.
                fileNameTmp = "export" + System.currentTimeMillis() + ".png";
                if (!PaintActivity.nSavePNG(fileDir + fileNameTmp, false)) {
                    listener.onFailure(context.getString(R.string.message_warning_cannot_save_in_device));
                    return null;
                }
                PaintFileUtils.insertImageToMediaStore(context, fileDir, fileNameTmp);
                fileName = fileNameTmp;
                break;
            case 1:
                fileNameTmp = "export" + System.currentTimeMillis() + ".png";
                if( !PaintActivity.nSavePNG(fileDir + fileNameTmp, true)) {
                    listener.onFailure(context.getString(R.string.message_warning_cannot_save_in_device));
                    return null;
                }
                PaintFileUtils.insertImageToMediaStore(context, fileDir, fileNameTmp);
                fileName = fileNameTmp;
                break;
            case 2:
                fileNameTmp = "export" + System.currentTimeMillis() + ".jpg";
                // For JPEG the media store insert runs before the render result is checked; a
                // failed render still ends in the listener failure and null.
                boolean retJpeg = PaintActivity.exportJpeg(fileDir + fileNameTmp);
                PaintFileUtils.insertImageToMediaStore(context, fileDir, fileNameTmp);
                if( !retJpeg ) {
                    listener.onFailure(context.getString(R.string.message_warning_cannot_save_in_device));
                    return null;
                }
                fileName = fileNameTmp;
                break;
            default:
                return null;
        }
        File file = new File(fileDir + fileName);
        // Scan errors are only printed; the Uri is still returned.
        try {
            MediaScannerConnection.scanFile(context,
                    new String[] { file.getAbsolutePath() },
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Uri.fromFile(file);
    }

    /**
     * Renders with the same menu id meanings as exportImage into a fixed name under
     * tutorial_png_tmp in the files directory, so every call targets the same path. Results of the
     * native calls are not reported, and unknown ids do nothing.
     */
    public void saveTutorialPng(final Context context, int menuId) {
        String localTmpFolder = context.getFilesDir().toString() + "/tutorial_png_tmp/";

        switch (menuId) {
            case 0:
                PaintActivity.nSavePNG(localTmpFolder + "tmp.png", false);
                break;

            case 1:
                PaintActivity.nSavePNG(localTmpFolder + "tmp.png", true);
                break;

            case 2:
                PaintActivity.exportJpeg(localTmpFolder + "tmp.jpeg");
                break;
        }
        return;
    }

    /**
     * Does nothing outside challenge mode or when either the challenge id or the page id is
     * missing. It registers a listener on the shared ChallengeFile and removes it again in both
     * the completed and the failure callbacks, so a later load elsewhere does not call back into
     * this model.
     */
    public void loadChallenge(final Context context) {
        if (!paintInfo.isChallenge()) {
            return;
        }

        if (paintInfo.getChallengeId() == null || paintInfo.getChallengePageId() == null) {
            return;
        }

        ChallengeFile.getInstance().setListener(new ChallengeFile.ChallengeFileListener() {
            @Override
            public void onLoadCompleted() {
                // The book link URL and the challenge image URL are stored in paintInfo but not
                // persisted here; the next savePaintInfo call writes them.
                Book book = ChallengeBook.getInstance()
                        .getBook(paintInfo.getChallengeId().intValue());
                paintInfo.setChallengeUrl(book.getLink().getUrl());
                paintInfo.setChallengeImageUrl(ChallengeFile.getInstance().getModel().getUrl());
                ChallengeFile.getInstance().setListener(null);
                if (listener != null) {
                    listener.onChallengeLoaded();
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onFailure(responseBody);
                }
                ChallengeFile.getInstance().setListener(null);
            }

            @Override
            public void onDownloadCompleted(String filePath, String fileName) {
            }

        });
        ChallengeFile.getInstance().loadChallengeFile(context, paintInfo.getChallengeId(), paintInfo.getChallengePageId());
    }

    /**
     * Loads the brush lists and adds an eraser to the custom list, then reverses that list, which
     * puts the eraser first. For example custom brushes [A, B] become [A, B, eraser] and then
     * [eraser, B, A]. The list given by the loader is changed in place.
     */
    public void loadBrushes(final Context context) {
        BrushPreferenceLoader.getInstance().loadDefaultBrushes(context, new BrushPreferenceLoader.BrushListCallback() {
            @Override
            public void onSuccess(List defaultBrushList, List customBrushList) {
                /// add the eraser brush
                String eraserName = context.getString(R.string.eraser);
                Brush eraser = new Brush(5, true, false, false, 20f, 0f, 1f, eraserName);
                customBrushList.add(eraser);
                Collections.reverse(customBrushList);
                if (listener != null) {
                    listener.onBrushesLoaded(defaultBrushList, customBrushList);
                }
                return;
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onBrushesLoadFailed();
                }
            }
        });
    }

    /**
     * Runs once per install: after a run with no failed request the preference flag blocks later
     * calls. Three requests fill one shared list, and a waiting thread blocks on a latch of three,
     * one count per request, then starts MaterialDownloadService with whatever was collected. If
     * the jump request fails, the service still starts with the default and ribon items, the flag
     * stays false and the next call repeats all three.
     */
    public void downloadDefaultMaterials(final Context context) {
        if (Prefs.getBooleanPref(context, "pref_download_default_materials", false)) {
            return;
        }

        final CountDownLatch latch = new CountDownLatch(3);

        final ArrayList<MaterialItem> materialItems = new ArrayList<>();
        final boolean[] failed = {false};

        // The waiter runs on its own thread, so the service start and onMaterialsDownloaded happen
        // off the main thread. An interrupt ends the wait early and the service starts with the
        // items gathered so far.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = MaterialDownloadService.createIntent(context, materialItems);
                context.startService(intent);

                if (!failed[0]) {
                    Prefs.putBooleanPref(context, "pref_download_default_materials", true);
                }

                if (listener != null) {
                    listener.onMaterialsDownloaded();
                }
            }
        }).start();

        // A request of this kind still running from an earlier call is not restarted; its slot is
        // counted down at once and its results go to that earlier call's list, not this one.
        if (defaultMaterialsTask != null && defaultMaterialsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            latch.countDown();
        } else {
            defaultMaterialsTask = new JsonRequestTask(PrefMaterialsGetResponse.class,
                    new JsonRequestTask.JsonRequestCallback() {

                        @Override
                        public void onSuccess(Object json) {
                            handleResponse((PrefMaterialsGetResponse) json);
                        }

                        void handleResponse(PrefMaterialsGetResponse json) {
                            // The default set fills three material types, tiles, tones and items,
                            // each marked with true.
                            for (StoredMaterial data : json.getBody().getTiles().getMaterials()) {
                                materialItems.add(new MaterialItem(MaterialType.TILE, data.getId(), data.getLabel(),
                                        null, null, true));
                            }
                            for (StoredMaterial data : json.getBody().getTones().getMaterials()) {
                                materialItems.add(new MaterialItem(MaterialType.TONE, data.getId(), data.getLabel(),
                                        null, null, true));
                            }
                            for (StoredMaterial data : json.getBody().getItems().getMaterials()) {
                                materialItems.add(new MaterialItem(MaterialType.ITEM, data.getId(), data.getLabel(),
                                        null, null, true));
                            }

                            latch.countDown();
                        }

                        @Override
                        public void onFailure(String responseBody) {
                            Toast.makeText(context, responseBody, Toast.LENGTH_LONG).show();
                            failed[0] = true;
                            latch.countDown();
                        }
                    });
            // Uses execute rather than the thread pool, so these requests go through AsyncTask's
            // default serial executor one after another.
            defaultMaterialsTask.execute(context,
                    ApiRequests.apiBaseUrl(context) + "/drive-api/v1/preferences/materials/default/", ApiRequests.emptyBody());
        }

        if (jumpMaterialsTask != null && jumpMaterialsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            latch.countDown();
        } else {
            jumpMaterialsTask = new JsonRequestTask(PrefMaterialsGetResponse.class,
                    new JsonRequestTask.JsonRequestCallback() {

                        @Override
                        public void onSuccess(Object json) {
                            handleResponse((PrefMaterialsGetResponse) json);
                        }

                        void handleResponse(PrefMaterialsGetResponse json) {
                            // The jump request only reads the items group and tags each entry with
                            // JumpCategory.JUMP.
                            for (StoredMaterial data : json.getBody().getItems().getMaterials()) {
                                materialItems.add(new MaterialItem(MaterialType.ITEM, data.getId(), data.getLabel(),
                                        null, null, true, JumpCategory.JUMP));
                            }

                            latch.countDown();
                        }

                        @Override
                        public void onFailure(String responseBody) {
                            Toast.makeText(context, responseBody, Toast.LENGTH_LONG).show();
                            failed[0] = true;
                            latch.countDown();
                        }
                    });
            // Jump and ribon share one endpoint and differ only in the jumpCategory value in the
            // JSON body.
            jumpMaterialsTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/preferences/materials/jump_paint/",
                    "{\"body\":{\"jumpCategory\":\"jump\"}}");
        }

        if (ribonMaterialsTask != null && ribonMaterialsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            latch.countDown();
        } else {
            ribonMaterialsTask = new JsonRequestTask(PrefMaterialsGetResponse.class,
                    new JsonRequestTask.JsonRequestCallback() {

                        @Override
                        public void onSuccess(Object json) {
                            handleResponse((PrefMaterialsGetResponse) json);
                        }

                        void handleResponse(PrefMaterialsGetResponse json) {
                            // Same as the jump request but tagged JumpCategory.RIBON.
                            for (StoredMaterial data : json.getBody().getItems().getMaterials()) {
                                materialItems.add(new MaterialItem(MaterialType.ITEM, data.getId(), data.getLabel(),
                                        null, null, true, JumpCategory.RIBON));
                            }

                            latch.countDown();
                        }

                        @Override
                        public void onFailure(String responseBody) {
                            Toast.makeText(context, responseBody, Toast.LENGTH_LONG).show();
                            failed[0] = true;
                            latch.countDown();
                        }
                    });
            ribonMaterialsTask.execute(context, ApiRequests.apiBaseUrl(context) + "/drive-api/v1/preferences/materials/jump_paint/",
                    "{\"body\":{\"jumpCategory\":\"ribon\"}}");
        }
    }

    /**
     * クラウドモードにおけるロード処理
     *
     * @param context コンテキスト
     */
    private void loadCloudArtwork(final Context context) {

        TutorialStateStore jumpTutorialStateStore = new TutorialStateStore(context);
        TutorialStepStore jumpTutorialStepStore = new TutorialStepStore(context);
        TutorialTypeStore jumpTutorialTypeStore = new TutorialTypeStore(context);
        if (jumpTutorialStateStore.isTutorialCompleted()){
            if (jumpTutorialTypeStore.getTutorialType().equals("jump")){
                if (jumpTutorialStepStore.getJumpStep() == 0){
                    jumpTutorialStepStore.setJumpStep(1);
                    loadLocalFile(context, false);
                    return;
                }
            } else if (jumpTutorialTypeStore.getTutorialType().equals("ribon")
                    && jumpTutorialStepStore.getRibonStep() == 0){
                jumpTutorialStepStore.setRibonStep(1);
                loadLocalFile(context, false);
                return;
            }
        }
        // A zero-size placeholder canvas is set up until the real size is known from the download.
        PaintActivity.initializeCanvas(0, 0, 2);
        PaintSettings.applyPreferences(context);
        if (Type.COMIC.equals(paintInfo.getContentsType())) {
            comicItemsTask = new JsonRequestTask(ComicItemsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {

                @Override
                public void onSuccess(Object json) {
                    handleResponse((ComicItemsDetailResponse) json);
                }

                // The requester permission from the response is saved before the page loads,
                // because file selection and the read-only result depend on it.
                void handleResponse(ComicItemsDetailResponse json) {
                    paintInfo.setRequesterPermission(json.getBody().getRequesterPermission());
                    savePaintInfo(context);
                    loadComicItem(context, json.getBody());
                }

                @Override
                public void onFailure(String responseBody) {
                    paintInfo.setIsFileLoad(true);
                    savePaintInfo(context);
                    if (listener != null) {
                        listener.onFailure(responseBody);
                    }
                }
            });
            // Comic pages are fetched from comics/{artworkId}/items/{pageId}/.
            comicItemsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    ApiRequests.apiBaseUrl(context) + "/drive-api/v1/comics/" + paintInfo.getArtworkId() + "/items/"
                            + paintInfo.getPageId() + "/",
                    ApiRequests.emptyBody());
        } else if (Type.ILLUSTRATION.equals(paintInfo.getContentsType())) {
            illustrationsTask = new JsonRequestTask(IllustrationsDetailResponse.class, new JsonRequestTask.JsonRequestCallback() {

                @Override
                public void onSuccess(Object json) {
                    handleResponse((IllustrationsDetailResponse) json);
                }

                void handleResponse(IllustrationsDetailResponse json) {
                    paintInfo.setRequesterPermission(json.getBody().getRequesterPermission());
                    savePaintInfo(context);
                    loadIllustration(context, json.getBody());
                }

                @Override
                public void onFailure(String responseBody) {
                    paintInfo.setIsFileLoad(true);
                    savePaintInfo(context);
                    if (listener != null) {
                        listener.onFailure(responseBody);
                    }
                }
            });
            // Illustrations are fetched by artwork id only.
            illustrationsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    ApiRequests.apiBaseUrl(context) + "/drive-api/v1/illustrations/" + paintInfo.getArtworkId() + "/",
                    ApiRequests.emptyBody());
        }
    }

    /**
     * ローカルファイルのロード処理
     *
     */
    private void loadLocalFile(final Context context, final boolean useCache) {
        PaintActivity.initializeCanvas(0, 0, 2);
        PaintSettings.applyPreferences(context);

        TutorialStepStore jumpTutorialStepStore = new TutorialStepStore(context);
        TutorialTypeStore jumpTutorialTypeStore = new TutorialTypeStore(context);

        TutorialStateStore jumpTutorialStateStore = new TutorialStateStore(context);

        if (jumpTutorialStateStore.isTutorialCompleted()){
            if (Objects.equals(jumpTutorialTypeStore.getTutorialType(), "jump")){
                if (jumpTutorialStepStore.getJumpStep() == 0){
                    jumpTutorialStepStore.setJumpStep(1);
                }
            } else if (Objects.equals(jumpTutorialTypeStore.getTutorialType(), "ribon")){
                if (jumpTutorialStepStore.getRibonStep() == 0){
                    jumpTutorialStepStore.setRibonStep(1);
                }
            }
        }
        loadFileTask = new MdpOpenTask(new MdpOpenTask.MdpOpenCallback() {

            @Override
            public void onSuccess(Boolean isCompleted) {
                PaintActivity.nClearArtworkInfo();
                paintInfo.setRequesterPermission(Permission.OWNER);
                paintInfo.setIsFileLoad(true);
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                savePaintInfo(context);
                if (listener != null) {
                    listener.onLoadCompleted();
                }
            }

            // On failure isFileLoad is not set, so resolveState can choose a load state again on
            // the next recreation.
            @Override
            public void onFailure(final String responseBody) {
                PaintActivity.nClearArtworkInfo();
                savePaintInfo(context);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });

        String fileDir = context.getFilesDir().toString();

        // The folder is chosen in priority order: tutorial mode uses the tutorial path even when
        // useCache is true; otherwise useCache selects tmp; otherwise a challenge uses the
        // challenge folder, or tmp when the file is tmp.mdp; anything else uses the files
        // directory root.
        if (paintInfo.isTutorialMode()) {
            fileDir = paintInfo.getTutorialFilePath();
        } else if (useCache) {
            fileDir += "/tmp";
        } else if (paintInfo.isChallenge()) {
            if (!"tmp.mdp".equals(paintInfo.getFileName())) {
                fileDir = context.getFilesDir().toString()
                        + "/" + "challenge";
            } else {
                fileDir = context.getFilesDir().toString() + "/tmp";
            }
        }
        loadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context,
                paintInfo.getFileName(),
                fileDir);
    }

    /**
     * 新規キャンバスを作成する
     *
     * @param context コンテキスト
     */
    private void createNewArtwork(final Context context) {
        PaintActivity.initializeCanvas(paintInfo.getWidth(), paintInfo.getHeight(), 2);
        PaintSettings.applyPreferences(context);
        PaintActivity.nClearArtworkInfo();

        ComicInfo comicInfo = getComicInfo();
        if (comicInfo != null) {
            if (comicInfo.getInitLayer() == 0) {
                PaintActivity.nNew1(paintInfo.getWidth(), paintInfo.getHeight());
            } else if (comicInfo.getInitLayer() == 1) {
                PaintActivity.nNew8(paintInfo.getWidth(), paintInfo.getHeight());
            } else if (comicInfo.getInitLayer() == 2) {
                PaintActivity.nNew(paintInfo.getWidth(), paintInfo.getHeight());
            }
        } else {
            PaintActivity.nNew(paintInfo.getWidth(), paintInfo.getHeight());
        }
        PaintActivity.nSetDpi(paintInfo.getDpi());
        PaintSettings.applyComicGuide(comicInfo);
        setComicInfo(null);

        paintInfo.setRequesterPermission(Permission.OWNER);
        paintInfo.setIsFileLoad(true);
        paintInfo.setLastSaveTime(System.currentTimeMillis());
        savePaintInfo(context);
        if (listener != null) {
            listener.onLoadCompleted();
        }
    }

    /**
     * ネイティブ側に作品情報を設定する
     *
     */
    private void updateArtworkInfo() {
        int versionUp = 0;
        if (paintInfo.getVersion() != null) {
            versionUp = paintInfo.getVersion().intValue();
        }
        String type; 
        Long id;

        if (Type.COMIC.equals(paintInfo.getContentsType())) {
            type = Type.COMICITEM.toString(); 
            id = paintInfo.getPageId();
        } else {
            type = Type.ILLUSTRATION.toString(); 
            id = paintInfo.getArtworkId();
        }

        PaintActivity.nSetArtworkInfo(
                type, 
                id.intValue(),
                paintInfo.getArtworkId().intValue(), 
                versionUp,
                versionUp);
    }

    /**
     * Restarts from the backup: a 1000 by 1414 full-colour canvas at 72 DPI is created and
     * announced with onNewCanvas, then tmp/cash.mdp is opened. On success paintInfo is reloaded
     * from preferences, a zero version is treated as none, and the restart flag is cleared so
     * resolveState does not pick STATE_RESTART again.
     */
    private void restartPaint(final Context context) {
        PaintActivity.initializeCanvas(1000, 1414, 2);
        PaintSettings.applyPreferences(context);
        PaintActivity.nClearArtworkInfo();
        PaintActivity.nNew(1000, 1414);
        PaintActivity.nSetDpi(72);
        if (listener != null) {
            listener.onNewCanvas();
        }

        loadFileTask = new MdpOpenTask(new MdpOpenTask.MdpOpenCallback() {

            @Override
            public void onSuccess(Boolean isCompleted) {

                String json = Prefs.getStringPref(context, "pref_last_paint_info", "");
                Gson gson = new Gson();
                paintInfo = gson.fromJson(json, PaintInfo.class);
                if (paintInfo.getVersion() != null
                        && paintInfo.getVersion().longValue() == 0) {
                    paintInfo.setVersion(null);
                }
                // cash.mdpの永続化
                if (!paintInfo.isLocalMode()) {
                    String fileDir = context.getFilesDir().toString() + "/tmp/";
                    PaintFileUtils.copyFileTo(fileDir,
                            fileDir,
                            "cash.mdp",
                            "tmp.mdp");
                    paintInfo.setFileName("tmp.mdp");
                    updateArtworkInfo();
                } else {
                    PaintActivity.nClearArtworkInfo();
                }

                paintInfo.setIsFileLoad(true);
                paintInfo.setIsRestart(false);
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                // Challenge URLs are reset to empty strings.
                if (paintInfo.isChallenge()) {
                    paintInfo.setChallengeUrl("");
                    paintInfo.setChallengeImageUrl("");
                }
                savePaintInfo(context);
                if (listener != null) {
                    // Only READER goes to the read-only result; any other permission, including
                    // null, reports onRestartReady.
                    if (!Permission.READER.equals(paintInfo.getRequesterPermission())) {
                        listener.onRestartReady();
                    } else {
                        listener.onReadOnlyLoaded();
                    }
                }
            }

            @Override
            public void onFailure(final String responseBody) {
                PaintActivity.nClearArtworkInfo();
                savePaintInfo(context);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        });
        String fileDir = context.getFilesDir().toString() + "/tmp/";
        loadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context,
                "cash.mdp",
                fileDir);
    }

    /**
     * メモリがkillされたときのリストア処理
     *
     * @param context コンテキスト
     */
    private void restoreFromMemory(final Context context) {
        PaintActivity.initializeCanvas(0, 0, 2);
        PaintSettings.applyPreferences(context);
        String json = Prefs.getStringPref(context, "pref_last_paint_info", "");
        Gson gson = new Gson();
        paintInfo = gson.fromJson(json, PaintInfo.class);
        if (paintInfo.getVersion() != null 
                && paintInfo.getVersion().longValue() == 0) {
            paintInfo.setVersion(null);
        }
        String fileDir = context.getFilesDir().toString() + "/tmp/";
        if (PaintFileUtils.fileExists(fileDir + "cash.mdp")) {
            // cash.mdp復帰
            PaintFileUtils.restoreCacheMdp(context);
            if (paintInfo.isLocalMode()) {
                PaintActivity.nClearArtworkInfo();
            } else {
                PaintFileUtils.copyFileTo(fileDir,
                        fileDir,
                        "cash.mdp",
                        "tmp.mdp");
                paintInfo.setFileName("tmp.mdp");
                updateArtworkInfo();
            }
            paintInfo.setIsFileLoad(true);
            paintInfo.setLastSaveTime(System.currentTimeMillis());
            savePaintInfo(context);
            if (listener != null) {
                listener.onLoadCompleted();
            }
            return;
        }
        
        if (StringUtils.isEmpty(paintInfo.getFileName())) {
            // 前に終了した時であって、cash.mdpが存在しない場合
            createNewArtwork(context);
        } else {
            if (paintInfo.isLocalMode()) {
                loadLocalFile(context, false);
            } else {
                loadLocalFile(context, true);
            }
        }
    }

    /**
     * ローカルに保存する
     *
     * @param context コンテキスト
     * @param isHistory true の場合、保存後に終了を通知
     */
    private void saveToLocal(final Context context, final boolean isHistory) {
        if (StringUtils.isEmpty(paintInfo.getFileName())) {
            // ファイル名を生成
            String file = System.currentTimeMillis() + ".mdp";
            paintInfo.setFileName(file);
            savePaintInfo(context);
        }

        saveLocalTask = new SaveDocumentTask(new SaveDocumentTask.SaveDocumentCallback() {

            @Override
            public void onSuccess(String fileName) {
                paintInfo.setFileName(fileName);
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                savePaintInfo(context);
                if (isHistory) {
                    if (listener != null) {
                        listener.onError();
                    }
                } else {
                    if (listener != null) {
                        listener.onSaveCompleted(context.getString(R.string.message_file_save_complete));
                    }
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onSaveFailed(responseBody);
                }
            }
        });
        String saveDir = context.getFilesDir().toString() + "/";
        if (paintInfo.isChallenge()) {
            saveDir = context.getFilesDir().toString() + "/"
                    + "challenge" + "/";
        }

        saveLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context,
                paintInfo.getFileName(),
                saveDir,
                paintInfo.isChallenge(),
                paintInfo.getChallengeId(),
                paintInfo.getChallengePageId());
    }

    /**
     * チュートリアルのステップを保存する
     *
     * @param context コンテキスト
     * @param isHistory true の場合、保存後に終了を通知
     */
    private void saveTutorialStep(final Context context, final boolean isHistory) {
        if (StringUtils.isEmpty(paintInfo.getFileName())) {
            // ファイル名を生成
            String file = System.currentTimeMillis() + ".mdp";
            paintInfo.setFileName(file);
            savePaintInfo(context);
        }

        saveLocalTask = new SaveDocumentTask(new SaveDocumentTask.SaveDocumentCallback() {

            @Override
            public void onSuccess(String fileName) {
                paintInfo.setFileName(fileName);
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                savePaintInfo(context);
                if (isHistory) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    listener.onSaveFailed(responseBody);
                }
            }
        });

        TutorialTypeStore jumpTutorialTypeStore = new TutorialTypeStore(context);


        if (Objects.equals(jumpTutorialTypeStore.getTutorialType(), "jump")){
            String saveDir = context.getFilesDir().toString() + "/tutorial_files/";
            TutorialStepStore jumpTutorialStepStore = new TutorialStepStore(context);
            saveLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    "jump_step_" + jumpTutorialStepStore.getJumpStep() + ".mdp",
                    saveDir,
                    paintInfo.isChallenge(),
                    paintInfo.getChallengeId(),
                    paintInfo.getChallengePageId());
        } else if (Objects.equals(jumpTutorialTypeStore.getTutorialType(), "ribon")){
            String saveDir = context.getFilesDir().toString() + "/tutorial_files/";
            TutorialStepStore jumpTutorialStepStore = new TutorialStepStore(context);
            saveLocalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    context,
                    "ribon_step_" + jumpTutorialStepStore.getRibonStep() + ".mdp",
                    saveDir,
                    paintInfo.isChallenge(),
                    paintInfo.getChallengeId(),
                    paintInfo.getChallengePageId());
        }
    }

    /**
     * Uploads the current file from the tmp folder as a new version, passing the artwork and page
     * ids, the version it builds on, the contents type and whether the requester is a moderator.
     * On success the new version is stored, persisted and pushed to the native side. An empty
     * failure message is replaced by the default cloud-save warning.
     */
    private void saveToCloud(final Context context, final boolean isHistory) {
        saveCloudTask = new VersionCreateTask(new VersionCreateTask.VersionCreateCallback() {

            @Override
            public void onSuccess(Long version) {
                paintInfo.setVersion(version);
                paintInfo.setLastSaveTime(System.currentTimeMillis());
                savePaintInfo(context);
                updateArtworkInfo();
                if (isHistory) {
                    listener.onError();
                } else {
                    if (listener != null) {
                        listener.onSaveCompleted(context.getString(R.string.message_file_save_cloud_complete));
                    }
                }
            }

            @Override
            public void onFailure(String responseBody) {
                if (listener != null) {
                    if (StringUtils.isEmpty(responseBody)) {
                        responseBody = context.getString(R.string.message_warning_cannot_save_cloud);
                    }
                    listener.onSaveFailed(responseBody);
                }
            }
        });

        String fileDir = context.getFilesDir().toString() + "/tmp/";
        saveCloudTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                context,
                paintInfo.getFileName(),
                paintInfo.getArtworkId(),
                paintInfo.getPageId(),
                paintInfo.getVersion(),
                paintInfo.getContentsType(),
                fileDir,
                paintInfo.hasPermission(Permission.MODERATOR));
    }

    public ComicInfo getComicInfo() {
        return comicInfo;
    }

    public PaintInfo getPaintInfo() {
        return paintInfo;
    }
}
