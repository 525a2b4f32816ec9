/*
 * Pushes paint-engine state through static PaintActivity calls, drawing on stored preferences,
 * drawable resources and display density. Some helpers restore a known baseline tool, snap,
 * gradient and selection state and load operation icons. Others map user preferences onto engine
 * flags and static tool fields, or apply a comic guide and background. A further group builds snap
 * icon bitmaps and list entries. Nearly all state lives in PaintActivity and the tool classes
 * rather than here, so results depend on what those calls already hold.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.brivoro.android.jumppaint.JumpPaintApp;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.ComicInfo;
import com.brivoro.android.jumppaint.model.SnapEntry;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import paint.tool.CurveTool;
import paint.tool.PenTool;
import paint.tool.SnapStrokeTool;

/**
 * Paintに関する設定のヘルパー
 */
public abstract class PaintSettings {

    /**
     * スナップモードをstep値に変換
     *
     * @param snapMode スナップモード
     * @return step値
     */
    static public int snapModeToStep(int snapMode) {
        // Maps a snap mode to a step count; for example, mode 3 gives 8. Any value outside 1 to 5,
        // including 0 and 1000, falls into the shared group that returns 0.
        switch (snapMode) {

            case 5:
                return 15;
            case 4:
                return 12;
            case 3:
                return 8;
            case 2:
                return 4;
            case 1:
                return 2;
            default:
            case 0:
            case 1000:
                return 0;
        }
    }


    /**
     * スナップ一覧のリストを取得
     *
     * @param c Context
     * @return スナップ一覧のリスト
     */
    static public List getSnapList(Context c) {
        // The count is read once, and snap IDs 0 to count minus one are queried by index.
        int nSnapNum = PaintActivity.nGetSnapCount();

        List<SnapEntry> strings = new ArrayList<>();

        SnapEntry item;
        for (int nID = 0; nID < nSnapNum; nID++) {
            int nSnapMode = PaintActivity.nGetSavedSnapMode(nID);
            String name = PaintActivity.nGetSnapName(nID);

            // StringUtils.isEmpty is true for both null and an empty string, so either case shows
            // the localized no-name label.
            if (StringUtils.isEmpty(name)) {
                name = c.getString(R.string.no_name);
            }

            // Modes 2 and 3 share the circle icon. Any other mode adds no entry, so list positions
            // can drift from snap IDs: if ID 1 has mode 7, list position 1 holds ID 2.
            switch (nSnapMode) {
                case 0:
                    item = new SnapEntry(R.drawable.ic_snap_para, name);
                    strings.add(item);
                    break;
                case 1:
                    item = new SnapEntry(R.drawable.ic_snap_radial, name);
                    strings.add(item);
                    break;
                case 2:
                    item = new SnapEntry(R.drawable.ic_snap_circle, name);
                    strings.add(item);
                    break;
                case 3:
                    item = new SnapEntry(R.drawable.ic_snap_circle, name);
                    strings.add(item);
                    break;
                case 4:
                    item = new SnapEntry(R.drawable.ic_snap_four, name);
                    strings.add(item);
                    break;
                default:
                    break;
            }
        }

        // The return type is a raw List, but every element added is a SnapEntry.
        return strings;
    }


    /**
     * 描画系設定をリセット
     *
     * @param c Context
     */
    static public void resetPaintState(Context c) {
        // A pending transform is cancelled and quick mask turned off before the selection is
        // cleared and the tool switched. A second, unconditional cancel follows the margin
        // settings.
        if (PaintActivity.nSelectTransforming()) {
            PaintActivity.nCancelSelectTransform();
        }
        if (PaintActivity.nQuickMask()) {
            PaintActivity.nSetQuickMask(false);
        }
        PaintActivity.nSelectClear();
        // Tool 0 and division margins of 10 form the baseline that the reset restores.
        PaintActivity.nSetTool(0);
        PaintActivity.nSetDivWidthMargin(10);
        PaintActivity.nSetDivHeightMargin(10);

        PaintActivity.nCancelSelectTransform();

        // 素材ペースト・転写をきっちりキャンセルする
        PaintActivity.nMaterialPasteCancel();

        //ブラシの描画モード、スナップモードのリセット
        PaintActivity.nSetBrushDraw(0);
        // Brush draw mode and snap mode both return to 0, which snapModeToStep maps to a step of
        // 0.
        PaintActivity.nSetSnapMode(0);

        //グラデーションモード、グラデーションフィルのリセット
        PaintActivity.nSetGradMode(0);
        PaintActivity.nSetGradFill(0);

        //筆圧ガンマの設定
        PaintActivity.nSetPressureGamma(1.0f);

        //ブラシのリサンプリングの設定
        PaintActivity.nSetBrushInterpolate(true);

        // 画像素材操作アイコンの設定
        int[] resArray = {R.drawable.material_op_rot, R.drawable.material_op_flip, R.drawable.material_op_up, R.drawable.material_op_down, R.drawable.material_op_delete, R.drawable.material_op_prop,};

        // The six passes match the six entries of resArray, so slot i gets rotate, flip, up, down,
        // delete and properties in that order. The density is set before each icon is handed over.
        for (int i = 0; i < 6; i++) {
            double density = c.getResources().getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), resArray[i]);
            PaintActivity.nSetMaterialOpIconDensity(density);
            PaintActivity.nSetMaterialOpIcon(i, bitmap);
        }

        // 曲線バーの高さ
        PaintActivity.nSetCurveBarHeight((int) (16 * c.getResources().getDisplayMetrics().density));

        //マルチスレッドの設定
        if (Runtime.getRuntime().availableProcessors() >= 4) {
            // Four or more reported cores turn multithreading on; a two-core device gets false.
            PaintActivity.nSetMultiThread(true);
        }else{
            PaintActivity.nSetMultiThread(false);
        }

        //筆圧ガンマの設定
        PaintActivity.nSetPressureGamma(1.0f);

        // グリッドやピクセルグリッドの表示設定に基づく表示
        boolean isDisplayGrid = Prefs.getBooleanPref(c, "pref_grid_display", false);
        // Grid and pixel-grid display both default to off when the preference has never been
        // stored.
        boolean isDisplayPixelGrid = Prefs.getBooleanPref(c, "pref_pixel_grid_display", false);
        PaintActivity.nSetGridEnable(isDisplayGrid);
        PaintActivity.nSetPixelGrid(isDisplayPixelGrid);

        //スナップの初期化
        PaintActivity.nInitSnap();
    }

    /**
     * 各種設定値を適用
     *
     * @param c Context
     */
    public static void applyPreferences(Context c) {
        // アンカーのヒットレンジ
        PaintActivity.nSetAnchorRange((int) (16 * c.getResources().getDisplayMetrics().density));

        // アンチエイリアスの設定
        boolean isInvalidAa = Prefs.getBooleanPref(c, "pref_invalid_aa", false);
        // One preference controls six anti-alias switches, inverted: a stored true turns
        // anti-aliasing off for brush, fill, bucket, selection, wand and selection pen.
        PaintActivity.nSetBrushAA(!isInvalidAa);
        PaintActivity.nSetFillAA(!isInvalidAa);
        PaintActivity.nSetBucketAA(!isInvalidAa);
        PaintActivity.nSetSelectAA(!isInvalidAa);
        PaintActivity.nSetSelectWandAA(!isInvalidAa);
        PaintActivity.nSetSelectPenAA(!isInvalidAa);


        // グリッドやピクセルグリッドの表示設定に基づく表示
        boolean isDisplayGrid = Prefs.getBooleanPref(c, "pref_grid_display", false);
        boolean isDisplayPixelGrid = Prefs.getBooleanPref(c, "pref_pixel_grid_display", false);
        PaintActivity.nSetGridEnable(isDisplayGrid);
        PaintActivity.nSetPixelGrid(isDisplayPixelGrid);

        // 筆圧設定
        boolean isEnable = Prefs.getBooleanPref(c, "pref_use_pressure", false);
        // The chained assignment gives both static pressure fields the same value.
        SnapStrokeTool.usePressureSensor = PenTool.usePressure = isEnable;

        // 手のひら接触対策
        boolean enableRejection = Prefs.getBooleanPref(c, "pref_use_palm_rejection", false);
        // With palm rejection on, CurveTool's small hit area flag is set.
        CurveTool.smallHitArea = enableRejection;

        // 描画エリアリセット確認ダイアログ対応
        boolean deleted = Prefs.getBooleanPref(c, "pref_reset_confirm_dialog", false);
        // The flag works once: when it is true, it is cleared and four confirmation and notice
        // preferences are turned back on. Later calls change nothing until it is set true again.
        if (deleted) {
            Prefs.putBooleanPref(c, "pref_reset_confirm_dialog", false);

            Prefs.putBooleanPref(c, "pref_delete_layer_confirm", true);
            Prefs.putBooleanPref(c, "pref_mask_layer_notice", true);
            Prefs.putBooleanPref(c, "pref_stencil_layer_notice", true);
            Prefs.putBooleanPref(c, "pref_change_cloud_font_confirm", true);
        }
    }

    /**
     * コミックガイド・ゼロ塗り設定の適用
     *
     * @param info コミックガイド・ゼロ塗り設定
     */
    static public void applyComicGuide(ComicInfo info) {
        // With no info, the guide is hidden and the method returns before the background is
        // touched.
        if (info == null) {
            PaintActivity.nSetComicGuideVisible(false);
            return;
        }
        
        // A fixed value of 4 is passed as the guide's version argument.
        int version = 4;
        
        if (info.isTombo()) {
            PaintActivity.nSetComicGuideVisible(true);
            PaintActivity.nSetComicGuide(info.getOutSideWidth(), info.getOutSideHeight(),
                    info.getInSideWidth(), info.getInSideHeight(), info.getBleed(),
                    info.getBookCoverWidth(), info.getDpi(), version, info.isSpread());
        } else {
            PaintActivity.nSetComicGuideVisible(false);
        }

        // A clear background shows the checkerboard over white with the final flag true. Otherwise
        // only the red, green and blue bytes of the stored color are passed, and its alpha is
        // dropped.
        if (info.isBgClear()) {
            PaintActivity.nSetCheckerBG(true);
            PaintActivity.nSetDefaultBGColor(0xff, 0xff, 0xff, true);
        } else {
            PaintActivity.nSetCheckerBG(false);
            PaintActivity.nSetDefaultBGColor(Color.red(info.getColor()),
                    Color.green(info.getColor()), Color.blue(info.getColor()), false);
        }
    }

    /**
     * 楕円スナップの各ボタン画像を設定する
     */
    public static void initEllipseSnapButtons() {
        // 曲線バーのボタンサイズ
        PaintActivity.nSetCurveBarHeight((int) (40 * JumpPaintApp.getAppContext().getResources().getDisplayMetrics().density));
        // This reads back the height set just above, so the set must come first. At density 3.0
        // the bar is 120 px and each icon is 108 px square.
        int margin = (int) (PaintActivity.nCurveBarHeight() * 0.9);

        Bitmap bitmaps[] = new Bitmap[] {
                createSnapIcon(R.drawable.ic_ellipse_snap_rotate, margin),
                createSnapIcon(R.drawable.ic_ellipse_snap_flip, margin),
                createSnapIcon(R.drawable.ic_ellipse_snap_updown, margin),
                createSnapIcon(R.drawable.ic_ellipse_snap_close, margin),
        };
        // The arguments are not in array order: close, flip, up-down, then rotate.
        PaintActivity.nSetEllipseSnapButtons(bitmaps[3], bitmaps[1], bitmaps[2], bitmaps[0]);
    }

    /**
     * 楕円スナップの各ボタン画像を生成する
     */
    private static Bitmap createSnapIcon(int drawableId, int margin) {
        // The drawable is stretched to fill a square white bitmap of side margin.
        // Bitmap.createBitmap throws IllegalArgumentException when that side is 0 or less.
        Drawable drawable = ContextCompat.getDrawable(JumpPaintApp.getAppContext(), drawableId);

        int w = margin;
        int h = margin;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
