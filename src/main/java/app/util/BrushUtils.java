/*
 * Static helpers for a paint app. They convert sizes between centimetres, inches and pixels, step
 * layer blend modes, and lay out comic panel frames on the canvas. They also build Brush objects
 * from presets, files, scripts or downloaded settings, and save brush lists and favourite colours
 * as preference strings. Canvas size, dpi, comic guides and the active layer are all read through
 * static PaintActivity calls, so the results follow whatever canvas is current. The only shared
 * state is four static Paint objects, each built on the first call to its getter and then reused
 * by every caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.model.Brush;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.drive.api.json.resources.BrushMaterialDefaultSettings;
import com.brivoro.drive.api.json.resources.enums.DefaultUnit;
import com.brivoro.android.jumppaint.enums.ToolType;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated.
 */
public abstract class BrushUtils {
    /**
     * Cached Paint objects, null until the matching getter first runs; after that the same
     * instance is returned on every call, so changing one changes it for all callers.
     */
    private static Paint blackPaint, whitePaint;
    private static Paint blackRoundPaint, whiteRoundPaint;

    /**
     * Converts both dimensions to pixels with convertToPixels and accepts the size only if each
     * side is at most 20000 pixels.
     */
    public static boolean isSizeWithinLimit(double width, double height,
      int dpi, DefaultUnit unit) {
        int wPixel = convertToPixels(width, dpi, unit);
        int hPixel = convertToPixels(height, dpi, unit);
        // Equality passes: a side of exactly 20000 pixels is within the limit.
        int maxSize = 20000;
        return wPixel <= maxSize && hPixel <= maxSize;
    }

    /**
     * Only an upper bound is compared, so 2400 itself is accepted.
     */
    public static boolean isValidResolution(int resolution) {
        return resolution <= 2400;
    }

    /**
     * Parses with BigDecimal rather than Integer so text beyond int range still parses and can be
     * range-checked instead of failing on overflow. The argument must not be null, because only
     * NumberFormatException is caught.
     */
    public static boolean isValidIntString(Context context, String sInt) {
        try {
            BigDecimal value = new BigDecimal(sInt);
            // isWithinIntRange checks only the upper bound, so the lower bound against
            // Integer.MIN_VALUE is added here. For example, "2147483648" fails the first test and
            // "-2147483649" fails the second.
            return isWithinIntRange(context, value)
              && value.compareTo(new BigDecimal(Integer.MIN_VALUE)) >= 0;
        } catch (NumberFormatException e) {
            // Non-numeric text, including the empty string, lands here and is rejected.
            return false;
        }
    }

    /**
     * Compares only against Integer.MAX_VALUE; the context argument is not read, and the lower
     * bound is left to the caller.
     */
    public static boolean isWithinIntRange(Context context, BigDecimal value) {
        return value.compareTo(new BigDecimal(Integer.MAX_VALUE)) <= 0;
    }

    /**
     * Adds comic panel frames through nAddMaterialKoma, passing position and pos through unchanged
     * to every call. With a visible comic guide, panels fill the guide's inner area on one page,
     * or on two pages when jinbei is true. Without a guide, panels fill the canvas inside a
     * margin. When pos2 is true, each page gets a short top strip plus a panel below it; otherwise
     * each page gets one panel.
     */
    public static void addPanelLayout(boolean jinbei, int position,
      boolean pos, boolean pos2) {
        //!< 自動割り付け
        double comicXY[] = PaintActivity.nGetComicGuideInside();
        // The guide is used only when it is visible and both inner dimensions are non-zero;
        // otherwise the full-canvas branch below runs.
        boolean bWakuhameGuide = PaintActivity.nGetComicGuideVisible();

        //Process comic frame guide if there is an inner comic area
        if (bWakuhameGuide && comicXY[0] != 0 && comicXY[1] != 0) {
            // Every guide measurement is converted to pixels at the canvas dpi, using unit code 1,
            // before any position is computed.
            int dpi = PaintActivity.nGetDpi();
            int unit = 1; //cm
            double comicGaiXY[] = PaintActivity.nGetComicGuideOutside();
            double comicSpineX = PaintActivity.nGetComicGuideSpineWidth();

            int comicInsideWidth = PaintActivity.nCalcPixelSize(comicXY[0],
              dpi, unit);
            int comicInsideHeight = PaintActivity.nCalcPixelSize(comicXY[1],
              dpi, unit);
            int comicOutsideWidth = PaintActivity.nCalcPixelSize(comicGaiXY[0],
              dpi, unit);
            int comicOutsideHeight = PaintActivity.nCalcPixelSize(
              comicGaiXY[1], dpi, unit);
            int comicSpineWidth = PaintActivity.nCalcPixelSize(comicSpineX,
              dpi, unit);

            // kParam1..kParam4 carry x, y, width and height for each nAddMaterialKoma call, and
            // are reused from one panel to the next.
            int kParam1, kParam2, kParam3, kParam4;
            if (pos2) {
                // The top strip is a tenth of the inner height, and the gap below it is a
                // thirtieth of the canvas width. For example, an inner height of 3000 px and a
                // canvas width of 2400 px give a 300 px strip and an 80 px gap.
                int modernHeight = comicInsideHeight/10;
                int modernMarginV = PaintActivity.nWidth()/30;
                int modernPositionH3;
                int modernPositionV3;

                //1段目横位置・縦位置
                if (jinbei) {
                    // Centres a two-page spread on the canvas. With a canvas width of 2000, inside
                    // 800, outside 900 and spine 100, the first page's x is 1000-450-400-50 = 100.
                    // The second page then starts at 100+900+100 = 1100, leaving 100 px on each
                    // side. Each term is divided by 2 separately, so odd sizes can shift the
                    // result by a pixel.
                    modernPositionH3 = PaintActivity.nWidth()/2 - comicOutsideWidth/2 - comicInsideWidth/2 - comicSpineWidth/2;
                    modernPositionV3 = PaintActivity.nHeight()/2 - comicInsideHeight/2;
                } else {
                    // A single page is simply centred on the canvas.
                    modernPositionH3 = (PaintActivity.nWidth() - comicInsideWidth)/2;
                    modernPositionV3 = (PaintActivity.nHeight() - comicInsideHeight)/2;
                }

                //paste panel a
                kParam1 = modernPositionH3;
                // Panel a is the top strip: full inner width at the page's top-left corner.
                kParam2 = modernPositionV3;
                kParam3 = comicInsideWidth;
                kParam4 = modernHeight;
                PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);

                //2nd paneis adjustments
                if (jinbei) {
                    //2枚目横位置
                    kParam1 = modernPositionH3 + comicOutsideWidth + comicSpineWidth;
                    // The second page's strip keeps the same y and size; only x moves by one
                    // outside width plus the spine.
                    kParam2 = modernPositionV3;
                    kParam3 = comicInsideWidth;
                    kParam4 = modernHeight;
                    //paste panel b
                    PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);

                    //3rd paneis adjustment
                    kParam1 = modernPositionH3;
                    kParam2 = modernPositionV3 + modernHeight + modernMarginV;
                    kParam3 = comicInsideWidth;
                    // The lower panel takes the inner height left after the strip and the gap, so
                    // strip, gap and panel together end exactly at the inner bottom edge.
                    kParam4 = comicInsideHeight - (modernHeight + modernMarginV);
                    //paste panel c
                    PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);

                    //paste panel d, below the 2nd one
                    kParam1 = modernPositionH3 + comicOutsideWidth + comicSpineWidth;
                    // Only x changes here; panel d reuses the y, width and height just set for
                    // panel c, so those assignments must stay before this call.
                    PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);
                } else {
                    // Single-page version of the lower panel, with the same strip and gap
                    // arithmetic as panel c.
                    kParam1 = modernPositionH3;
                    kParam2 = modernPositionV3 + modernHeight + modernMarginV;
                    kParam3 = comicInsideWidth;
                    kParam4 = comicInsideHeight - (modernHeight + modernMarginV);
                    //paste panel b
                    PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);
                }
            } else {
                //!< 1段
                if (jinbei) {
                    //1枚目横位置
                    kParam1 = PaintActivity.nWidth()/2 - comicOutsideWidth/2 - comicInsideWidth/2 - comicSpineWidth/2;
                    // Same two-page centring formula as the tiered layout, applied to the one
                    // full-height panel.
                    kParam2 = PaintActivity.nHeight()/2 - comicInsideHeight/2; //縦位置
                } else {
                    kParam1 = (PaintActivity.nWidth() - comicInsideWidth)/2;
                    kParam2 = (PaintActivity.nHeight() - comicInsideHeight)/2; //縦位置
                }
                // Without tiers, the panel covers the whole inner area.
                kParam3 = comicInsideWidth;
                kParam4 = comicInsideHeight;
                //paste panel a
                PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);

                // kParam1 is still the first page's x at this point, so adding outside width and
                // spine moves it to the second page. kParam2 keeps the shared y.
                if (jinbei) {
                    //2nd paneis adjustment
                    kParam1 += comicOutsideWidth + comicSpineWidth;
                    kParam3 = comicInsideWidth;
                    kParam4 = comicInsideHeight;
                    //paste panel b
                    PaintActivity.nAddMaterialKoma(kParam1, kParam2, kParam3, kParam4, position, pos);
                }
            }
        } else {
            // 全面
            int kParam5 = PaintActivity.nWidth()/30;
            // The margin is a thirtieth of the canvas width and is applied on all four sides. Here
            // kParam2 is the panel width and kParam3 the panel height, unlike the kParam1..4 order
            // used above.
            int kParam2 = PaintActivity.nWidth() - kParam5 * 2;
            int kParam3 = PaintActivity.nHeight() - kParam5 * 2;
            int kParam4;
            if (pos2) {
                // For a 3000 x 4000 canvas: margin 100, panel width 2800, full panel height 3800,
                // top strip 380.
                int topHeight = kParam3/10;
                PaintActivity.nAddMaterialKoma(kParam5, kParam5, kParam2, topHeight, position, pos);
                // The lower panel starts one margin below the strip; in the example, y =
                // 380+100+100 = 580.
                kParam4 = topHeight+kParam5+kParam5;
                // The height keeps one margin at the bottom edge: 4000-(100+580) = 3320, so the
                // panel ends at 3900.
                kParam3 = PaintActivity.nHeight()-(kParam5+kParam4);
            } else {
                // With no strip, the single panel starts one margin from the top and keeps the
                // full margin-inset height.
                kParam4 = kParam5;
            }
            PaintActivity.nAddMaterialKoma(kParam5,kParam4,kParam2,kParam3,position,pos);
        }
    }

    /**
     * Pixels = cm × dpi / 2.54, rounded half-up to a whole number. For example, 10 cm at 300 dpi
     * gives 3000/2.54 = 1181.1, which rounds to 1181.
     */
    public static BigDecimal cmToPixels(double cmValue, int dpi) {
        BigDecimal widthCm = new BigDecimal(cmValue);
        BigDecimal dpiBig = new BigDecimal(dpi);
        // new BigDecimal(2.54) holds the exact binary value of the double, which is very slightly
        // off 2.54, so a result that sits just on a .5 boundary may round differently.
        BigDecimal result = widthCm.multiply(dpiBig).divide(
          new BigDecimal(2.54), 0, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * Normalises the value to a unit the native pixel calculation takes. Millimetres become
     * centimetres with unit code 1, for example 210 mm to 21.0 cm. DefaultUnit.MIN values are
     * divided by 1000 and sent with unit code 2. Any other unit, including null, is treated as
     * pixels already.
     */
    public static int convertToPixels(double value, int dpi, DefaultUnit unit) {
        int nUnit;
        double nValue = value;
        if (DefaultUnit.MM.equals(unit)) {
            nUnit = 1; //cm
            nValue = nValue/10;
        } else if (DefaultUnit.MIN.equals(unit)) {
            nUnit = 2; //inch
            nValue = nValue/1000;
        } else {
            // The pixel case truncates toward zero, so 99.9 becomes 99 instead of rounding.
            return (int)nValue;
        }

        return PaintActivity.nCalcPixelSize(nValue, dpi, nUnit);
    }

    /**
     * Cm = pixels × 2.54 / dpi, kept to two decimals with half-up rounding. For example, 350 px at
     * 350 dpi gives 2.54.
     */
    public static BigDecimal pixelsToCm(double pixelVal, int dpi) {
        BigDecimal pixels = new BigDecimal(pixelVal);
        // A dpi of zero or below is raised to 1, so the division can never be by zero.
        BigDecimal dpiBig = new BigDecimal(Math.max(dpi, 1));
        BigDecimal result = pixels.multiply(new BigDecimal(2.54)).divide(
          dpiBig, 2, BigDecimal.ROUND_HALF_UP);
        return result;
    }

    /**
     * Returns the blend mode after val. Past 2, each step adds 2, so 3 goes to 5 and mode 4 is
     * skipped. Mode 17 wraps back to 0. Below 3 the step is 1, as in 1 to 2.
     */
    public static int getNextBlendMode(int val) {
        int newVal = val + 1;
        if (val == 17) {
            newVal = 0;
        } else if ( val > 2) {
            newVal += 1;
        }

        return newVal;
    }

    /**
     * Inverse of getNextBlendMode, reading the active layer's current mode. 0 wraps to 17, modes
     * above 3 step down by 2 (for example 5 to 3, skipping 4), and 1 to 3 step down by 1.
     */
    public static int getPrevLayerBlendMode() {
        int iOldBlendMode = PaintActivity.nGetLayerBlend(
          PaintActivity.nGetActiveLayer());

        int iNewBlendMode;
        if (iOldBlendMode == 0) {
            iNewBlendMode = 17;
        } else if (iOldBlendMode > 3) {
            iNewBlendMode = iOldBlendMode - 2;
        } else {
            iNewBlendMode = iOldBlendMode - 1;
        }

        return iNewBlendMode;
    }

    /**
     * Folders are left alone; only a non-folder active layer found in mode 0 is moved to mode 1.
     */
    public static void ensureLayerBlend() {
         //!< 0..スルー モード レイヤーに設定されないようにガード
        if (!PaintActivity.isActiveLayerFolder()
          && PaintActivity.nGetLayerBlend(PaintActivity.nGetActiveLayer()) == 0) {
            PaintActivity.nSetLayerBlend(PaintActivity.nGetActiveLayer(), 1);
        }
    }

    /**
     * Converts between unit codes through the native size calculators and rounds by target unit:
     * code 1 to two decimals, code 2 to three, and anything else to whole pixels.
     */
    public static double convertUnit(double value, int dpi, int fromUnit, int toUnit) {
        BigDecimal result;
        if (fromUnit == toUnit) {
            // When the units already match, the native calls are skipped and the value is only
            // rounded to a whole number.
            result = new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP);
            return result.doubleValue();
        }

        if (toUnit == 1) { //cm
            result = new BigDecimal(PaintActivity.nCalcCmSize(value, dpi, fromUnit));
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
        } else if (toUnit == 2) { //inch
            result = new BigDecimal(PaintActivity.nCalcInchSize(value, dpi, fromUnit));
            result = result.setScale(3, BigDecimal.ROUND_HALF_UP);
        } else {
            // Any toUnit other than 1 or 2 takes this pixel path.
            result = new BigDecimal(PaintActivity.nCalcPixelSize(value, dpi, fromUnit));
            result = result.setScale(0, BigDecimal.ROUND_HALF_UP);
        }

        return result.doubleValue();
    }

    /**
     * Builds a type 3 brush from a bitmap just drawn by the user. The bitmap is written as a PNG
     * and the brush is given both the file name and the in-memory Bitmap.
     */
    public static Brush createBitmapBrush(Context context, Long brushArtworkId,
      String name, Bitmap drawnBitmap) {
        // type 3: bitmap brush
        Brush b = new Brush(3, true, false, false, 5.0f, 0.0f, 1.0f, name);

        // File names are "b" plus the current millisecond time, so two calls in the same
        // millisecond would get the same name.
        String fileName = "b" + System.currentTimeMillis();
        // The boolean result of the save is not checked here, so the brush is returned even if
        // writing failed.
        PaintFileUtils.saveBitmapPng(context, fileName, drawnBitmap);
        b.mArtworkId = brushArtworkId;
        b.mBitmapName = fileName;
        b.mBitmap = drawnBitmap;
        // convertBrush runs last, after the artwork id, file name and bitmap fields are set.
        b.convertBrush();

        return b;
    }

    /**
     * Create a new Brush from existing Brush settings and given name and
     * brush id.
     *
     * @param context The Context for this new Brush
     * @param newName The name for the new Brush
     * @param newBrushId Artwork id for the new Brush
     * @param originalSettings The original brush settings
     * @param scriptContent Content of a script file. Used only if
     *                      the original settings is of type SCRIPT.
     * @param bitmapImage a Bitmap image for the brush
     * @param originalBitmapName name of the original bitmap image
     *                           used in the brush
     * @return A new brush, or null if its bitmap or script could not be set up
     */
    public static Brush createBrushFromSettings(Context context, String newName,
      Long newBrushId, BrushMaterialDefaultSettings originalSettings,
      String scriptContent, Bitmap bitmapImage, String originalBitmapName) {
        // The common fields are filled first and the type-specific ones in the switch below.
        // getWidth, getMinWidthRatioPercent and getOpacityPercent are unboxed without null checks,
        // so settings must supply all three.
        Brush bb = new Brush();
        bb.mPressWidth = originalSettings.getWidthByPressure();

        bb.mName = newName;
        bb.mArtworkId = newBrushId;

        if (originalSettings.getOpacityByPressure() != null) {
            bb.mPressTrans = originalSettings.getOpacityByPressure();
        }
        bb.mSoftEdge = false;
        bb.mR = originalSettings.getWidth().longValue();
        // The cast applies to the long before the division, so float division keeps the fraction:
        // a ratio of 30 percent becomes 0.3f instead of 0.
        bb.mMinR = (float) originalSettings.getMinWidthRatioPercent().longValue()/100;
        bb.mOpaque = (float) originalSettings.getOpacityPercent().longValue()/100;
        // A null name falls back to the settings label; it is checked after mName was assigned, so
        // the label wins only in that case.
        if (newName == null) {
            bb.mName = originalSettings.getLabel();
        }
        bb.mBrushVersion = 1;

        // Sentinel -1 means no deferred type. SMUDGE and AIR_BRUSH set this instead of mType, and
        // it is applied after the switch.
        int type = -1;
        switch (originalSettings.getType()) {
            case BITMAP: {
                // Each bitmap-based case follows the same bitmap rule. A bitmap passed in is
                // always saved as a new PNG, even when an original name is given. An existing file
                // under mdp_brush is referenced only when there is no bitmap and the name is
                // non-empty. An empty name with no bitmap returns null.
                bb.mType = 3;

                //Check for bitmap image content
                if (StringUtils.isEmpty(originalBitmapName) || bitmapImage != null) {
                    if (bitmapImage == null) {
                        return null;
                    }
                    //Save the bitmap image to a file
                    String bmpName = "b" + System.currentTimeMillis();
                    // A failed save returns null, so no brush is returned that points at a missing
                    // file.
                    if (!PaintFileUtils.saveBitmapPng(context, bmpName, bitmapImage)) {
                        return null;
                    }
                    bb.mBitmapName = bmpName;
                } else {
                    // Stored as an absolute path, while the freshly saved case above stores only
                    // the bare "b…" file name.
                    bb.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + originalBitmapName;
                }

                // Newer settings carry an explicit angle and random range. Older ones carry only
                // an on/off random-rotate flag, which the else branch maps onto a default angle of
                // 50 with randomness of 100 for flag 1 and 0 otherwise.
                if (originalSettings.getRotateAngle() != null) {
                    bb.mOptionBmp1_Angle = originalSettings.getRotateAngle().intValue();
                    if (originalSettings.getRotateRandomRange() != null) {
                        bb.mOptionBmp2_Random = originalSettings.getRotateRandomRange().intValue();
                    }
                } else {
                    // When the random-rotate flag is also null, mOptionBmp2_Random keeps whatever
                    // value the Brush constructor gave it.
                    bb.mOptionBmp1_Angle = 50;
                    if (originalSettings.getRandomRotate() != null) {
                        if (originalSettings.getRandomRotate().longValue() == 1) {
                            bb.mOptionBmp2_Random = 100;
                        } else {
                            bb.mOptionBmp2_Random = 0;
                        }
                    }
                }

                // Optional values that are null keep the Brush defaults, while colour and hue
                // jitter, and rotate, are forced to 0 when missing.
                if (originalSettings.getSpacing() != null) {
                    bb.mOptionBmp0_Interval = originalSettings.getSpacing().intValue();
                }

                if (originalSettings.getRotate() != null) {
                    bb.mOptionBmp1_Rotate = originalSettings.getRotate().intValue();
                } else {
                    bb.mOptionBmp1_Rotate = 0;
                }

                if (originalSettings.getApplyForegroundColor() != null) {
                    bb.mOptionBmp3_Apply = originalSettings.getApplyForegroundColor().intValue();
                }

                if (originalSettings.getColorJitter() != null) {
                    bb.mOptionBmp4_CJ = originalSettings.getColorJitter().intValue();
                } else {
                    bb.mOptionBmp4_CJ = 0;
                }

                if (originalSettings.getHueJitter() != null) {
                    bb.mOptionBmp5_HJ = originalSettings.getHueJitter().intValue();
                } else {
                    bb.mOptionBmp5_HJ = 0;
                }

                break;
            }

            case BITMAP_SCATTER: {
                // Scatter brush, type 4: same bitmap rule and angle fallback as the bitmap case,
                // but written to the Scat option fields.
                bb.mType = 4;

                //Check for bitmap image content
                if (StringUtils.isEmpty(originalBitmapName) || bitmapImage != null) {
                    if (bitmapImage == null) {
                        return null;
                    }
                    //Save the bitmap image to a file
                    String bmpName = "b" + System.currentTimeMillis();
                    if (!PaintFileUtils.saveBitmapPng(context, bmpName, bitmapImage)) {
                        return null;
                    }
                    bb.mBitmapName = bmpName;
                } else {
                    bb.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + originalBitmapName;
                }

                // Here getRotate is read only when an explicit angle exists; in the legacy branch
                // "along" is forced to 0 and particleRotate maps to 100 or 0.
                if (originalSettings.getRotateAngle() != null) {
                    bb.mOptionScat3_Angle = originalSettings.getRotateAngle().intValue();
                    if (originalSettings.getRotateRandomRange() != null) {
                        bb.mOptionScat3_Rotate = originalSettings.getRotateRandomRange().intValue();
                    }

                    if(originalSettings.getRotate() != null) {
                        bb.mOptionScat3_Along = originalSettings.getRotate().intValue();
                    }
                } else {
                    bb.mOptionScat3_Angle = 50;
                    bb.mOptionScat3_Along = 0;
                    if (originalSettings.getParticleRotate() != null) {
                        if (originalSettings.getParticleRotate().longValue() == 1) {
                            bb.mOptionScat3_Rotate = 100;
                        } else {
                            bb.mOptionScat3_Rotate = 0;
                        }
                    }
                }

                if (originalSettings.getScatterStrength() != null) {
                    bb.mOptionScat0_Strong = originalSettings.getScatterStrength().intValue();
                }

                if (originalSettings.getParticleSize() != null) {
                    bb.mOptionScat1_Size = originalSettings.getParticleSize().intValue();
                }

                if (originalSettings.getParticleRandom() != null) {
                    bb.mOptionScat2_Random = originalSettings.getParticleRandom().intValue();
                }

                if (originalSettings.getApplyForegroundColor() != null) {
                    bb.mOptionScat4_Apply = originalSettings.getApplyForegroundColor().intValue();
                }

                if (originalSettings.getColorJitter() != null) {
                    bb.mOptionScat5_CJ = originalSettings.getColorJitter().intValue();
                } else {
                    bb.mOptionScat5_CJ = 0;
                }

                if (originalSettings.getHueJitter() != null) {
                    bb.mOptionScat6_HJ = originalSettings.getHueJitter().intValue();
                } else {
                    bb.mOptionScat6_HJ = 0;
                }

                break;
            }

            case BITMAP_SCATTER_WATER_COLOR: {
                // Watercolour scatter, type 6: it mirrors the scatter case into the ScatWc fields
                // and takes colour mix and load instead of foreground colour and jitter.
                bb.mType = 6;

                //Check for bitmap image content
                if (StringUtils.isEmpty(originalBitmapName) || bitmapImage != null) {
                    if (bitmapImage == null) {
                        return null;
                    }
                    //Save the bitmap image to a file
                    String bmpName = "b" + System.currentTimeMillis();
                    if (!PaintFileUtils.saveBitmapPng(context, bmpName, bitmapImage)) {
                        return null;
                    }
                    bb.mBitmapName = bmpName;
                } else {
                    bb.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + originalBitmapName;
                }

                if (originalSettings.getRotateAngle() != null) {
                    bb.mOptionScatWc3_Angle = originalSettings.getRotateAngle().intValue();
                    if (originalSettings.getRotateRandomRange() != null) {
                        bb.mOptionScatWc3_Rotate = originalSettings.getRotateRandomRange().intValue();
                    }

                    if(originalSettings.getRotate() != null) {
                        bb.mOptionScatWc3_Along = originalSettings.getRotate().intValue();
                    }
                } else {
                    bb.mOptionScatWc3_Angle = 50;
                    bb.mOptionScatWc3_Along = 0;
                    if (originalSettings.getParticleRotate() != null) {
                        if (originalSettings.getParticleRotate().longValue() == 1) {
                            bb.mOptionScatWc3_Rotate = 100;
                        } else {
                            bb.mOptionScatWc3_Rotate = 0;
                        }
                    }
                }

                if (originalSettings.getScatterStrength() != null) {
                    bb.mOptionScatWc0_Strong = originalSettings.getScatterStrength().intValue();
                }

                if (originalSettings.getParticleSize() != null) {
                    bb.mOptionScatWc1_Size = originalSettings.getParticleSize().intValue();
                }

                if (originalSettings.getParticleRandom() != null) {
                    bb.mOptionScatWc2_Random = originalSettings.getParticleRandom().intValue();
                }

                // Blend and load colours share the names used by the plain watercolour case but go
                // into the ScatWc fields.
                if (originalSettings.getBlendColor() != null) {
                    bb.mOptionScatWc4_Mix = originalSettings.getBlendColor().intValue();
                }

                if (originalSettings.getLoadColor() != null) {
                    bb.mOptionScatWc5_Load = originalSettings.getLoadColor().intValue();
                }

                break;
            }

            case BITMAP_WATER_COLOR: {
                // Bitmap watercolour, type 11: it reuses the Bmp angle, spacing and rotate fields
                // of the bitmap case and adds the shared watercolour mix and load fields.
                bb.mType = 11;

                //Check for bitmap image content
                if (StringUtils.isEmpty(originalBitmapName) || bitmapImage != null) {
                    if (bitmapImage == null) {
                        return null;
                    }
                    //Save the bitmap image to a file
                    String bmpName = "b" + System.currentTimeMillis();
                    if (!PaintFileUtils.saveBitmapPng(context, bmpName, bitmapImage)) {
                        return null;
                    }
                    bb.mBitmapName = bmpName;
                } else {
                    bb.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + originalBitmapName;
                }

                if (originalSettings.getRotateAngle() != null) {
                    bb.mOptionBmp1_Angle = originalSettings.getRotateAngle().intValue();
                    if (originalSettings.getRotateRandomRange() != null) {
                        bb.mOptionBmp2_Random = originalSettings.getRotateRandomRange().intValue();
                    }
                } else {
                    bb.mOptionBmp1_Angle = 50;
                    if (originalSettings.getRandomRotate() != null) {
                        if (originalSettings.getRandomRotate().longValue() == 1) {
                            bb.mOptionBmp2_Random = 100;
                        } else {
                            bb.mOptionBmp2_Random = 0;
                        }
                    }
                }

                if (originalSettings.getSpacing() != null) {
                    bb.mOptionBmp0_Interval = originalSettings.getSpacing().intValue();
                }

                if (originalSettings.getRotate() != null) {
                    bb.mOptionBmp1_Rotate = originalSettings.getRotate().intValue();
                } else {
                    bb.mOptionBmp1_Rotate = 0;
                }

                if (originalSettings.getBlendColor() != null) {
                    bb.mOptionWcMix = originalSettings.getBlendColor().intValue();
                }

                if (originalSettings.getLoadColor() != null) {
                    bb.mOptionWcLoad = originalSettings.getLoadColor().intValue();
                }

                break;
            }

            case BITMAP_PATTERN: {
                // Pattern brush, type 12: same bitmap rule; fade-out sets mSoftEdge and the
                // displacement settings fill the Ptn fields.
                bb.mType = 12;

                //Check for bitmap image content
                if (StringUtils.isEmpty(originalBitmapName) || bitmapImage != null) {
                    if (bitmapImage == null) {
                        return null;
                    }
                    //Save the bitmap image to a file
                    String bmpName = "b" + System.currentTimeMillis();
                    if (!PaintFileUtils.saveBitmapPng(context, bmpName, bitmapImage)) {
                        return null;
                    }
                    bb.mBitmapName = bmpName;
                } else {
                    bb.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + originalBitmapName;
                }

                if (originalSettings.getFadeOut() != null) {
                    bb.mSoftEdge = originalSettings.getFadeOut();
                }

                if (originalSettings.getApplyForegroundColor() != null) {
                    bb.mOptionPtn_Apply = originalSettings.getApplyForegroundColor().intValue();
                }

                // Direction-fixed, direction and distance percentages are each copied only when
                // present.
                if (originalSettings.getDisplaceDirectionFixed() != null) {
                    bb.mOptionPtn_Direction_fix = originalSettings.getDisplaceDirectionFixed().intValue();
                }

                if (originalSettings.getDisplaceDirectionPercent() != null) {
                    bb.mOptionPtn_Direction = originalSettings.getDisplaceDirectionPercent().intValue();
                }

                if (originalSettings.getDisplaceDistancePercent() != null) {
                    bb.mOptionPtn_Random = originalSettings.getDisplaceDistancePercent().intValue();
                }

                break;
            }

            case BLUR: {
                // Blur, type 7; only the intensity is copied, and only when present.
                bb.mType = 7;

                if (originalSettings.getBlurIntensity() != null) {
                    bb.mOptionBlur_Strong = originalSettings.getBlurIntensity().intValue();
                }

                break;
            }

            case EDGE: {
                // Edge brush, type 10, with an optional edge width.
                bb.mType = 10;

                if (originalSettings.getEdgeWidth() != null) {
                    bb.mEdgeWidth = originalSettings.getEdgeWidth().intValue();
                }

                break;
            }

            case ERASER: {
                // Eraser, type 5; fade-out overrides the mSoftEdge false set before the switch.
                bb.mType = 5;
                if (originalSettings.getFadeOut() != null) {
                    bb.mSoftEdge = originalSettings.getFadeOut();
                }

                break;
            }

            case PEN: {
                // Pen, type 0; the force fade-in/out flag goes to mIriNuki when present.
                bb.mType = 0;
                if (originalSettings.getForceFadeInOut() != null) {
                    bb.mIriNuki = originalSettings.getForceFadeInOut();
                }

                break;
            }

            case SMUDGE: {
                // Deferred through the sentinel; the mType assignment after the switch sets 8.
                type = 8;
                break;
            }

            case WATER_COLOR: {
                // Plain watercolour, type 1, with optional mix and load values.
                bb.mType = 1;

                if (originalSettings.getBlendColor() != null) {
                    bb.mOptionWcMix = originalSettings.getBlendColor().intValue();
                }

                if (originalSettings.getLoadColor() != null) {
                    bb.mOptionWcLoad = originalSettings.getLoadColor().intValue();
                }

                break;
            }

            case AIR_BRUSH: {
                // Deferred like SMUDGE; ends up as type 2.
                type = 2;
                break;
            }

            case SCRIPT: {
                // Script brush, type 9: the script text is written to a file and the brush keeps
                // its path.
                bb.mType = 9;

                // Without script content, or when writing the file fails, the whole brush is
                // discarded by returning null.
                if (scriptContent == null) {
                    return null;
                }

                bb.mScriptPath = PaintFileUtils.writeStringToFile(context, scriptContent);
                if (bb.mScriptPath == null) {
                    return null;
                }

                if (originalSettings.getOptions() != null) {
                    bb.mOptions = originalSettings.getOptions();
                }

                break;
            }

            // Any other settings type leaves mType as the no-argument Brush constructor set it.
            default: {

            }
        }

        //Apply the type if it was set above
        if (type > -1) {
            // Runs only for the two deferred cases, after every case above has finished.
            bb.mType = type;
        }

        return bb;
    }

    /**
     * Builds a type 3 brush that points at a brush image already stored under mdp_brush in the
     * app's files directory. Nothing is written, and the file's existence is not checked.
     */
    public static Brush createFileBrush(Context context, Long brushArtworkId,
      String name, String brushFileName) {
        // type 3: bitmap brush
        Brush b = new Brush(3, true, false, false, 5.0f, 0.0f, 1.0f, name);

        b.mArtworkId = brushArtworkId;

        // ブラシ画像のファイル名を正しいパスに変更
        b.mBitmapName = context.getApplicationContext().getFilesDir().toString() + "/mdp_brush/" + brushFileName;
        b.convertBrush();

        return b;
    }

    /**
     * Starts from a type 0 brush and adjusts it by preset id. An id outside 1 to 15 returns that
     * pen brush unchanged. Ids 13 to 15 also copy a bundled script out of the raw resources and
     * return null if that fails.
     */
    public static Brush createPresetBrush(Context context, String name, int id) {
        Brush b = new Brush(0, true, false, false, 5.0f, 0.0f, 1.0f, name);
        switch (id) {
            case 1:
                // Preset 1 keeps type 0 but turns on opacity by pressure with a 30 percent minimum
                // width.
                b.mPressTrans = true;
                b.mMinR = 0.3f;
                break;

            case 2:
                b.mType = 2; // airbrush
                break;

            case 3:
                b.mType = 1; // watercolor
                break;

            case 4:
                b.mType = 3; // bitmap
                // Only presets 4, 5, 6 and 10 set brush version 1; the other types keep the
                // constructor's version.
                b.mBrushVersion = 1;
                break;

            case 5:
                b.mType = 4; // bitmap scatter
                b.mBrushVersion = 1;
                break;

            case 6:
                b.mType = 6; // bitmap scatter watercolor
                b.mBrushVersion = 1;
                break;

            case 7:
                b.mType = 7; // blur
                break;

            case 8:
                b.mType = 8; // finger
                break;

            case 9:
                b.mType = 10; // edge
                break;

            case 10:
                b.mType = 11; // bitmap watercolor
                b.mBrushVersion = 1;
                break;

            case 11:
                b.mType = 12; // bitmap pattern
                break;

            case 12:
                b.mType = 3; // bitmap
                break;

            case 13: {
                b.mType = 9; // script
                // Script presets take a fixed artwork id from BrushArtworkIds, overriding the null
                // the constructor leaves.
                b.mArtworkId = BrushArtworkIds.G_PEN;

                b.mScriptPath = PaintFileUtils.extractRawResource(context,
                  R.raw.script_gpen, "script_gpen");
                if (b.mScriptPath == null) {
                    return null;
                }
                break;
            }

            case 14: {
                b.mType = 9; // script
                b.mArtworkId = BrushArtworkIds.MAPING_PEN;

                b.mScriptPath = PaintFileUtils.extractRawResource(context,
                  R.raw.script_mapping_pen, "script_mapping_pen");
                if (b.mScriptPath == null) {
                    return null;
                }
                break;
            }

            case 15: {
                b.mType = 9; // script
                b.mArtworkId = BrushArtworkIds.ROTATION_SYMMETRY;

                b.mScriptPath = PaintFileUtils.extractRawResource(context,
                  R.raw.script_rotation_symmetry, "script_rotation_symmetry");
                if (b.mScriptPath == null) {
                    return null;
                }
                break;
            }
        }

        return b;
    }

    public static Brush createScriptBrush(Context context, Long brushArtworkId,
      String name, String contents) {

        // type 9: script brush
        Brush b = new Brush(9, true, false, false, 5.0f, 0.0f, 1.0f, name);
        // The returned path is stored as given.
        b.mScriptPath = PaintFileUtils.writeStringToFile(context, contents);
        b.mArtworkId = brushArtworkId;

        return b;
    }

    /**
     * Returns the six default brushes in a fixed order with localised names: pen, pencil,
     * airbrush, watercolour, blur and finger. loadBrushList uses this list when no saved
     * "brush_list" exists.
     */
    public static List getDefaultBrushes(Context context) {
        String penBrushName = context.getResources().getString(R.string.pen);
        String pencilBrushName = context.getResources().getString(R.string.pencil);
        String airBrushName = context.getResources().getString(R.string.airbrush);
        String watercolorBrushName = context.getResources().getString(R.string.watercolor);
        String blurBrushName = context.getResources().getString(R.string.blur);
        String fingerBrushName = context.getResources().getString(R.string.finger);

        List list = new ArrayList();

        Brush penBrush = new Brush(0, true, false, false, 5.0f, 0.00f, 1.0f, penBrushName);
        list.add(penBrush);

        // The pencil differs from the pen only in the third flag and the last two constructor
        // values (0.3f and 0.7f instead of 0.0f and 1.0f).
        Brush pencilBrush = new Brush(0, true, true, false, 5.0f, 0.3f, 0.7f, pencilBrushName);
        list.add(pencilBrush);

        Brush airBrush = new Brush(2, true, true, false, 20.0f, 0.00f, 1.0f, airBrushName);
        list.add(airBrush);

        Brush wcBrush = new Brush(1, true, true, false, 20.0f, 0.00f, 1.0f, watercolorBrushName);
        list.add(wcBrush);

        Brush blurBrush = new Brush(7, true, false, false, 30.0f, 0.80f, 1.0f, blurBrushName);
        list.add(blurBrush);

        Brush fingerBrush = new Brush(8, true, false, false, 20.0f, 0.00f, 1.0f, fingerBrushName);
        list.add(fingerBrush);
        return list;
    }

    public static List getFavoriteColors(Context context) {
        // The preference holds colours as a comma-separated list of decimal ints, as written by
        // saveFavoriteColors.
        String favoriteColorsString = Prefs.getStringPref(context, "favorite_colors", "");

        // StringTokenizer skips empty tokens, so the trailing comma that saveFavoriteColors
        // appends yields no extra entry.
        StringTokenizer st = new StringTokenizer(favoriteColorsString, ",");
        List<Integer> list = new ArrayList<Integer>();
        if (st.hasMoreElements()) {
            while (st.hasMoreElements()) {
                String s = st.nextToken();
                // Opaque ARGB colours are negative ints, which parseInt accepts with their minus
                // sign. A non-numeric token throws NumberFormatException.
                list.add(Integer.parseInt(s));
            }
        } else {
            // An empty or missing preference falls back to these twelve opaque colours.
            list.add(0xFFf44336); // red
            list.add(0xFFe91e63); // pink
            list.add(0xFF9c27b0); // purple
            list.add(0xFF3f51b5); // indigo
            list.add(0xFF2196f3); // blue
            list.add(0xFF00bcd4); // cyan
            list.add(0xFF009688); // teal
            list.add(0xFF8bc34a); // light green
            list.add(0xFFffeb3B); // yellow
            list.add(0xFFff9800); // orange
            list.add(0xFF607d8b); // blue_grey
            list.add(0xFF9e9e9e); // grey
        }

        return list;
    }

    /**
     * Lazily builds a 4 px black anti-aliased stroke paint on first use and returns the same
     * instance afterwards.
     */
    public static Paint getBlackPaint() {
        if (blackPaint == null) {
            blackPaint = new Paint();
            blackPaint.setStyle(Paint.Style.STROKE);
            blackPaint.setColor(Color.BLACK);
            blackPaint.setStrokeWidth(4);
            blackPaint.setAntiAlias(true);
        }

        return blackPaint;
    }

    public static Paint getBlackTranslucentPaint() {
        if (blackPaint == null) {
            blackPaint = new Paint();
            blackPaint.setStyle(Paint.Style.STROKE);
            blackPaint.setColor(Color.BLACK);
            blackPaint.setStrokeWidth(4);
            blackPaint.setAlpha(150);
            blackPaint.setAntiAlias(true);
        }

        return blackPaint;
    }

    /**
     * Lazily built 1 px white anti-aliased stroke paint, shared by all callers.
     */
    public static Paint getWhitePaint() {
        if (whitePaint == null) {
            whitePaint = new Paint();
            whitePaint.setStyle(Paint.Style.STROKE);
            whitePaint.setColor(Color.WHITE);
            whitePaint.setStrokeWidth(1);
            whitePaint.setAntiAlias(true);
        }

        return whitePaint;
    }

    /**
     * Lazily built 6 px black stroke with round caps and joins and dithering off.
     */
    public static Paint getBlackRoundPaint() {
        if (blackRoundPaint == null) {
            blackRoundPaint = new Paint();
            blackRoundPaint.setStyle(Paint.Style.STROKE);
            blackRoundPaint.setColor(Color.BLACK);
            blackRoundPaint.setStrokeWidth(6);
            blackRoundPaint.setAntiAlias(true);
            blackRoundPaint.setDither(false);
            blackRoundPaint.setStrokeCap(Paint.Cap.ROUND);
            blackRoundPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        return blackRoundPaint;
    }

    /**
     * White counterpart of the round black paint, at 1 px width.
     */
    public static Paint getWhiteRoundPaint() {
        if (whiteRoundPaint == null) {
            whiteRoundPaint = new Paint();
            whiteRoundPaint.setStyle(Paint.Style.STROKE);
            whiteRoundPaint.setColor(Color.WHITE);
            whiteRoundPaint.setStrokeWidth(1);
            whiteRoundPaint.setAntiAlias(true);
            whiteRoundPaint.setDither(false);
            whiteRoundPaint.setStrokeCap(Paint.Cap.ROUND);
            whiteRoundPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        return whiteRoundPaint;
    }

    /**
     * True for the six shape tools: line, polyline, curve, rectangle, ellipse and polygon. A null
     * tool throws NullPointerException when the enum switch runs.
     */
    public static boolean isDrawShapeTool(ToolType tool) {
        switch (tool) {
            case DRAW_LINE_TOOL:
            case DRAW_POLYLINE_TOOL:
            case DRAW_CURVE_TOOL:
            case DRAW_RECT_TOOL:
            case DRAW_ELLIPSE_TOOL:
            case DRAW_POLYGON_TOOL:
                return true;

            default:
                return false;
        }
    }

    /**
     * Reads a JSON brush list stored under key. When nothing is stored, "brush_list" yields the
     * default brushes and any other key yields a hard and a soft eraser. Neither fallback is
     * written back to preferences.
     */
    public static List loadBrushList(Context context, String key) {
        String json = Prefs.getStringPref(context, key, "");

        if (!json.isEmpty()) {
            Type typeTokenType = new TypeToken<ArrayList<Brush>>() {
            }.getType();
            // The TypeToken keeps the generic element type so Gson builds Brush objects instead of
            // maps.
            return new Gson().fromJson(json, typeTokenType);

        } else if (key.equals("brush_list")) {
            return getDefaultBrushes(context);
        }

        // The soft eraser's name is the eraser name followed by the "soft" string in full-width
        // parentheses.
        String eraserName = context.getString(R.string.eraser);
        String softEraserName = eraserName + "（" + context.getString(R.string.soft) + "）";

        List list = new ArrayList();
        Brush eraser = new Brush(5, true, false, false, 20.0f, 0.00f, 1.0f, eraserName);
        list.add(eraser);

        // The two erasers differ only in the fourth constructor flag.
        Brush softEraser = new Brush(5, true, false, true, 20.0f, 0.00f, 1.0f, softEraserName);
        list.add(softEraser);
        return list;
    }

    /**
     * Fits a bitmap inside the canvas. If it is larger in either dimension, the smaller of the two
     * scale ratios is applied through nMaterialPasteZoomTo and returned as a percent; otherwise
     * 100 is returned and no zoom is set.
     */
    public static BigDecimal getFitZoomPercent(Bitmap bitmap) {

        BigDecimal percent = new BigDecimal(100);
        if (PaintActivity.nWidth() < bitmap.getWidth() || PaintActivity.nHeight() < bitmap.getHeight()) {
            // The casts to double make these real-number ratios instead of integer division, which
            // would yield 0 for any shrink.
            double xScale = (double) PaintActivity.nWidth() / bitmap.getWidth();
            double yScale = (double) PaintActivity.nHeight() / bitmap.getHeight();

            // The smaller ratio keeps both sides inside the canvas. For a 2000 x 3000 canvas and a
            // 4000 x 4000 bitmap, x = 0.5 and y = 0.75, so the zoom is 0.5.
            double zoom = Math.min(xScale, yScale);
            BigDecimal zoomBig = new BigDecimal(zoom);
            // Rounded to three decimals before scaling, so 0.5 is returned as 50.000.
            percent = zoomBig.setScale(3, BigDecimal.ROUND_HALF_UP).multiply(
              new BigDecimal(100));
            // The native zoom receives the unrounded ratio, so it can differ slightly from the
            // returned percent.
            PaintActivity.nMaterialPasteZoomTo(zoomBig.doubleValue(), false);
        }
        return percent;
    }

    /**
     * Stores the list as JSON under key, using the same ArrayList<Brush> type that loadBrushList
     * reads back.
     */
    public static void saveBrushList(Context context, String key, List brushList) {
        Type typeTokenType = new TypeToken<ArrayList<Brush>>() {
        }.getType();
        String json = new Gson().toJson(brushList, typeTokenType);
        Prefs.putStringPref(context, key, json);
    }

    public static void saveFavoriteColors(Context context, List colorList) {
        StringBuilder sb = new StringBuilder();
        for (Object color : colorList) {
            // Each entry is written with its toString value followed by a comma, so a list of ints
            // produces "a,b,c,".
            sb.append(color).append(",");
        }
        Prefs.putStringPref(context, "favorite_colors", sb.toString());
    }

    /**
     * Formats a value as hex with a leading zero below 16, giving two digits for 0 to 255: 10
     * gives "0a" and 255 gives "ff". Values above 255 produce more than two digits.
     */
    public static String toHexByte(int val) {
        String s;
        if (val > 15) {
            s = Integer.toHexString(val);
        } else {
            s = "0" + Integer.toHexString(val);
        }

        return s;
    }
}
