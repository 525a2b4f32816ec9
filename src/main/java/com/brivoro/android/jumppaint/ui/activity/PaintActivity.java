/*
 * Runs the paint screen. onCreate reads the launch extras written by the static create*Intent
 * factories and fills a PaintInfo, or rebuilds it from JSON saved in preferences when restarting.
 * It stores that info in the PaintModel singleton and adds a PaintFragment tagged
 * "paint_fragment"; in tutorial mode it stacks tutorial overlay fragments on top. The class also
 * declares the static JNI bindings of the library loaded in its static block, which other code
 * calls without an instance, plus small helpers built on them. Back, key and rotation events are
 * routed to the fragment found by that tag.
 */
package com.brivoro.android.jumppaint.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import app.util.PaintSettings;
import app.util.Prefs;
import app.util.WindowUtils;

import com.google.gson.Gson;
import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.FontManager;
import com.brivoro.android.jumppaint.model.PaintInfo;
import com.brivoro.android.jumppaint.model.PaintModel;
import com.brivoro.android.jumppaint.model.TutorialProgressStore;
import com.brivoro.android.jumppaint.model.TutorialStateStore;
import com.brivoro.android.jumppaint.model.TutorialStepStore;
import com.brivoro.android.jumppaint.model.TutorialTypeStore;
import com.brivoro.android.jumppaint.ui.fragment.PaintFragment;
import com.brivoro.android.jumppaint.ui.fragment.TutorialIntroductionFragment;
import com.brivoro.android.jumppaint.ui.widget.CommandMenu;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import app.tutorial.TutorialContinueFragment;
import app.tutorial.TutorialLandAlertFragment;
import app.tutorial.TutorialStepIndicatorFragment;
import app.tutorial.TutorialStepSelectMenuFragment;

/**
 * ペイント画面のActivityです。<br/>
 * キャンバスや設定を読み込み、PaintFragmentを表示します。
 *
 */
public class PaintActivity extends BaseActivity {

    /**
     * Set to true just before onConfigurationChanged calls showTutorialFragments. Because nothing
     * resets it, the rebuild of tutorial fragments on turning to portrait happens at most once per
     * activity instance.
     */
    private boolean tutorialLandAlertShown = false;
    /**
     * Set only in onCreate, when the tutorial intent arrives while the screen is landscape, and
     * never cleared. onConfigurationChanged checks it together with tutorialLandAlertShown to
     * decide whether the first portrait rotation should rebuild the tutorial fragments.
     */
    private boolean tutorialLandscapePending = false;

    /**
     * Handles the material-download broadcast. It is registered in onResume and unregistered in
     * onPause, so it only runs while the activity is resumed. Each registration in onResume must
     * be matched by the unregister in onPause.
     */
    private BroadcastReceiver materialDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The toast uses the application context and stays up for the long duration. The
            // fragment is then looked up by the same "paint_fragment" tag that onCreate uses,
            // cast, and dereferenced straight away, so this handler expects the paint fragment to
            // be attached whenever a broadcast arrives.
            Toast.makeText(getApplicationContext(),
                    R.string.message_complete_downloading_materials,
                    Toast.LENGTH_LONG).show();

            ((PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment"))
                    .refreshMaterialPalette();
        }

    };

    private CommandMenu commandMenu;

    static {
        // Runs once, when the class is initialized, which happens before any static native method
        // below can be reached. A missing library is swallowed, so the class still loads, but the
        // first native call then throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("NativeLib");
        } catch (UnsatisfiedLinkError e) {
            // ネイティブライブラリが読み込めない場合は無視する
        }
    }

    public static boolean isNativeReady;
    /**
     * handleBackPressed returns immediately while this is true, so back presses do nothing at that
     * time. Being static, the flag is shared by every instance and by any class that sets it.
     */
    public static boolean isLoaded = false;
    public static boolean isBackDisabled = false;

    /**
     * Private, so it can only be reached through initializeCanvas. That method always follows it
     * with the PaintSettings reset and the ellipse-snap button setup.
     */
    private static native void initialize(int width, int height, int dpi);

    public static native void nSetDefaultBGColor(int r, int g, int b, boolean notify);

    public static native int[] nGetDefaultBGColor();

    public static native void nSetColorBG(int r, int g, int b);

    public static native void nSetColor(int r, int g, int b);

    public static native void nSetBrushSize(float size);

    public static native float nGetBrushSize();

    public static native void nSetBrushMinR(float minrate);

    public static native void nSetDpi(int dpi);

    public static native int nGetDpi();

    public static native void nSetGridEnable(boolean show);

    public static native boolean nIsCheckerBG();

    public static native void nSetCheckerBG(boolean enabled);

    public static native void nSetPixelGrid(boolean enabled);

    /**
     * ニブのスクリプト名を設定します。
     *
     * @param value	ニブのスクリプトファイル名
     */
    public static native void nSetBrushScript(String value);

    /**
     * ニブのオプション値をクリアします。
     */
    public static native void nClearBrushOption();

    /**
     * ニブのオプション値を設定します。
     *
     * @param id	オプションのIndex番号
     * @param value	値
     */
    public static native void nSetBrushOption(int id, int value);

    public static native void nSetBrushCorrection(int level);

    public static native void nSetBrushBitmap(Bitmap bitmap);

    public static native void nSetBrushSnapPara(float x, float y, float angle, float interval);

    public static native void nSetBrushSnapVanish1(float x, float y, float radius, float theta);

    public static native void nSetBrushSnapVanish2(float x, float y, float interval, float theta);

    public static native void nSetBrushSnapRadial(float x, float y);

    public static native void nSetBrushSnapEllipse(float centerx, float centery);

    public static native void nSetViewRotate(Bitmap bitmap, float degree);

    public static native void nSetSnapMode(int mode);

    /**
     * ペイントレイヤーを作成します。
     *
     * @param width		作成サイズ(x)
     * @param height	作成サイズ(y)
     */
    public static native void nNew(int width, int height);

    public static native void nNew1(int width, int height);

    public static native void nNew8(int width, int height);

    /**
     * レイヤーを追加します。
     */
    public static native void nAddLayer();

    public static native void nAddLayer1();

    public static native void nAddLayer8(int residue);

    /**
     * 作成済みペイントレイヤーをビットマップからコピーして描画します。
     *
     * @param bitmap 描画するビットマップ
     */
    public static native void nOpenBitmap(Bitmap bitmap);

    /**
     * MDPを読み込めるかチェックします。
     *
     * @param path 読み込むファイル名
     * @return true: 読み込めるMDP / false: 読めない
     */
    public static native boolean nCanOpenMDP(String path);

    /**
     * MDPを読み込みます。
     *
     * @param path 読み込むファイル名
     * @return true: 読み込めた / false: 読めない
     */
    public static native boolean nOpenMDP(String path);

    /**
     * MDPを保存します。
     *
     * @param path 保存するファイル名
     * @return true: 保存できた/false: 保存できなかった
     */
    public static native boolean nSaveMDP(String path);

    /**
     * MDPを保存します。
     *
     * @param path 保存するファイル名
     * @param multithread true: マルチスレッドオプションを設定 / false: シングルスレッドにする
     * @return true: 保存できた/false: 保存できなかった
     */
    public static native boolean nSaveMDPWithOption(String path, boolean multithread);

    /**
     * PNGを保存します。
     *
     * @param path 保存するファイル名
     * @param alpha true: アルファチャンネル付きPNGで保存
     * @return true: 保存できた/false: 保存できなかった
     */
    public static native boolean nSavePNG(String path, boolean alpha);

    /**
     * PSDを保存します。
     *
     * @param path 保存するファイル名
     * @return true: 保存できた/false: 保存できなかった
     */
    public static native boolean nSavePSD(String path);

    /**
     * MDPファイルのサムネイルサイズを取得します。
     *
     * @param path ファイル名
     * @return 配列(width, height)
     */
    public static native int[] nGetThumbSizeMDP(String path);

    /**
     * MDPファイルのサムネイル画像をbitmapに生成します。
     *
     * @param bitmap サイズが取得したサムネイルサイズの32bit Bitmap
     */
    public static native void nGetThumbMDP(Bitmap bitmap);

    /**
     * PSDファイルのサムネイルサイズを取得します。
     *
     * @param path ファイル名
     * @return 配列(width, height)
     */
    public static native int[] nGetThumbSizePSD(String path);

    /**
     * PSDファイルのサムネイル画像をbitmapに生成します。
     *
     * @param bitmap サイズが取得したサムネイルサイズの32bit Bitmap
     */
    public static native void nGetThumbPSD(Bitmap bitmap);

    public static native void nSetBrushDraw(int drawbrush);

    public static native void nSetBrushMdp(String path, String retrieve);

    public static native boolean nCanMultiBrushMdp(String path, String retrieve, int dpi);

    public static native void nSetBrushScriptParams(String path, boolean eraser);

    public static native void nSetPressureGamma(float gamma);

    public static native boolean nGetMoveActive();

    public static native boolean nGetLayerOpened(int index);

    public static native String nGetTmpFolder();

    public static native void nSetIdentity(String identity);

    /**
     * ブラシプレビュー描画用Bitmapを取得します。
     *
     * @param bitmap 描画先の32bit Bitmap
     */
    public static native void nGetBrushPreview(Bitmap bitmap);

    public static native void nSetBrushMode(int value);

    public static native void nSetBrushOpaque(float value);

    public static native void nSetBrushPressWidth(boolean value);

    public static native void nSetBrushPressTrans(boolean value);

    public static native void nSetBrushSoftEdge(boolean value);

    public static native void nSetBrushAA(boolean value);

    public static native void nSetBrushInterpolate(boolean value);

    public static native void nSetLayerBlend(int layer, int value);

    /**
     * ブラシ描画情報に基づいて、アクティブレイヤーに描画します。
     */
    public static native void nFillBrush(double[] x, double[] y, int count, Bitmap bitmap, boolean newLine);

    public static native void nPushEmptyUndo();

    public static native void nClearEditOffset();

    public static native void nEntrenchEffect();

    public static native void nAddMaterial(Bitmap bitmap, int layerCount, int resizeQuality);

    public static native void nMaterialPasteStart(float x, float y);

    public static native void nMaterialPasteFinish();

    public static native void nMaterialPasteRotTo(double angle, boolean isRelative);

    public static native void nMaterialPasteZoomTo(double scale, boolean isRelative);

    public static native void nMaterialPasteMoveTo(float x, float y, boolean isRelative);

    public static native void nMaterialPasteCancel();

    public static native void nSetLayerOpened(int layerIndex, boolean isOpened);

    public static native int nGetLayerType(int layerIndex);

    /**
     * アクティブレイヤーのタイプが2かを返します。
     */
    public static boolean isActiveLayerType2(){
        // Makes two JNI calls. The active layer index is fetched first and then passed to
        // nGetLayerType, so the answer reflects the native state at the moment of the call.
        return (nGetLayerType(nGetActiveLayer()) == 2);
    }

    public static native int nGetActiveLayer();

    /**
     * アクティブレイヤーのタイプが5かを返します。
     */
    public static boolean isActiveLayerFolder(){
        // Follows the same two-call pattern as isActiveLayerType2, but compares against 5.
        // isActiveLayerFolderOrType4 also treats 5 as a match.
        return (nGetLayerType(nGetActiveLayer()) == 5);
    }

    public static native void nSetActiveLayer(int index);

    public static native void nSetLayerName(String name);

    public static native String nGetLayerName(int index);

    public static native int nGetLayerColor(int index);

    public static native void nSetLayerVisible(int layerIndex, boolean isVisible);

    public static native boolean nGetLayerVisible(int index);

    public static native boolean nIsLayerDraft(int layerIndex);

    public static native boolean nSetLayerDraft(int layerIndex, boolean isDraft);

    public static native boolean nIsLayerLocked(int layerIndex);

    public static native boolean nSetLayerLocked(int layerIndex, boolean locked);

    public static native void nSetLayerAlpha(int layerIndex, int alpha);

    public static native void nAddLayerFolder();

    /**
     * アクティブレイヤーのタイプが1かを返します。
     */
    public static boolean isActiveLayerText(){
        // Follows the same active-index-then-type lookup, compared against 1. Callers get false
        // for every other type value.
        return (nGetLayerType(nGetActiveLayer()) == 1);
    }

    public static native void nAddLayerText();

    public static native void nDeleteLayer();

    public static native void nSetLayerLockAlpha(int layerIndex, boolean isLocked);

    public static native void nSetLayerClipping(int layerIndex, boolean isClipped);

    public static native boolean nLayerClippable(int layerIndex);

    public static native void nSetLayerMaskType(int layerIndex, boolean isMasked, int type);

    public static native int nGetLayerIndent(int layerIndex);

    public static native void nSelectAll();

    public static native void nSelectClear();

    public static native void nSelectInverse();

    public static native void nAnts(Bitmap bitmap);

    public static native void nRefreshAnts(int x, int y);

    public static native float[] nClientToImage(float x, float y);

    public static native float[] nClientToImageView(float x, float y);

    public static native float nViewZoom();

    public static native float nViewRot();

    public static native void nTransformView(Bitmap bitmap, float zoom, float x, float y, float dgree);

    public static native void nViewMove(float x, float y);

    public static native void nZoomFit();

    public static native void nViewReverse(Bitmap bitmap);

    public static native int nWidth();

    public static native int nHeight();

    public static native void nGetViewCache(Bitmap bitmap);

    /**
     * レイヤーサムネイル画像のサイズを取得します。
     *
     * @param layerIndex 指定レイヤー
     * @return 配列(width, height)
     */
    public static native int[] nGetLayerThumbSize(int layerIndex);

    /**
     * レイヤーサムネイル画像をbitmapに生成します。
     *
     * @param layerIndex 描画するレイヤーのIndex
     * @param bitmap サイズが取得したサムネイルサイズの32bit Bitmap
     */
    public static native void nGetLayerThumb(int layerIndex, Bitmap bitmap);

    public static native void nGetActiveLayerThumbHue(Bitmap bitmap);

    public static native void nGetActiveLayerThumbMono(Bitmap bitmap);

    public static native void nGetActiveLayerThumbInverse(Bitmap bitmap);

    public static native void nGetActiveLayerThumbMosaic(Bitmap bitmap);

    public static native void nGetActiveLayerThumbGauss(Bitmap bitmap);

    public static native void nGetActiveLayerThumbLineArt(Bitmap bitmap);

    public static native void nGetActiveLayerThumb(Bitmap bitmap);

    public static native int[] nGetActiveLayerThumbSize();

    public static native void nSetBrushIriNuki(boolean value);

    public static native boolean nGetBrushIriNuki();

    /**
     * 指定Indexのオプション値を取得します。
     */
    public static native int nGetBrushScriptOptionValue(int id, int select);

    public static native int nGetBrushScriptOptionCount();

    /**
     * 指定Indexのオプションの名前を取得します
     *
     * @param id	オプションのIndex
     */
    public static native String nGetBrushScriptOptionName(int id);

    public static native boolean nChanged();

    public static native float nGetSelectRoundRate();

    public static native float nGetFillRoundRate();

    public static native boolean nSelectMoving();

    public static native float[] nImageToClient(float x, float y);

    public static native float[] nImageToClientView(float x, float y);

    public static native boolean nCanLayerUpper();

    public static native boolean nCanLayerLower();

    public static native void nLayerUpper();

    public static native void nLayerLower();

    /**
     * キャンバスのリサイズを行います。
     *
     * @param width サイズx
     * @param height サイズy
     * @param anchorPosition アンカー
     */
    public static native void nCanvasResize(int width, int height, int anchorPosition);

    public static native void nCanvasResolution(int dpi, int unit);

    /**
     * キャンバスの回転を行います。
     *
     * @param rotate 回転角度
     */
    public static native void nCanvasRotate(int rotate);

    public static native String nGetFont();

    public static native boolean nIsPolygonPointMode();

    public static native boolean nIsPolylinePointMode();

    public static native boolean nIsCurvePointMode();

    public static native int[] nGetScriptMarkPoint();

    public static native boolean nUseScriptMark();

    public static native boolean nFillSelectBorder(int x, int y);

    public static native boolean nIsKomaExists(int page);

    public static native void nAddMaterialKoma(int dpi, int index, int width, int height, int resizeMode,
                                               boolean multiMaterial);

    public static native void nSetAnchorRange(int anchorRange);

    public static native float[] nGetTextRectClientCoordinate();

    public static native double[] nGetStrokePointsX(double[] x, double[] y);

    public static native double[] nGetStrokePointsY(double[] x, double[] y);

    public static native int nCurveBarHeight();

    public static native int nGetMaterialWidth();

    /**
     * 現在の内部画像と同じサイズのビットマップに描画し、それから指定されたファイル名にJPEG形式で出力します。
     *
     * @param jpegPath 出力先ファイル名
     * @return true: 出力できた/false: 出力できなかった
     */
    public static boolean exportJpeg(String jpegPath) {
    	// The bitmap is sized from the native canvas width and height at 4 bytes per pixel. For
    	// the default 1000×1414 canvas that is 1000 × 1414 × 4 = 5,656,000 bytes held in memory
    	// during the export. nRasterize is called with alpha set to false before the JPEG is
    	// encoded.
    	Bitmap bitmap = Bitmap.createBitmap(PaintActivity.nWidth(), PaintActivity.nHeight(), Bitmap.Config.ARGB_8888);
    	PaintActivity.nRasterize(bitmap, false);
    	// The result is false only when an IOException is thrown while opening, writing, flushing
    	// or closing the file. In every other case the method returns true.
    	try {
			FileOutputStream out = new FileOutputStream(new File(jpegPath));
			// Quality 100 is the top of Bitmap.compress's 0–100 scale. compress's own boolean
			// result is not checked, so a failed encode that throws no IOException still leads to
			// a true return.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			return false;
		}
    	return true;
    }

	/**
	 * Uses the same size fallbacks that onCreate applies to missing extras: 1000, 1414 and 350.
	 * Because restart is true, onCreate ignores the name and ids in this intent. It rebuilds the
	 * session from the JSON saved under "pref_last_paint_info", and only width, height and dpi are
	 * taken from here.
	 */
	public static Intent createDefaultIntent(Context context) {
		Intent i = new Intent(context, PaintActivity.class);
		// The empty name and the zero ids are placeholders. In the restart path onCreate replaces
		// them with the values from the saved PaintInfo.
		i.putExtra("name", "");
		i.putExtra("localMode", true);
		i.putExtra("artworkId", 0l);
		i.putExtra("pageId", 0l);
		i.putExtra("type", Type.ILLUSTRATION.toString());
		i.putExtra("width", 1000);
		i.putExtra("height", 1414);
		i.putExtra("dpi", 350);
		i.putExtra("restart", true);
		i.putExtra("challenge_mode", false);
		i.putExtra("challenge_url", "");
		i.putExtra("challenge_image_url", "");
		i.putExtra("challengeId", 0l);
		i.putExtra("challengePageId", 0l);
		return i;
	}

	/**
	 * 通常の起動方法
	 *
	 * @param context
	 * @param fileName
	 *            ファイル名
	 * @param local
	 *            ローカルで起動する場合はtrue、ドライブから起動する場合はfalse
	 * @param artworkId
	 *            ドライブ上の作品ID
	 * @param pageId
	 *            ドライブ上のページID
	 * @param type
	 *            作品タイプ
	 * @param width
	 *            キャンバスの幅
	 * @param height
	 *            キャンバスの高さ
	 * @param dpi
	 *            キャンバスのDPI
	 */
	public static Intent createPaintIntent(Context context, String fileName,
			boolean local, Long artworkId, Long pageId, Type type, int width,
			int height, int dpi) {
		// Builds a fresh, non-restart session. No version extra is written, so onCreate reads the
		// default 0L and never copies a source URL into PaintInfo. The challenge fields are filled
		// with empty strings and zero ids so that every key onCreate reads is present.
		Intent i = new Intent(context, PaintActivity.class);
		i.putExtra("name", fileName);
		i.putExtra("localMode", local);
		i.putExtra("artworkId", artworkId);
		i.putExtra("pageId", pageId);
		// The type is stored as its string form. onCreate turns it back into a Type with
		// Type.fromValue.
		i.putExtra("type", type.toString());
		i.putExtra("width", width);
		i.putExtra("height", height);
		i.putExtra("dpi", dpi);
		i.putExtra("restart", false);
		i.putExtra("challenge_mode", false);
		i.putExtra("challenge_url", "");
		i.putExtra("challenge_image_url", "");
		i.putExtra("challengeId", 0l);
		i.putExtra("challengePageId", 0l);
		return i;
	}

	/**
	 * ドライブに保存済みのバージョンを復元する場合の起動方法
	 *
	 * @param context
	 * @param fileName
	 *            ファイル名
	 * @param local
	 *            ローカルで起動する場合はtrue、ドライブから起動する場合はfalse
	 * @param artworkId
	 *            ドライブ上の作品ID
	 * @param pageId
	 *            ドライブ上のページID
	 * @param version
	 *            ドライブ上のバージョン番号
	 * @param srcUrl
	 *            バージョンの取得元URL
	 * @param type
	 *            作品タイプ
	 * @param width
	 *            キャンバスの幅
	 * @param height
	 *            キャンバスの高さ
	 * @param dpi
	 *            キャンバスのDPI
	 */
	public static Intent createVersionIntent(Context context, String fileName,
			boolean local, Long artworkId, Long pageId, Long version,
			String srcUrl, Type type, int width, int height, int dpi) {
		// Matches createPaintIntent and adds the two version extras. onCreate copies
		// version_src_url into PaintInfo only when the version is non-zero and the URL is
		// non-empty. For example, version 3 with a URL sets the source URL, while version 0 with a
		// URL leaves it unset.
		Intent i = new Intent(context, PaintActivity.class);
		i.putExtra("name", fileName);
		i.putExtra("localMode", local);
		i.putExtra("artworkId", artworkId);
		i.putExtra("pageId", pageId);
		i.putExtra("type", type.toString());
		i.putExtra("width", width);
		i.putExtra("height", height);
		i.putExtra("dpi", dpi);
		i.putExtra("version", version);
		i.putExtra("version_src_url", srcUrl);
		i.putExtra("restart", false);
		i.putExtra("challenge_mode", false);
		i.putExtra("challenge_url", "");
		i.putExtra("challenge_image_url", "");
		i.putExtra("challengeId", 0l);
		i.putExtra("challengePageId", 0l);
		return i;
	}

	/**
	 * チャレンジを行う場合の起動方法。
	 *
	 * @param context
	 * @param fileName
	 *            ファイル名
	 * @param width
	 *            キャンバスの幅
	 * @param height
	 *            キャンバスの高さ
	 * @param dpi
	 *            キャンバスのDPI
	 * @param challengeId
	 *            チャレンジID
	 * @param challengePageId
	 *            チャレンジのページID
	 * @param challengeUrl
	 *            チャレンジのURL
	 * @param challengeImageUrl
	 *            チャレンジの画像URL
	 */
	public static Intent createChallengeIntent(Context context, String fileName,
			int width, int height, int dpi, Long challengeId,
			Long challengePageId, String challengeUrl, String challengeImageUrl) {

		// Forces a local illustration session with zero artwork and page ids, whatever the caller
		// has. Only the file name, the canvas size, and the challenge ids and URLs come from the
		// arguments. challenge_mode is true, so PaintInfo.setIsChallenge receives true in the
		// normal onCreate path.
		Intent i = new Intent(context, PaintActivity.class);
		i.putExtra("name", fileName);
		i.putExtra("localMode", true);
		i.putExtra("artworkId", 0l);
		i.putExtra("pageId", 0l);
		i.putExtra("type", Type.ILLUSTRATION.toString());
		i.putExtra("width", width);
		i.putExtra("height", height);
		i.putExtra("dpi", dpi);
		i.putExtra("restart", false);
		i.putExtra("challenge_mode", true);
		i.putExtra("challenge_url", challengeUrl);
		i.putExtra("challenge_image_url", challengeImageUrl);
		i.putExtra("challengeId", challengeId);
		i.putExtra("challengePageId", challengePageId);
		return i;
	}

	/**
	 * チュートリアルを起動する場合の起動方法。
	 *
	 * @param context
	 * @param fileName
	 *            ファイル名
	 * @param local
	 *            ローカルで起動する場合はtrue
	 * @param tutorialMode
	 *            チュートリアルモード
	 * @param tutorialFilePath
	 *            チュートリアルファイルパス
	 * @param artworkId
	 *            作品ID
	 * @param pageId
	 *            ページID
	 * @param type
	 *            作品タイプ
	 * @param width
	 *            キャンバスの幅
	 * @param height
	 *            キャンバスの高さ
	 * @param dpi
	 *            キャンバスのDPI
	 */
	public static Intent createTutorialIntent(Context context, String fileName,
			boolean local, boolean tutorialMode, String tutorialFilePath,
			Long artworkId, Long pageId, Type type, int width, int height,
			int dpi) {
		// The only factory that writes tutorialMode and tutorialFilePath. onCreate takes its
		// tutorial branch only when tutorialMode is true. Passing false here leads to the normal
		// non-restart path, where the tutorial file path is ignored. No version extra is written,
		// so the default 0L keeps the source URL unset.
		Intent i = new Intent(context, PaintActivity.class);
		i.putExtra("name", fileName);
		i.putExtra("localMode", local);
		i.putExtra("tutorialMode", tutorialMode);
		i.putExtra("tutorialFilePath", tutorialFilePath);
		i.putExtra("artworkId", artworkId);
		i.putExtra("pageId", pageId);
		i.putExtra("type", type.toString());
		i.putExtra("width", width);
		i.putExtra("height", height);
		i.putExtra("dpi", dpi);
		i.putExtra("restart", false);
		i.putExtra("challenge_mode", false);
		i.putExtra("challenge_url", "");
		i.putExtra("challenge_image_url", "");
		i.putExtra("challengeId", 0l);
		i.putExtra("challengePageId", 0l);
		return i;
	}

    /**
     * ネイティブ側を初期化し、保存済みの設定を反映します。
     */
    public static void initializeCanvas(int width, int height, int dpi) {
        // The private native initialize runs before the two PaintSettings calls, so the saved
        // paint state is applied only after the native side has been set up with this size and
        // dpi. Callers use this method as the single entry point for that sequence.
        initialize(width, height, dpi);
        PaintSettings.resetPaintState(JumpPaintApp.getAppContext());
        PaintSettings.initEllipseSnapButtons();
    }

    public static boolean isActiveLayerHalftone() {
        // Any halftone type index other than 0 counts as a halftone layer. An index of 0 returns
        // false.
        return nGetHalftoneTypeIndex(nGetActiveLayer()) != 0;
    }

    public static boolean isActiveLayerHidden() {
        // Negates the native visibility flag of the active layer, so a layer reported as invisible
        // returns true.
        return !nGetLayerVisible(nGetActiveLayer());
    }

    public static boolean isActiveLayerLocked() {
        // Passes the active layer index straight to nIsLayerLocked. The result is the native lock
        // state at call time.
        return nIsLayerLocked(nGetActiveLayer());
    }

    public static boolean isActiveLayerType4() {
        // Uses the same active-index-then-type lookup, compared against 4.
        return nGetLayerType(nGetActiveLayer()) == 4;
    }

    public static boolean isActiveLayerFolderOrType4() {
        // The type is fetched once and reused for both comparisons. That costs one nGetLayerType
        // call instead of two, and both tests see the same value.
        int layerType = nGetLayerType(nGetActiveLayer());
        return layerType == 5 || layerType == 4;
    }

    public static native boolean nCanLayerAdd();

    public static native boolean nCanLayerRemove();

    public static native void nLayerMerge();

    public static native void nInitSnap();

    public static native boolean nGetTextBold();

    public static native void nEventDivFrameRectN(int x, int y, int w, int h, int wDiv,
                                                  int hDiv, int radius);

    public static native boolean nGetLayerLockAlpha(int layerIndex);

    public static native int[] nTransformAnchor();

    public static native void nSetMoveActive(boolean value);

    public static native boolean nInMirror();

    public static native void nKeyUpShiftEvent(Bitmap bitmap);

    public static native void nKeyDownControlEvent(Bitmap bitmap);

    public static native void nKeyUpControlEvent(Bitmap bitmap);

    public static native void nSelectCutCopyPaste(int mode, Bitmap bitmap);

    public static native void nKeyUpControl(Bitmap bitmap);

    public static native int[] nSpoitColor(int x, int y);

    public static native boolean nLayerConvert8();

    public static native boolean nLayerConvert32();

    public static native boolean nLayerConvert1();

    public static native void nAddHalftoneLayer(int width, int height, int line, boolean invert);

    public static native void nSetPlaneFigure(int figure);

    public static native int nGetHalftoneLine();

    public static native void nSetPolygonPointMode(boolean value);

    public static native int nGetHalftoneTypeIndex(int index);

    public static native int nGetEffectTypeIndex(int index);

    public static native int nGetMaterialColor();

    public static native void nSetEllipseSnapButtons(Bitmap bFocusA, Bitmap bFocusB, Bitmap bBuilFocusA, Bitmap bBuilFocusB);

    public static native void nSetSelectAA(boolean value);

    public static native void nSetScriptMarkMode(boolean value);

    public static native void nSetSelectWandAA(boolean value);

    public static native void nSaveSnap(String path);

    public static native boolean nIsControlKeyDown();

    public static native void nPaint(Bitmap bitmap);

    public static native void nSetTransformParse(boolean activeLayerTransform);

    public static native void nClearRotMirror(Bitmap bitmap);

    public static native boolean nCanRedo();

    public static native int nRedo(Bitmap bitmap);

    public static native void nSetHalftoneType(int lineShape, int line, int density, boolean removeWhite);

    public static native boolean nGetTextColumn();

    public static native int nGetTextEdgeColor();

    public static native void nSetSelectPenAA(boolean value);

    public static native boolean nQuickMask();

    public static native int nGetHalftoneDensityType();

    public static native void nBeginSelectTransform(int transformType);

    public static native boolean nIsSettingClicked(float x, float y, int id);

    public static native void nDoneSelectTransform();

    public static native boolean nCancelSelectTransform();

    public static native void nCanvasTrim();

    public static native boolean nGetTextItalic();

    public static native void nSetMeshTransFormHLink(boolean value);

    public static native void nResize(int width, int height);

    public static native String nGetTextString();

    public static native void nEndFilterMode();

    public static native void nSetMaterialProp(int dpi, int dpi2);

    public static native void nSetMaterialOpIcon(int inQuality, Bitmap bitmap);

    public static native void nSetMaterialImage32(Bitmap bitmap, String path, boolean writeSize);

    public static native void nSetMaterialOpIconDensity(double density);

    public static native int nGetEffectWcAlpha();

    public static native void nSetBucketExtend(int extend);

    public static native int[] nGetDirty();

    public static native int nGetSnapCount();

    public static native int nGetTextAlign();

    public static native void nSetSelectWandType(int type);

    public static native void nSetSelectMode(int mode);

    public static native boolean nGetLayerClipping(int layerIndex);

    public static native double nGetTextEdgeWidth();

    public static native void nSetComicGuide(double inside, double outside, double nuritashi,
                                             double spineWidth, double gutter, double alignY, int dpi, int colorMode,
                                             boolean visible);

    public static native boolean nSelectExists();

    public static native void nSetLayerColor(int index, int id);

    public static native int nGetEffectWcPx();

    public static native void nSetText(Bitmap bitmap, String[] text, int align, int outlineColor, boolean vertical, boolean bold, boolean italic, boolean antiAlias, double size, double lineSpacing, double letterSpacing, String fontName, int fontColor, double rotation, double strokeWidth, boolean outline_correction, boolean enable_stroke);

    public static native double[] nGetComicGuideOutside();

    public static native void nSetTextOffset(int x, int y);

    public static native void nSelectDrawingAlpha(int drawingAlpha);

    public static native double nGetTextCharSize();

    public static native void nFilterMosaic(int value);

    public static native boolean nCanAddText(int x, int y);

    public static native void nSetTool(int tool);

    public static native void nSetGradFill(int value);

    public static native void nSetGradMode(int mode);

    public static native double nGetTextCharMargin();

    public static native boolean nGetComicGuideVisible();

    public static native int nGetPlaneFigure();

    public static native void nSetComicGuideVisible(boolean visible);

    public static native int nGetSnapMode();

    public static native int nGetOverlayItemNum(int id);

    public static native float[] nGetViewCacheSize(int viewWidth, int viewHeight);

    public static native int nGetTextColor();

    public static native boolean nGetComicGuideIsSpread();

    public static native int nGetLayerNum();

    public static native void nClearDirty();

    public static native void nFilterMonoPreview();

    public static native void nFilterGaussPreview(float radius);

    public static native boolean nCanUndo();

    public static native void nSetQuickMaskMode(int mode);

    public static native void nSetFillAA(boolean enabled);

    public static native void nSetFillRound(boolean setRound, float percent);

    public static native boolean nGetTextEdgeRound();

    public static native void nSetEffectWcAlpha(int alpha);

    public static native void nSetDivWidthUnit(int unit);

    public static native void nTouchEnd(Bitmap bitmap, float x, float y, float pressure);

    public static native void nCancelBrush(Bitmap bitmap);

    public static native void nSetMeshTransFormVLink(boolean move);

    public static native double nGetTextRotate();

    public static native void nResetMeshTransForm();

    public static native void nSetDivHeightMargin(int screenWidth);

    public static native void nDeleteSnap(int snap);

    public static native void nSetCurvePointMode(boolean pushToList);

    public static native int nGetSavedSnapMode(int index);

    public static native int nGetEffectType();

    public static native void nSetSelectRound(boolean value, float round);

    public static native void nSetFillMode(int type);

    public static native double nGetTextLineMargin();

    public static native void nSetPolylinePointMode(boolean value);

    public static native void nFilterLinePreview(int thresh, int selectFlag, int snap);

    public static native int nCalcPixelSize(double size, int dpi, int unit);

    public static native boolean nBrushing();

    public static native void nSetQuickMask(boolean qmask);

    public static native void nTouchBegin(Bitmap bitmap, float x, float y, float pressure);

    public static native double nCalcCmSize(double size, int dpi, int unit);

    public static native void nClearArtworkInfo();

    public static native void nFilterHuePreview(int hue, int red, int selectFlag);

    public static native double nCalcInchSize(double size, int dpi, int unit);

    public static native void nClearLayer();

    public static native void nFilterGauss(float radius);

    public static native void nFilterHue(int hue, int red, int selectFlag);

    public static native void nFilterLine(int thresh, int selectFlag, int snap);

    public static native void nFilterMono();

    public static native void nFilterMosaicPreview(int value);

    public static native void nFinishPolygon(Bitmap bitmap);

    public static native double[] nGetComicGuideInside();

    public static native double nGetComicGuideNuritashi();

    public static native double nGetComicGuideSpineWidth();

    public static native int nGetHalftoneDensityValue();

    public static native int nGetHalftoneType();

    public static native int nGetLayerAlpha(int layerIndex);

    public static native int nGetLayerBlend(int layerIndex);

    public static native int nGetLayerMaskType(int layerIndex);

    public static native String nGetSnapName(int index);

    public static native boolean nGetTextAA();

    public static native void nKeyDownControl(Bitmap bitmap);

    public static native void nKeyDownShift(Bitmap bitmap);

    public static native void nKeyDownShiftEvent(Bitmap bitmap);

    public static native void nKeyUpShift(Bitmap bitmap);

    public static native void nLayerDuplicate();

    public static native void nLayerFlip(int direction);

    public static native void nLayerMergeFolder();

    public static native void nLoadSnap(int index);

    public static native void nMergeMaterial();

    public static native void nRasterize(Bitmap bitmap, boolean alpha);

    public static native void nScriptMarkPoint(float x, float y);

    public static native boolean nSelectTransforming();

    public static native void nSetArtworkInfo(String name, int width, int height, int dpi, int type);

    public static native void nSetBucketAA(boolean value);

    public static native void nSetCurveBarHeight(int height);

    public static native void nSetDivHeightUnit(int unit);

    public static native void nSetDivWidthMargin(int margin);

    public static native void nSetEffectType(int type);

    public static native void nSetEffectWcPx(int px);

    public static native void nSetFillAlpha(int alpha);

    public static native void nSetFillBucketLeak(int leak);

    public static native void nSetFillBucketType(int type);

    public static native void nSetFilterInverse(boolean inverse);

    public static native void nSetMeshTransParam(int hDiv, int vDiv);

    public static native void nSetMultiThread(boolean enabled);

    public static native void nSetTmpFolder(String path);

    public static native void nSetWandExtend(int extend);

    public static native void nSetWandLeak(int leak);

    public static native void nTouchMove(Bitmap bitmap, float x, float y, float pressure);

    public static native int nUndo(Bitmap bitmap);

    private void handleBackPressed() {
        // This guard comes first. While the static isLoaded flag is true, back is ignored even
        // when no fragment exists.
        if (isLoaded) {
            return;
        }
        // The fragment may be null, for example before onCreate has added it. Each later branch
        // checks for null before using it.
        PaintFragment fragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
        // On devices that WindowUtils does not classify as phones, back is swallowed while the
        // fragment reports that its tutorial is showing. On phones the fragment gets the press
        // even then.
        if (!WindowUtils.isPhone(getApplicationContext()) && fragment != null && fragment.isTutorialShowing()) {
            return;
        }
        // The fragment's handleBackPressed gets the first chance to consume the press. Only when
        // it returns false does the activity ask it to finish painting. A missing fragment means
        // nothing happens.
        if (fragment != null && !fragment.handleBackPressed()) {
            fragment.finishPainting();
        }
    }

    /**
     * ペイント画面を作り直し、チュートリアルのフラグメントを重ねて表示します。
     */
    private void showTutorialFragments() {
        // A single transaction replaces the content with a new PaintFragment and adds three
        // overlays. The add order sets the stacking: indicator at the bottom, then the select
        // menu, then the introduction fragment on top. Because everything sits in one back-stack
        // entry, one pop reverts the whole transaction, including the replace.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(android.R.id.content, new PaintFragment(), "paint_fragment");
        TutorialStepIndicatorFragment indicatorFragment = new TutorialStepIndicatorFragment();
        TutorialStepSelectMenuFragment selectMenuFragment = new TutorialStepSelectMenuFragment();
        TutorialIntroductionFragment tutorialFragment = new TutorialIntroductionFragment();
        transaction.add(android.R.id.content, indicatorFragment, "TUTORIAL_STEP_INDICATOR_FRAGMENT");
        transaction.add(android.R.id.content, selectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT");
        transaction.add(android.R.id.content, tutorialFragment, "tutorial_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
        // Runs the transaction now rather than later, so the fragments can be found by tag as soon
        // as this method returns.
        fragmentManager.executePendingTransactions();
    }

    private void clearSaveFrequentlyAlert() {
        // The default of true means an unset preference is treated as on. The first call writes
        // false, and later calls find false and write nothing. Since onCreate calls this on every
        // creation, the preference is false from the first paint screen onward.
        if (Prefs.getBooleanPref(getApplicationContext(), "alert_save_frequently", true)) {
            Prefs.putBooleanPref(getApplicationContext(), "alert_save_frequently", false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The superclass runs first, so the resources already reflect the new configuration when
        // the tutorial checks run.
        super.onConfigurationChanged(configuration);
        TutorialStateStore tutorialState = new TutorialStateStore(getApplicationContext());
        // Only phones with a running tutorial are affected. Landscape adds the alert fragment, and
        // the tag lookup stops repeated rotations from stacking duplicates. Portrait removes it if
        // present. The alert is never put on the back stack, so only this method or onCreate's own
        // check manages it.
        if (tutorialState.isRunningState() && WindowUtils.isPhone(getApplicationContext())) {
            int orientation = configuration.orientation;
            FragmentTransaction transaction;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getFragmentManager().findFragmentByTag("tutorial_land_alert_fragment") == null) {
                    TutorialLandAlertFragment alertFragment = new TutorialLandAlertFragment();
                    transaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, alertFragment, "tutorial_land_alert_fragment");
                    transaction.commit();
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Fragment alertFragment = getFragmentManager().findFragmentByTag("tutorial_land_alert_fragment");
                if (alertFragment != null) {
                    transaction = getFragmentManager().beginTransaction().remove(alertFragment);
                    transaction.commit();
                }
            }
        }
        // Handles the first turn to portrait after the tutorial was launched in landscape.
        // Example: a phone starts the "jump" tutorial in landscape at jump step 0. onCreate sets
        // the pending flag, and the rotation to portrait removes the alert in the block above.
        // Here the step is 0 ≤ 1, so the flag is set and the fragments are rebuilt. A later
        // landscape-to-portrait cycle skips this because the flag is already true.
        if (WindowUtils.isPhone(getApplicationContext()) && tutorialState.isRunningState()
                && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && !tutorialLandAlertShown && tutorialLandscapePending) {
            TutorialTypeStore typeStore = new TutorialTypeStore(getApplicationContext());
            TutorialStepStore stepStore = new TutorialStepStore(getApplicationContext());
            // A tutorial type other than "jump" or "ribon" gives step 0, which also passes the
            // step ≤ 1 test below.
            int step = "jump".equals(typeStore.getTutorialType()) ? stepStore.getJumpStep()
                    : "ribon".equals(typeStore.getTutorialType()) ? stepStore.getRibonStep() : 0;
            if (step <= 1) {
                tutorialLandAlertShown = true;
                showTutorialFragments();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before any fragment work. When the activity starts in landscape, this records that
        // the tutorial needs the portrait rebuild handled in onConfigurationChanged.
        boolean tutorialMode = getIntent().getBooleanExtra("tutorialMode", false);
        int orientation = getResources().getConfiguration().orientation;
        if (tutorialMode && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tutorialLandscapePending = true;
        }
        commandMenu = (CommandMenu) findViewById(R.id.commandMenu);
        WindowUtils.setFullscreen(this);
        // Static flag shared with the rest of the app. It is set here and cleared in onDestroy, so
        // it is true for the span between those two calls.
        JumpPaintApp.isPainting = true;
        // The callback is tied to this activity's lifecycle and created enabled. While the
        // activity is at least started, it takes every back dispatch, including the one onKeyDown
        // triggers through onBackPressed, and sends it to handleBackPressed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PaintActivity.this.handleBackPressed();
            }
        });
        String fileName = getIntent().getStringExtra("name");
        boolean localMode = getIntent().getBooleanExtra("localMode", true);
        String tutorialFilePath = getIntent().getStringExtra("tutorialFilePath");
        // When the extras are missing, the ids and challenge ids fall back to 1L, while version
        // falls back to 0L. Every create*Intent factory writes artworkId, pageId and the challenge
        // ids, so these fallbacks only apply to intents built some other way.
        Long artworkId = getIntent().getLongExtra("artworkId", 1L);
        Long pageId = getIntent().getLongExtra("pageId", 1L);
        Long version = getIntent().getLongExtra("version", 0L);
        Type type = Type.fromValue(getIntent().getStringExtra("type"));
        int width = getIntent().getIntExtra("width", 1000);
        int height = getIntent().getIntExtra("height", 1414);
        int dpi = getIntent().getIntExtra("dpi", 350);
        boolean restart = getIntent().getBooleanExtra("restart", false);
        String versionSrcUrl = getIntent().getStringExtra("version_src_url");
        boolean challengeMode = getIntent().getBooleanExtra("challenge_mode", false);
        String challengeUrl = getIntent().getStringExtra("challenge_url");
        String challengeImageUrl = getIntent().getStringExtra("challenge_image_url");
        Long challengeId = getIntent().getLongExtra("challengeId", 1L);
        Long challengePageId = getIntent().getLongExtra("challengePageId", 1L);
        PaintInfo info = new PaintInfo();
        // After a configuration-driven recreation, the framework restores the tagged fragment from
        // saved state. This whole block is then skipped, and PaintModel keeps whatever PaintInfo
        // was stored earlier.
        if (getFragmentManager().findFragmentByTag("paint_fragment") == null) {
            FragmentTransaction transaction;
            if (tutorialMode) {
                // The tutorial path copies every launch extra into PaintInfo and forces restart to
                // false. It is the only path that sets tutorialMode and the tutorial file path.
                info.setLocalMode(localMode);
                info.setTutorialMode(tutorialMode);
                info.setTutorialFilePath(tutorialFilePath);
                info.setFileName(fileName);
                info.setArtworkId(artworkId);
                info.setPageId(pageId);
                info.setContentsType(type);
                info.setWidth(width);
                info.setHeight(height);
                info.setDpi(dpi);
                info.setIsRestart(false);
                info.setVersion(version);
                // The source URL is attached only for a real version: the version must be non-zero
                // and the URL non-empty. StringUtils.isEmpty treats null and "" alike, so a
                // missing extra is skipped without error.
                if (!version.equals(0L) && !StringUtils.isEmpty(versionSrcUrl)) {
                    info.setSrcUrl(versionSrcUrl);
                }
                info.setIsChallenge(challengeMode);
                info.setChallengeUrl(challengeUrl);
                info.setChallengeImageUrl(challengeImageUrl);
                info.setChallengeId(challengeId);
                info.setChallengePageId(challengePageId);
                // The info is placed in the PaintModel singleton and persisted before the fragment
                // is created, so both are in place by the time the fragment is attached.
                PaintModel.getInstance().setPaintInfo(info);
                PaintModel.getInstance().savePaintInfo(getApplicationContext());
                PaintFragment paintFragment = new PaintFragment();
                getFragmentManager().beginTransaction().add(android.R.id.content, paintFragment, "paint_fragment").commit();
                // Forces the paint fragment to attach now. The tutorial overlays committed below
                // are then added after it and appear above it.
                getFragmentManager().executePendingTransactions();
                TutorialStepStore stepStore = new TutorialStepStore(getApplicationContext());
                TutorialStateStore tutorialState = new TutorialStateStore(getApplicationContext());
                TutorialProgressStore progressStore = new TutorialProgressStore(getApplicationContext());
                TutorialTypeStore typeStore = new TutorialTypeStore(getApplicationContext());
                int step;
                // The stored tutorial type chooses which step counter is used. Any other value
                // gives 0, which leads to the introduction layout.
                if (typeStore.getTutorialType().equals("jump")) {
                    step = stepStore.getJumpStep();
                } else if (typeStore.getTutorialType().equals("ribon")) {
                    step = stepStore.getRibonStep();
                } else {
                    step = 0;
                }
                TutorialIntroductionFragment tutorialFragment;
                TutorialStepIndicatorFragment indicatorFragment;
                TutorialStepSelectMenuFragment selectMenuFragment;
                FragmentTransaction tutorialTransaction;
                // Step 0 shows the introduction. The indicator, the select menu and (below) the
                // introduction each go into their own back-stack entry, so back pops them one at a
                // time in reverse order. This differs from showTutorialFragments, which uses one
                // entry.
                if (step == 0) {
                    tutorialFragment = new TutorialIntroductionFragment();
                    indicatorFragment = new TutorialStepIndicatorFragment();
                    selectMenuFragment = new TutorialStepSelectMenuFragment();
                    getFragmentManager().beginTransaction()
                            .add(android.R.id.content, indicatorFragment, "TUTORIAL_STEP_INDICATOR_FRAGMENT").addToBackStack(null)
                            .commit();
                    getFragmentManager().beginTransaction()
                            .add(android.R.id.content, selectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT").addToBackStack(null)
                            .commit();
                    tutorialTransaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, tutorialFragment, "tutorial_fragment");
                } else if (!tutorialState.isTutorialCompleted() && step > 0 || !tutorialState.isTutorialCompleted() && progressStore.hasProgress()) {
                    TutorialStepIndicatorFragment continueIndicatorFragment = new TutorialStepIndicatorFragment();
                    TutorialContinueFragment continueFragment = new TutorialContinueFragment();
                    getFragmentManager().beginTransaction()
                            .add(android.R.id.content, continueIndicatorFragment, "TUTORIAL_STEP_INDICATOR_FRAGMENT").addToBackStack(null)
                            .commit();
                    tutorialTransaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, continueFragment, "TUTORIAL_CONTINUE_FRAGMENT");
                } else {
                    // This branch builds exactly the same three fragments as the step-0 branch. It
                    // covers a completed tutorial, and an unfinished one with no positive step and
                    // no saved progress.
                    tutorialFragment = new TutorialIntroductionFragment();
                    indicatorFragment = new TutorialStepIndicatorFragment();
                    selectMenuFragment = new TutorialStepSelectMenuFragment();
                    getFragmentManager().beginTransaction()
                            .add(android.R.id.content, indicatorFragment, "TUTORIAL_STEP_INDICATOR_FRAGMENT").addToBackStack(null)
                            .commit();
                    getFragmentManager().beginTransaction()
                            .add(android.R.id.content, selectMenuFragment, "TUTORIAL_STEP_SELECT_MENU_FRAGMENT").addToBackStack(null)
                            .commit();
                    tutorialTransaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, tutorialFragment, "tutorial_fragment");
                }
                // Whichever overlay was chosen is committed last, with its own back-stack entry.
                // Pending transactions run in commit order, so it lands on top of the indicator
                // and menu.
                tutorialTransaction.addToBackStack(null).commit();
                // A phone that starts the tutorial in landscape gets the alert straight away. It
                // is not put on the back stack; onConfigurationChanged removes it on the next
                // portrait rotation.
                if (WindowUtils.isPhone(getApplicationContext())
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && getFragmentManager().findFragmentByTag("tutorial_land_alert_fragment") == null) {
                    TutorialLandAlertFragment alertFragment = new TutorialLandAlertFragment();
                    transaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, alertFragment, "tutorial_land_alert_fragment");
                    transaction.commit();
                }
            } else {
                if (restart) {
                    // The last session's PaintInfo is read back from the JSON string saved in
                    // preferences. Gson rebuilds the object, and every session field is then
                    // copied from it rather than from the current intent.
                    String lastInfoJson = Prefs.getStringPref(this, "pref_last_paint_info", "");
                    PaintInfo lastInfo = new Gson().fromJson(lastInfoJson, PaintInfo.class);
                    boolean lastLocalMode = lastInfo.isLocalMode();
                    // A session that was not local reopens a fixed "tmp.mdp" file name instead of
                    // its saved name. A local session keeps its saved file name.
                    String lastFileName = !lastLocalMode ? "tmp.mdp" : lastInfo.getFileName();
                    Type lastContentsType = lastInfo.getContentsType();
                    Long lastArtworkId = lastInfo.getArtworkId();
                    Long lastPageId = lastInfo.getPageId();
                    Long lastVersion = lastInfo.getVersion();
                    boolean lastChallenge = lastInfo.isChallenge();
                    String lastChallengeUrl = lastInfo.getChallengeUrl();
                    String lastChallengeImageUrl = lastInfo.getChallengeImageUrl();
                    Long lastChallengeId = lastInfo.getChallengeId();
                    Long lastChallengePageId = lastInfo.getChallengePageId();
                    info.setLocalMode(lastLocalMode);
                    info.setFileName(lastFileName);
                    info.setArtworkId(lastArtworkId);
                    info.setPageId(lastPageId);
                    info.setContentsType(lastContentsType);
                    // Canvas size and dpi come from the current intent, not from the saved info.
                    // With createDefaultIntent, for example, the canvas is always 1000×1414 at 350
                    // dpi whatever the previous session used.
                    info.setWidth(width);
                    info.setHeight(height);
                    info.setDpi(dpi);
                    info.setIsRestart(true);
                    // The saved version is carried over, but no source URL is set in this path.
                    info.setVersion(lastVersion);
                    info.setIsChallenge(lastChallenge);
                    info.setChallengeUrl(lastChallengeUrl);
                    info.setChallengeImageUrl(lastChallengeImageUrl);
                    info.setChallengeId(lastChallengeId);
                    info.setChallengePageId(lastChallengePageId);
                    PaintModel.getInstance().setPaintInfo(info);
                    PaintModel.getInstance().savePaintInfo(getApplicationContext());
                    PaintFragment paintFragment = new PaintFragment();
                    // replace is used here, whereas the normal path uses add. Replace first
                    // removes any fragment already in the content container before the paint
                    // fragment goes in.
                    transaction = getFragmentManager().beginTransaction()
                            .replace(android.R.id.content, paintFragment, "paint_fragment");
                } else {
                    // Mirrors the tutorial path field for field, except that tutorialMode and the
                    // tutorial file path are left unset.
                    info.setLocalMode(localMode);
                    info.setFileName(fileName);
                    info.setArtworkId(artworkId);
                    info.setPageId(pageId);
                    info.setContentsType(type);
                    info.setWidth(width);
                    info.setHeight(height);
                    info.setDpi(dpi);
                    info.setIsRestart(false);
                    info.setVersion(version);
                    if (!version.equals(0L) && !StringUtils.isEmpty(versionSrcUrl)) {
                        info.setSrcUrl(versionSrcUrl);
                    }
                    info.setIsChallenge(challengeMode);
                    info.setChallengeUrl(challengeUrl);
                    info.setChallengeImageUrl(challengeImageUrl);
                    info.setChallengeId(challengeId);
                    info.setChallengePageId(challengePageId);
                    PaintModel.getInstance().setPaintInfo(info);
                    PaintModel.getInstance().savePaintInfo(getApplicationContext());
                    PaintFragment paintFragment = new PaintFragment();
                    transaction = getFragmentManager().beginTransaction()
                            .add(android.R.id.content, paintFragment, "paint_fragment");
                }
                // One commit serves both non-tutorial paths. It is asynchronous, and unlike the
                // tutorial path it is not followed by executePendingTransactions.
                transaction.commit();
            }
        }
        // Runs on every creation, including recreation, after whichever fragment branch was taken.
        clearSaveFrequentlyAlert();
        // Fonts are loaded only on a fresh start, when there is no saved state. A recreated
        // activity skips the reload.
        if (bundle == null) {
            FontManager.getInstance().loadFonts(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown, which pairs with the true set in onCreate.
        JumpPaintApp.isPainting = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PaintFragment fragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
        // The back key goes through onBackPressed, and so through the registered callback, to
        // handleBackPressed. Execution then continues into the checks below rather than returning
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // && binds tighter than ||. Any key that is not a volume key goes to onSonarPenKey, and so
        // does a volume key when "pref_invalid_volume_key" is true. The result is false when no
        // fragment exists, which leaves the event to default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                || Prefs.getBooleanPref(getApplicationContext(), "pref_invalid_volume_key", false)) {
            return fragment != null && fragment.onSonarPenKey(event);
        }
        // With the preference off, a volume key is turned into undo or redo and consumed by
        // returning true, so the system does not change the volume. Example: KEYCODE_VOLUME_UP
        // with the preference false calls handleUndoRedo(KEYCODE_VOLUME_UP) and returns true.
        fragment.handleUndoRedo(keyCode);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PaintFragment fragment = (PaintFragment) getFragmentManager().findFragmentByTag("paint_fragment");
        // Every key release, volume keys included, goes only to onSonarPenKey. Without a fragment
        // it returns false.
        return fragment != null && fragment.onSonarPenKey(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Each pause removes the single registration made
        // by the preceding resume.
        unregisterReceiver(materialDownloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver listens for this one action string only. RECEIVER_EXPORTED lets broadcasts
        // sent from outside the app reach it. Registering it again on every resume is balanced by
        // the unregister in onPause.
        IntentFilter filter = new IntentFilter("com.brivoro.name.android.brivoro.paint.tablet.material_download");
        ContextCompat.registerReceiver(this, materialDownloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }
}
