/*
 * Stand-in for the NativeLib painting engine: a Robolectric shadow of PaintActivity.
 * PaintActivity declares 323 static native methods of a native library that cannot be had. With this shadow registered
 * (shadows= in src/test/resources/robolectric.properties) Robolectric instruments PaintActivity and routes every
 * native that the app calls to the @Implementation of the same signature below. The work is done by Engine (document, layers, drawing
 * from touches, view transform and composition, undo/redo, selection, text, materials, files), Raster (pixel math),
 * Layer and DocFiles (.mdp in the stand-in's own format, PNG, PSD). Values the app only sets are kept and returned by
 * their getters; arrays are never null where the app indexes them; every call is harmless before a document exists.
 * The state is static (the natives are static) and starts afresh in every test: Robolectric 4.18.1 runs @Resetter
 * methods only for shadows listed by a generated ShadowProvider, so the engine is also renewed whenever Robolectric has
 * set up a new Application (once per test).
 * Tests can read the engine with layerCount(), layerPixels(int), compositePixels(), imageWidth() and imageHeight()
 * (pixels are straight-alpha ARGB, row by row), besides calling PaintActivity's natives themselves.
 */
package com.brivoro.engine;

import android.graphics.Bitmap;

import com.brivoro.android.jumppaint.ui.activity.PaintActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@Implements(value = PaintActivity.class, isInAndroidSdk = false)
public class ShadowPaintActivity extends ShadowActivity {

    private static Engine engine = new Engine();
    private static Object application;

    /** The engine of the running test (a new one for each application Robolectric sets up). */
    static synchronized Engine E() {
        Object app = RuntimeEnvironment.application;
        if (app != null && app != application) {
            application = app;
            engine = new Engine();
        }
        return engine;
    }

    @Resetter
    public static synchronized void reset() {
        engine = new Engine();
        application = RuntimeEnvironment.application;
    }

    // ------------------------------------------------------------ for tests

    /** Number of layers of the document. */
    public static int layerCount() {
        return E().layers.size();
    }

    /** Copy of the pixels of layer index (image size, ARGB), empty when there is no such layer. */
    public static int[] layerPixels(int index) {
        Layer l = E().layer(index);
        return l == null ? new int[0] : l.px.clone();
    }

    /** The visible layers composed (image size, ARGB, transparent where nothing is drawn). */
    public static int[] compositePixels() {
        return E().compositePixels();
    }

    public static int imageWidth() {
        return E().width;
    }

    public static int imageHeight() {
        return E().height;
    }

    private static int rgb(int r, int g, int b) {
        return Raster.argb(255, r, g, b);
    }

    /** size in unit (0 px at dpi, 1 cm, 2 inch) as inches. */
    private static double toInch(double size, int dpi, int unit) {
        if (unit == 1) {
            return size / 2.54;
        }
        if (unit == 2) {
            return size;
        }
        return size / Math.max(1, dpi);
    }

    // ------------------------------------------------------------ the natives of PaintActivity

    @Implementation
    protected static void initialize(int width, int height, int colorMode) {
        E().initialize(width, height, colorMode);
    }

    @Implementation
    protected static void nSetDefaultBGColor(int r, int g, int b, boolean notify) {
        E().setBackground(r, g, b);
    }

    @Implementation
    protected static int[] nGetDefaultBGColor() {
        return E().bg.clone();
    }

    @Implementation
    protected static void nSetColorBG(int r, int g, int b) {
        E().fg2 = rgb(r, g, b);
    }

    @Implementation
    protected static void nSetColor(int r, int g, int b) {
        E().fg = rgb(r, g, b);
    }

    @Implementation
    protected static void nSetBrushSize(float size) {
        E().brushSize = size;
    }

    @Implementation
    protected static float nGetBrushSize() {
        return E().brushSize;
    }

    @Implementation
    protected static void nSetBrushMinR(float minRate) {
        E().brushMinR = minRate;
    }

    @Implementation
    protected static void nSetDpi(int dpi) {
        E().setDpi(dpi);
    }

    @Implementation
    protected static int nGetDpi() {
        return E().dpi;
    }

    @Implementation
    protected static void nSetGridEnable(boolean show) {
        E().grid = show;
    }

    @Implementation
    protected static boolean nIsCheckerBG() {
        return E().checker;
    }

    @Implementation
    protected static void nSetCheckerBG(boolean enabled) {
        E().setChecker(enabled);
    }

    @Implementation
    protected static void nSetPixelGrid(boolean enabled) {
        E().pixelGrid = enabled;
    }

    @Implementation
    protected static void nSetBrushScript(String path) {
        E().setBrushScript(path);
    }

    @Implementation
    protected static void nClearBrushOption() {
        E().brushOptions.clear();
    }

    @Implementation
    protected static void nSetBrushOption(int id, int value) {
        E().brushOptions.put(id, value);
    }

    @Implementation
    protected static void nSetBrushCorrection(int level) {
        E().brushCorrection = level;
    }

    @Implementation
    protected static void nSetBrushBitmap(Bitmap bitmap) {
        E().brushBitmap = Engine.readable(bitmap) ? Raster.pixelsOf(bitmap) : null;
    }

    @Implementation
    protected static void nSetBrushSnapPara(float x, float y, float angle, float interval) {
        E().snapPara = new float[]{x, y, angle, interval};
    }

    @Implementation
    protected static void nSetBrushSnapVanish1(float x, float y, float radius, float theta) {
        E().snapVanish1 = new float[]{x, y, radius, theta};
    }

    @Implementation
    protected static void nSetBrushSnapVanish2(float x, float y, float interval, float theta) {
        E().snapVanish2 = new float[]{x, y, interval, theta};
    }

    @Implementation
    protected static void nSetBrushSnapRadial(float x, float y) {
        E().snapRadial = new float[]{x, y};
    }

    @Implementation
    protected static void nSetBrushSnapEllipse(float centerX, float centerY) {
        E().snapEllipse = new float[]{centerX, centerY};
    }

    @Implementation
    protected static void nSetViewRotate(Bitmap bitmap, float radians) {
        E().setViewRotate(bitmap, radians);
    }

    @Implementation
    protected static void nSetSnapMode(int mode) {
        E().snapMode = mode;
    }

    @Implementation
    protected static void nNew(int width, int height) {
        E().newDocument(width, height, Layer.COLOR);
    }

    @Implementation
    protected static void nNew1(int width, int height) {
        E().newDocument(width, height, Layer.MONO);
    }

    @Implementation
    protected static void nNew8(int width, int height) {
        E().newDocument(width, height, Layer.GRAY);
    }

    @Implementation
    protected static void nAddLayer() {
        E().addLayer(Layer.COLOR, -1);
    }

    @Implementation
    protected static void nAddLayer1() {
        E().addLayer(Layer.MONO, -1);
    }

    @Implementation
    protected static void nAddLayer8(int kind) {
        E().addLayer(Layer.GRAY, kind == -4 ? 0 : (kind == -5 ? 1 : -1));
    }

    @Implementation
    protected static void nOpenBitmap(Bitmap bitmap) {
        E().openBitmap(bitmap);
    }

    @Implementation
    protected static boolean nCanOpenMDP(String path) {
        return E().canOpenMdp(path);
    }

    @Implementation
    protected static boolean nOpenMDP(String path) {
        return E().openMdp(path);
    }

    @Implementation
    protected static boolean nSaveMDP(String path) {
        return E().saveMdp(path);
    }

    @Implementation
    protected static boolean nSaveMDPWithOption(String path, boolean multithread) {
        return E().saveMdp(path);
    }

    @Implementation
    protected static boolean nSavePNG(String path, boolean alpha) {
        return E().savePng(path, alpha);
    }

    @Implementation
    protected static boolean nSavePSD(String path) {
        return E().savePsd(path);
    }

    @Implementation
    protected static int[] nGetThumbSizeMDP(String path) {
        return E().thumbSizeMdp(path);
    }

    @Implementation
    protected static void nGetThumbMDP(Bitmap bitmap) {
        E().thumbMdp(bitmap);
    }

    @Implementation
    protected static int[] nGetThumbSizePSD(String path) {
        return E().thumbSizePsd(path);
    }

    @Implementation
    protected static void nGetThumbPSD(Bitmap bitmap) {
        E().thumbPsd(bitmap);
    }

    @Implementation
    protected static void nSetBrushDraw(int drawBrush) {
        E().brushDraw = drawBrush;
    }

    @Implementation
    protected static void nSetBrushMdp(String folder, String name) {
        E().brushMdpFolder = folder;
        E().brushMdpName = name;
    }

    @Implementation
    protected static boolean nCanMultiBrushMdp(String path, String retrieve, int dpi) {
        return E().canMultiBrush();
    }

    @Implementation
    protected static void nSetBrushScriptParams(String path, boolean eraser) {
        E().scriptParamsPath = path;
        E().scriptParamsEraser = eraser;
    }

    @Implementation
    protected static void nSetPressureGamma(float gamma) {
        E().pressureGamma = gamma;
    }

    @Implementation
    protected static boolean nGetMoveActive() {
        return E().moveActive;
    }

    @Implementation
    protected static boolean nGetLayerOpened(int index) {
        Layer l = E().layer(index);
        return l == null || l.opened;
    }

    @Implementation
    protected static String nGetTmpFolder() {
        return E().tmpFolder;
    }

    @Implementation
    protected static void nSetIdentity(String identity) {
        E().identity = identity;
    }

    @Implementation
    protected static void nGetBrushPreview(Bitmap bitmap) {
        E().brushPreview(bitmap);
    }

    @Implementation
    protected static void nSetBrushMode(int value) {
        E().brushMode = value;
    }

    @Implementation
    protected static void nSetBrushOpaque(float value) {
        E().brushOpaque = Math.max(0f, Math.min(1f, value));
    }

    @Implementation
    protected static void nSetBrushPressWidth(boolean value) {
        E().pressWidth = value;
    }

    @Implementation
    protected static void nSetBrushPressTrans(boolean value) {
        E().pressTrans = value;
    }

    @Implementation
    protected static void nSetBrushSoftEdge(boolean value) {
        E().softEdge = value;
    }

    @Implementation
    protected static void nSetBrushAA(boolean value) {
        E().brushAA = value;
    }

    @Implementation
    protected static void nSetBrushInterpolate(boolean value) {
        E().interpolate = value;
    }

    @Implementation
    protected static void nSetLayerBlend(int layer, int value) {
        Layer l = E().layer(layer);
        if (l != null) {
            l.blend = value;
            E().changed = true;
        }
    }

    @Implementation
    protected static void nFillBrush(double[] x, double[] y, int figure, Bitmap bitmap, boolean iriNuki) {
        E().fillBrush(x, y, figure, bitmap);
    }

    @Implementation
    protected static void nPushEmptyUndo() {
        E().pushUndo();
    }

    @Implementation
    protected static void nClearEditOffset() {
    }

    @Implementation
    protected static void nEntrenchEffect() {
        E().entrenchEffect();
    }

    @Implementation
    protected static void nAddMaterial(Bitmap bitmap, int x, int y) {
        E().addMaterial(bitmap, x, y);
    }

    @Implementation
    protected static void nMaterialPasteStart(float x, float y) {
        E().materialPasteStart(x, y);
    }

    @Implementation
    protected static void nMaterialPasteFinish() {
        E().materialPasteFinish();
    }

    @Implementation
    protected static void nMaterialPasteRotTo(double angle, boolean isRelative) {
        E().materialPasteRotate(angle, isRelative);
    }

    @Implementation
    protected static void nMaterialPasteZoomTo(double scale, boolean isRelative) {
        E().materialPasteZoom(scale, isRelative);
    }

    @Implementation
    protected static void nMaterialPasteMoveTo(float x, float y, boolean isRelative) {
        E().materialPasteMove(x, y, isRelative);
    }

    @Implementation
    protected static void nMaterialPasteCancel() {
        E().materialPasteCancel();
    }

    @Implementation
    protected static void nSetLayerOpened(int layerIndex, boolean isOpened) {
        Layer l = E().layer(layerIndex);
        if (l != null) {
            l.opened = isOpened;
        }
    }

    @Implementation
    protected static int nGetLayerType(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? 0 : l.type;
    }

    @Implementation
    protected static int nGetActiveLayer() {
        return E().active;
    }

    @Implementation
    protected static void nSetActiveLayer(int index) {
        E().setActiveLayer(index);
    }

    @Implementation
    protected static void nSetLayerName(String name) {
        Layer l = E().activeLayer();
        if (l != null) {
            l.name = name;
            E().changed = true;
        }
    }

    @Implementation
    protected static String nGetLayerName(int index) {
        Layer l = E().layer(index);
        return l == null || l.name == null ? "" : l.name;
    }

    @Implementation
    protected static int nGetLayerColor(int index) {
        Layer l = E().layer(index);
        return l == null ? 0 : l.color;
    }

    @Implementation
    protected static void nSetLayerVisible(int layerIndex, boolean isVisible) {
        E().layerChanged(layerIndex).visible = isVisible;
    }

    @Implementation
    protected static boolean nGetLayerVisible(int index) {
        Layer l = E().layer(index);
        return l != null && l.visible;
    }

    @Implementation
    protected static boolean nIsLayerDraft(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l != null && l.draft;
    }

    @Implementation
    protected static boolean nSetLayerDraft(int layerIndex, boolean isDraft) {
        if (!E().valid(layerIndex)) {
            return false;
        }
        E().layerChanged(layerIndex).draft = isDraft;
        return true;
    }

    @Implementation
    protected static boolean nIsLayerLocked(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l != null && l.locked;
    }

    @Implementation
    protected static boolean nSetLayerLocked(int layerIndex, boolean locked) {
        if (!E().valid(layerIndex)) {
            return false;
        }
        E().layerChanged(layerIndex).locked = locked;
        return true;
    }

    @Implementation
    protected static void nSetLayerAlpha(int layerIndex, int alpha) {
        E().layerChanged(layerIndex).alpha = Raster.clamp255(alpha);
    }

    @Implementation
    protected static void nAddLayerFolder() {
        E().addLayer(Layer.FOLDER, -1);
    }

    @Implementation
    protected static void nAddLayerText() {
        E().addTextLayer();
    }

    @Implementation
    protected static void nDeleteLayer() {
        E().deleteLayer();
    }

    @Implementation
    protected static void nSetLayerLockAlpha(int layerIndex, boolean isLocked) {
        E().layerChanged(layerIndex).lockAlpha = isLocked;
    }

    @Implementation
    protected static void nSetLayerClipping(int layerIndex, boolean isClipped) {
        E().layerChanged(layerIndex).clipping = isClipped;
    }

    @Implementation
    protected static boolean nLayerClippable(int layerIndex) {
        return layerIndex > 0 && E().valid(layerIndex);
    }

    @Implementation
    protected static void nSetLayerMaskType(int layerIndex, boolean isMasked, int type) {
        E().layerChanged(layerIndex).maskType = isMasked ? type : -1;
    }

    @Implementation
    protected static int nGetLayerIndent(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? 0 : l.indent;
    }

    @Implementation
    protected static void nSelectAll() {
        E().selectAll();
    }

    @Implementation
    protected static void nSelectClear() {
        E().selectClear();
    }

    @Implementation
    protected static void nSelectInverse() {
        E().selectInverse();
    }

    @Implementation
    protected static void nAnts(Bitmap bitmap) {
        E().paint(bitmap);
    }

    @Implementation
    protected static void nRefreshAnts(int x, int y) {
    }

    @Implementation
    protected static float[] nClientToImage(float x, float y) {
        return E().clientToImage(x, y);
    }

    @Implementation
    protected static float[] nClientToImageView(float x, float y) {
        return E().clientToImage(x, y);
    }

    @Implementation
    protected static float nViewZoom() {
        return (float) E().zoom;
    }

    @Implementation
    protected static float nViewRot() {
        return (float) E().rot;
    }

    @Implementation
    protected static void nTransformView(Bitmap bitmap, float dx, float dy, float rotation, float scale) {
        E().transformView(bitmap, dx, dy, rotation, scale);
    }

    @Implementation
    protected static void nViewMove(float x, float y) {
        E().viewMove(x, y);
    }

    @Implementation
    protected static void nZoomFit() {
        E().zoomFit();
    }

    @Implementation
    protected static void nViewReverse(Bitmap bitmap) {
        E().viewReverse(bitmap);
    }

    @Implementation
    protected static int nWidth() {
        return E().width;
    }

    @Implementation
    protected static int nHeight() {
        return E().height;
    }

    @Implementation
    protected static void nGetViewCache(Bitmap bitmap) {
        E().viewCache(bitmap);
    }

    @Implementation
    protected static int[] nGetLayerThumbSize(int layerIndex) {
        return E().layerThumbSize(layerIndex);
    }

    @Implementation
    protected static void nGetLayerThumb(int layerIndex, Bitmap bitmap) {
        E().layerThumb(layerIndex, bitmap);
    }

    @Implementation
    protected static void nGetActiveLayerThumbHue(Bitmap bitmap) {
        E().activeLayerThumb(Engine.THUMB_HSV, bitmap);
    }

    @Implementation
    protected static void nGetActiveLayerThumbMono(Bitmap bitmap) {
        E().activeLayerThumb(Engine.THUMB_MONO, bitmap);
    }

    @Implementation
    protected static void nGetActiveLayerThumbMosaic(Bitmap bitmap) {
        E().activeLayerThumb(Engine.THUMB_MOSAIC, bitmap);
    }

    @Implementation
    protected static void nGetActiveLayerThumbGauss(Bitmap bitmap) {
        E().activeLayerThumb(Engine.THUMB_GAUSS, bitmap);
    }

    @Implementation
    protected static void nGetActiveLayerThumbLineArt(Bitmap bitmap) {
        E().activeLayerThumb(Engine.THUMB_LINE, bitmap);
    }

    @Implementation
    protected static int[] nGetActiveLayerThumbSize() {
        return E().activeThumbSize();
    }

    @Implementation
    protected static void nSetBrushIriNuki(boolean value) {
        E().iriNuki = value;
    }

    @Implementation
    protected static boolean nGetBrushIriNuki() {
        return E().iriNuki;
    }

    @Implementation
    protected static int nGetBrushScriptOptionValue(int id, int select) {
        List<Object[]> o = E().scriptOptions;
        return id < 0 || id >= o.size() || select < 0 || select > 2 ? 0 : (Integer) o.get(id)[1 + select];
    }

    @Implementation
    protected static int nGetBrushScriptOptionCount() {
        return E().scriptOptions.size();
    }

    @Implementation
    protected static String nGetBrushScriptOptionName(int id) {
        List<Object[]> o = E().scriptOptions;
        return id < 0 || id >= o.size() ? "" : (String) o.get(id)[0];
    }

    @Implementation
    protected static boolean nChanged() {
        return E().changed;
    }

    @Implementation
    protected static float nGetSelectRoundRate() {
        return E().selectRound ? E().selectRoundRate : 0f;
    }

    @Implementation
    protected static float nGetFillRoundRate() {
        return E().fillRound ? E().fillRoundRate : 0f;
    }

    @Implementation
    protected static boolean nSelectMoving() {
        return false;
    }

    @Implementation
    protected static float[] nImageToClient(float x, float y) {
        return E().imageToClient(x, y);
    }

    @Implementation
    protected static float[] nImageToClientView(float x, float y) {
        return E().imageToClient(x, y);
    }

    @Implementation
    protected static boolean nCanLayerUpper() {
        return E().canLayerUpper();
    }

    @Implementation
    protected static boolean nCanLayerLower() {
        return E().canLayerLower();
    }

    @Implementation
    protected static void nLayerUpper() {
        E().layerUpper();
    }

    @Implementation
    protected static void nLayerLower() {
        E().layerLower();
    }

    @Implementation
    protected static void nCanvasResize(int width, int height, int anchorPosition) {
        E().canvasResize(width, height, anchorPosition);
    }

    @Implementation
    protected static void nCanvasResolution(int width, int height) {
        E().canvasResolution(width, height);
    }

    @Implementation
    protected static void nCanvasRotate(int rotate) {
        E().canvasRotate(rotate);
    }

    @Implementation
    protected static String nGetFont() {
        Layer.Text t = E().activeText();
        return t == null ? "" : t.font;
    }

    @Implementation
    protected static boolean nIsPolygonPointMode() {
        return E().polygonPointMode;
    }

    @Implementation
    protected static boolean nIsPolylinePointMode() {
        return E().polylinePointMode;
    }

    @Implementation
    protected static boolean nIsCurvePointMode() {
        return E().curvePointMode;
    }

    @Implementation
    protected static int[] nGetScriptMarkPoint() {
        float[] m = E().scriptMark;
        return new int[]{Math.round(m[0]), Math.round(m[1])};
    }

    @Implementation
    protected static boolean nUseScriptMark() {
        return E().scriptMarkMode;
    }

    @Implementation
    protected static boolean nFillSelectBorder(int mode, int lineWidth) {
        return E().fillSelectBorder(mode, lineWidth);
    }

    @Implementation
    protected static boolean nIsKomaExists(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l != null && !l.komas.isEmpty();
    }

    @Implementation
    protected static void nAddMaterialKoma(int x, int y, int width, int height, int position, boolean pos) {
        E().addKoma(x, y, width, height);
    }

    @Implementation
    protected static void nSetAnchorRange(int anchorRange) {
        E().anchorRange = anchorRange;
    }

    @Implementation
    protected static float[] nGetTextRectClientCoordinate() {
        return E().textRectClient();
    }

    @Implementation
    protected static double[] nGetStrokePointsX(double[] x, double[] y) {
        return x == null || y == null ? new double[0] : Raster.curvePoints(x, y)[0];
    }

    @Implementation
    protected static double[] nGetStrokePointsY(double[] x, double[] y) {
        return x == null || y == null ? new double[0] : Raster.curvePoints(x, y)[1];
    }

    @Implementation
    protected static int nCurveBarHeight() {
        return E().curveBarHeight;
    }

    @Implementation
    protected static int nGetMaterialWidth() {
        return E().materialWidth;
    }

    @Implementation
    protected static boolean nCanLayerAdd() {
        return E().canLayerAdd();
    }

    @Implementation
    protected static boolean nCanLayerRemove() {
        return E().canLayerRemove();
    }

    @Implementation
    protected static void nLayerMerge() {
        E().mergeDown();
    }

    @Implementation
    protected static void nInitSnap() {
        E().initSnap();
    }

    @Implementation
    protected static boolean nGetTextBold() {
        Layer.Text t = E().activeText();
        return t != null && t.bold;
    }

    @Implementation
    protected static void nEventDivFrameRectN(int x, int y, int columns, int rows, int wDiv, int hDiv, int radius) {
        E().divideKomas(columns, rows);
    }

    @Implementation
    protected static boolean nGetLayerLockAlpha(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l != null && l.lockAlpha;
    }

    @Implementation
    protected static int[] nTransformAnchor() {
        return E().transformAnchor();
    }

    @Implementation
    protected static void nSetMoveActive(boolean value) {
        E().moveActive = value;
    }

    @Implementation
    protected static boolean nInMirror() {
        return E().mirror;
    }

    @Implementation
    protected static void nKeyUpShiftEvent(Bitmap bitmap) {
        E().shiftEvent = false;
    }

    @Implementation
    protected static void nKeyDownControlEvent(Bitmap bitmap) {
        E().controlEvent = true;
    }

    @Implementation
    protected static void nKeyUpControlEvent(Bitmap bitmap) {
        E().controlEvent = false;
    }

    @Implementation
    protected static void nSelectCutCopyPaste(int mode, Bitmap bitmap) {
        E().cutCopyPaste(mode, bitmap);
    }

    @Implementation
    protected static void nKeyUpControl(Bitmap bitmap) {
        E().controlDown = false;
    }

    @Implementation
    protected static int[] nSpoitColor(int x, int y) {
        return E().spoit(x, y);
    }

    @Implementation
    protected static boolean nLayerConvert8() {
        return E().convertLayer(Layer.GRAY);
    }

    @Implementation
    protected static boolean nLayerConvert32() {
        return E().convertLayer(Layer.COLOR);
    }

    @Implementation
    protected static boolean nLayerConvert1() {
        return E().convertLayer(Layer.MONO);
    }

    @Implementation
    protected static void nAddHalftoneLayer(int type, int line, int density, boolean fixed) {
        E().addHalftoneLayer(type, line, density, fixed);
    }

    @Implementation
    protected static void nSetPlaneFigure(int figure) {
        E().planeFigure = figure;
    }

    @Implementation
    protected static int nGetHalftoneLine() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.halftoneLine;
    }

    @Implementation
    protected static void nSetPolygonPointMode(boolean value) {
        E().polygonPointMode = value;
    }

    @Implementation
    protected static int nGetHalftoneTypeIndex(int index) {
        Layer l = E().layer(index);
        return l == null ? 0 : l.halftoneType;
    }

    @Implementation
    protected static int nGetEffectTypeIndex(int index) {
        Layer l = E().layer(index);
        return l == null ? 0 : l.effectType;
    }

    @Implementation
    protected static int nGetMaterialColor() {
        return E().materialColor;
    }

    @Implementation
    protected static void nSetEllipseSnapButtons(Bitmap focusA, Bitmap focusB, Bitmap buildFocusA, Bitmap buildFocusB) {
    }

    @Implementation
    protected static void nSetSelectAA(boolean value) {
        E().selectAA = value;
    }

    @Implementation
    protected static void nSetScriptMarkMode(boolean value) {
        E().scriptMarkMode = value;
    }

    @Implementation
    protected static void nSetSelectWandAA(boolean value) {
        E().selectWandAA = value;
    }

    @Implementation
    protected static void nSaveSnap(String name) {
        E().saveSnap(name);
    }

    @Implementation
    protected static boolean nIsControlKeyDown() {
        return E().controlDown || E().controlEvent;
    }

    @Implementation
    protected static void nPaint(Bitmap bitmap) {
        E().paint(bitmap);
    }

    @Implementation
    protected static void nSetTransformParse(boolean activeLayerTransform) {
        E().transformParse = activeLayerTransform;
    }

    @Implementation
    protected static void nClearRotMirror(Bitmap bitmap) {
        E().clearRotMirror(bitmap);
    }

    @Implementation
    protected static boolean nCanRedo() {
        return E().canRedo();
    }

    @Implementation
    protected static int nRedo(Bitmap bitmap) {
        return E().redo(bitmap);
    }

    @Implementation
    protected static void nSetHalftoneType(int type, int line, int density, boolean fixed) {
        E().setHalftone(type, line, density, fixed);
    }

    @Implementation
    protected static boolean nGetTextColumn() {
        Layer.Text t = E().activeText();
        return t != null && t.vertical;
    }

    @Implementation
    protected static int nGetTextEdgeColor() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.edgeColor;
    }

    @Implementation
    protected static void nSetSelectPenAA(boolean value) {
        E().selectPenAA = value;
    }

    @Implementation
    protected static boolean nQuickMask() {
        return E().quickMask;
    }

    @Implementation
    protected static int nGetHalftoneDensityType() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.halftoneDensityType;
    }

    @Implementation
    protected static void nBeginSelectTransform(int transformType) {
        E().beginSelectTransform(transformType);
    }

    @Implementation
    protected static boolean nIsSettingClicked(float x, float y, int id) {
        return E().settingClicked(x, y, id);
    }

    @Implementation
    protected static void nDoneSelectTransform() {
        E().doneSelectTransform();
    }

    @Implementation
    protected static boolean nCancelSelectTransform() {
        return E().cancelSelectTransform();
    }

    @Implementation
    protected static void nCanvasTrim() {
        E().canvasTrim();
    }

    @Implementation
    protected static boolean nGetTextItalic() {
        Layer.Text t = E().activeText();
        return t != null && t.italic;
    }

    @Implementation
    protected static void nSetMeshTransFormHLink(boolean value) {
        E().meshHLink = value;
    }

    @Implementation
    protected static void nResize(int width, int height) {
        E().resize(width, height);
    }

    @Implementation
    protected static String nGetTextString() {
        Layer.Text t = E().activeText();
        return t == null ? "" : String.join("\n", t.lines);
    }

    @Implementation
    protected static void nEndFilterMode() {
    }

    @Implementation
    protected static void nSetMaterialProp(int color, int lineWidth) {
        E().setMaterialProp(color, lineWidth);
    }

    @Implementation
    protected static void nSetMaterialOpIcon(int inQuality, Bitmap bitmap) {
    }

    @Implementation
    protected static void nSetMaterialImage32(Bitmap bitmap, String path, boolean tiled) {
        E().setMaterialImage(bitmap, path, tiled);
    }

    @Implementation
    protected static void nSetMaterialOpIconDensity(double density) {
        E().materialOpIconDensity = density;
    }

    @Implementation
    protected static int nGetEffectWcAlpha() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.effectAlpha;
    }

    @Implementation
    protected static void nSetBucketExtend(int extend) {
        E().bucketExtend = extend;
    }

    @Implementation
    protected static int[] nGetDirty() {
        return E().dirtyRect();
    }

    @Implementation
    protected static int nGetSnapCount() {
        return E().savedSnaps.size();
    }

    @Implementation
    protected static int nGetTextAlign() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.align;
    }

    @Implementation
    protected static void nSetSelectWandType(int type) {
        E().selectWandType = type;
    }

    @Implementation
    protected static void nSetSelectMode(int mode) {
        E().selectMode = mode;
    }

    @Implementation
    protected static boolean nGetLayerClipping(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l != null && l.clipping;
    }

    @Implementation
    protected static double nGetTextEdgeWidth() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.edgeWidth;
    }

    @Implementation
    protected static void nSetComicGuide(double outsideWidth, double outsideHeight, double insideWidth,
            double insideHeight, double bleed, double spineWidth, int dpi, int colorMode, boolean spread) {
        Engine e = E();
        e.guideOutside = new double[]{outsideWidth, outsideHeight};
        e.guideInside = new double[]{insideWidth, insideHeight};
        e.guideBleed = bleed;
        e.guideSpine = spineWidth;
        e.guideDpi = dpi;
        e.guideColorMode = colorMode;
        e.guideSpread = spread;
    }

    @Implementation
    protected static boolean nSelectExists() {
        return E().sel != null;
    }

    @Implementation
    protected static void nSetLayerColor(int index, int id) {
        Layer l = E().layer(index);
        if (l != null) {
            l.color = id;
            E().changed = true;
        }
    }

    @Implementation
    protected static int nGetEffectWcPx() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.effectPx;
    }

    @Implementation
    protected static void nSetText(Bitmap bitmap, String[] text, int color, int align, boolean bold, boolean italic,
            boolean vertical, boolean antiAlias, double size, double charMargin, double lineMargin, String fontName,
            int edgeColor, double edgeWidth, double rotation, boolean edgeRound, boolean update) {
        E().setText(bitmap, text, color, align, bold, italic, vertical, antiAlias, size, charMargin, lineMargin,
                fontName, edgeColor, edgeWidth, rotation, edgeRound, update);
    }

    @Implementation
    protected static double[] nGetComicGuideOutside() {
        return E().guideOutside.clone();
    }

    @Implementation
    protected static void nSetTextOffset(int x, int y) {
        E().setTextOffset(x, y);
    }

    @Implementation
    protected static void nSelectDrawingAlpha(int layerIndex) {
        E().selectDrawingAlpha(layerIndex);
    }

    @Implementation
    protected static double nGetTextCharSize() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.size;
    }

    @Implementation
    protected static void nFilterMosaic(int size) {
        E().filterMosaic(size);
    }

    @Implementation
    protected static boolean nCanAddText(int x, int y) {
        return E().canAddText();
    }

    @Implementation
    protected static void nSetTool(int tool) {
        E().tool = tool;
    }

    @Implementation
    protected static void nSetGradFill(int value) {
        E().gradFill = value;
    }

    @Implementation
    protected static void nSetGradMode(int mode) {
        E().gradMode = mode;
    }

    @Implementation
    protected static double nGetTextCharMargin() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.charMargin;
    }

    @Implementation
    protected static boolean nGetComicGuideVisible() {
        return E().guideVisible;
    }

    @Implementation
    protected static int nGetPlaneFigure() {
        return E().planeFigure;
    }

    @Implementation
    protected static void nSetComicGuideVisible(boolean visible) {
        E().guideVisible = visible;
    }

    @Implementation
    protected static int nGetSnapMode() {
        return E().snapMode;
    }

    @Implementation
    protected static int nGetOverlayItemNum(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? 0 : l.komas.size();
    }

    @Implementation
    protected static float[] nGetViewCacheSize(int viewWidth, int viewHeight) {
        return E().viewCacheSize(viewWidth, viewHeight);
    }

    @Implementation
    protected static int nGetTextColor() {
        Layer.Text t = E().activeText();
        return t == null ? 0xff000000 : t.color;
    }

    @Implementation
    protected static boolean nGetComicGuideIsSpread() {
        return E().guideSpread;
    }

    @Implementation
    protected static int nGetLayerNum() {
        return E().layers.size();
    }

    @Implementation
    protected static void nClearDirty() {
        E().clearDirty();
    }

    @Implementation
    protected static void nFilterGaussPreview(float radius) {
        E().previewGauss = radius;
    }

    @Implementation
    protected static boolean nCanUndo() {
        return E().canUndo();
    }

    @Implementation
    protected static void nSetQuickMaskMode(int mode) {
        E().quickMaskMode = mode;
    }

    @Implementation
    protected static void nSetFillAA(boolean enabled) {
        E().fillAA = enabled;
    }

    @Implementation
    protected static void nSetFillRound(boolean setRound, float percent) {
        E().fillRound = setRound;
        E().fillRoundRate = percent;
    }

    @Implementation
    protected static boolean nGetTextEdgeRound() {
        Layer.Text t = E().activeText();
        return t != null && t.edgeRound;
    }

    @Implementation
    protected static void nSetEffectWcAlpha(int alpha) {
        Layer l = E().activeLayer();
        if (l != null) {
            l.effectAlpha = alpha;
        }
    }

    @Implementation
    protected static void nSetDivWidthUnit(int unit) {
        E().divWidthUnit = unit;
    }

    @Implementation
    protected static void nTouchEnd(Bitmap bitmap, float x, float y, float pressure) {
        E().touch(Engine.END, bitmap, x, y, pressure);
    }

    @Implementation
    protected static void nCancelBrush(Bitmap bitmap) {
        E().cancelBrush(bitmap);
    }

    @Implementation
    protected static void nSetMeshTransFormVLink(boolean value) {
        E().meshVLink = value;
    }

    @Implementation
    protected static double nGetTextRotate() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.rotation;
    }

    @Implementation
    protected static void nResetMeshTransForm() {
        E().resetMeshTransform();
    }

    @Implementation
    protected static void nSetDivHeightMargin(int margin) {
        E().divHeightMargin = margin;
    }

    @Implementation
    protected static void nDeleteSnap(int index) {
        E().deleteSnap(index);
    }

    @Implementation
    protected static void nSetCurvePointMode(boolean value) {
        E().curvePointMode = value;
    }

    @Implementation
    protected static int nGetSavedSnapMode(int index) {
        List<Object[]> s = E().savedSnaps;
        return index < 0 || index >= s.size() ? 0 : (Integer) s.get(index)[1];
    }

    @Implementation
    protected static int nGetEffectType() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.effectType;
    }

    @Implementation
    protected static void nSetSelectRound(boolean value, float round) {
        E().selectRound = value;
        E().selectRoundRate = round;
    }

    @Implementation
    protected static void nSetFillMode(int type) {
        E().fillMode = type;
    }

    @Implementation
    protected static double nGetTextLineMargin() {
        Layer.Text t = E().activeText();
        return t == null ? 0 : t.lineMargin;
    }

    @Implementation
    protected static void nSetPolylinePointMode(boolean value) {
        E().polylinePointMode = value;
    }

    @Implementation
    protected static void nFilterLinePreview(int thresh, int selectFlag, int snap) {
        E().previewLine = thresh;
    }

    @Implementation
    protected static int nCalcPixelSize(double size, int dpi, int unit) {
        return (int) Math.round(toInch(size, dpi, unit) * Math.max(1, dpi));
    }

    @Implementation
    protected static boolean nBrushing() {
        return E().brushing();
    }

    @Implementation
    protected static void nSetQuickMask(boolean qmask) {
        E().quickMask = qmask;
    }

    @Implementation
    protected static void nTouchBegin(Bitmap bitmap, float x, float y, float pressure) {
        E().touch(Engine.BEGIN, bitmap, x, y, pressure);
    }

    @Implementation
    protected static double nCalcCmSize(double size, int dpi, int unit) {
        return toInch(size, dpi, unit) * 2.54;
    }

    @Implementation
    protected static void nClearArtworkInfo() {
        Engine e = E();
        e.artworkName = null;
        e.artworkWidth = 0;
        e.artworkHeight = 0;
        e.artworkDpi = 0;
        e.artworkType = 0;
    }

    @Implementation
    protected static void nFilterHuePreview(int hue, int saturation, int brightness) {
        E().previewHsv = new int[]{hue, saturation, brightness};
    }

    @Implementation
    protected static double nCalcInchSize(double size, int dpi, int unit) {
        return toInch(size, dpi, unit);
    }

    @Implementation
    protected static void nClearLayer() {
        E().clearLayer();
    }

    @Implementation
    protected static void nFilterGauss(float radius) {
        E().filterGauss(radius);
    }

    @Implementation
    protected static void nFilterHue(int hue, int saturation, int brightness) {
        E().filterHsv(hue, saturation, brightness);
    }

    @Implementation
    protected static void nFilterLine(int thresh, int selectFlag, int snap) {
        E().filterLine(thresh);
    }

    @Implementation
    protected static void nFilterMono() {
        E().filterMono();
    }

    @Implementation
    protected static void nFilterMosaicPreview(int size) {
        E().previewMosaic = size;
    }

    @Implementation
    protected static void nFinishPolygon(Bitmap bitmap) {
        E().finishPolygon(bitmap);
    }

    @Implementation
    protected static double[] nGetComicGuideInside() {
        return E().guideInside.clone();
    }

    @Implementation
    protected static double nGetComicGuideNuritashi() {
        return E().guideBleed;
    }

    @Implementation
    protected static double nGetComicGuideSpineWidth() {
        return E().guideSpine;
    }

    @Implementation
    protected static int nGetHalftoneDensityValue() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.halftoneDensity;
    }

    @Implementation
    protected static int nGetHalftoneType() {
        Layer l = E().activeLayer();
        return l == null ? 0 : l.halftoneType;
    }

    @Implementation
    protected static int nGetLayerAlpha(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? 255 : l.alpha;
    }

    @Implementation
    protected static int nGetLayerBlend(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? 1 : l.blend;
    }

    @Implementation
    protected static int nGetLayerMaskType(int layerIndex) {
        Layer l = E().layer(layerIndex);
        return l == null ? -1 : l.maskType;
    }

    @Implementation
    protected static String nGetSnapName(int index) {
        List<Object[]> s = E().savedSnaps;
        return index < 0 || index >= s.size() || s.get(index)[0] == null ? "" : (String) s.get(index)[0];
    }

    @Implementation
    protected static boolean nGetTextAA() {
        Layer.Text t = E().activeText();
        return t != null && t.antiAlias;
    }

    @Implementation
    protected static void nKeyDownControl(Bitmap bitmap) {
        E().controlDown = true;
    }

    @Implementation
    protected static void nKeyDownShift(Bitmap bitmap) {
        E().shiftDown = true;
    }

    @Implementation
    protected static void nKeyDownShiftEvent(Bitmap bitmap) {
        E().shiftEvent = true;
    }

    @Implementation
    protected static void nKeyUpShift(Bitmap bitmap) {
        E().shiftDown = false;
    }

    @Implementation
    protected static void nLayerDuplicate() {
        E().duplicateLayer();
    }

    @Implementation
    protected static void nLayerFlip(int direction) {
        E().flipLayer(direction);
    }

    @Implementation
    protected static void nLayerMergeFolder() {
        E().mergeFolder();
    }

    @Implementation
    protected static void nLoadSnap(int index) {
        E().loadSnap(index);
    }

    @Implementation
    protected static void nMergeMaterial() {
        E().materialPasteFinish();
    }

    @Implementation
    protected static void nRasterize(Bitmap bitmap, boolean alpha) {
        E().rasterize(bitmap, alpha);
    }

    @Implementation
    protected static void nScriptMarkPoint(float x, float y) {
        E().scriptMark = new float[]{x, y};
    }

    @Implementation
    protected static boolean nSelectTransforming() {
        return E().selectTransforming();
    }

    @Implementation
    protected static void nSetArtworkInfo(String name, int width, int height, int dpi, int type) {
        Engine e = E();
        e.artworkName = name;
        e.artworkWidth = width;
        e.artworkHeight = height;
        e.artworkDpi = dpi;
        e.artworkType = type;
    }

    @Implementation
    protected static void nSetBucketAA(boolean value) {
        E().bucketAA = value;
    }

    @Implementation
    protected static void nSetCurveBarHeight(int height) {
        E().curveBarHeight = height;
    }

    @Implementation
    protected static void nSetDivHeightUnit(int unit) {
        E().divHeightUnit = unit;
    }

    @Implementation
    protected static void nSetDivWidthMargin(int margin) {
        E().divWidthMargin = margin;
    }

    @Implementation
    protected static void nSetEffectType(int type) {
        Layer l = E().activeLayer();
        if (l != null) {
            l.effectType = type;
            E().changed = true;
        }
    }

    @Implementation
    protected static void nSetEffectWcPx(int px) {
        Layer l = E().activeLayer();
        if (l != null) {
            l.effectPx = px;
        }
    }

    @Implementation
    protected static void nSetFillAlpha(int alpha) {
        E().fillAlpha = Raster.clamp255(alpha);
    }

    @Implementation
    protected static void nSetFillBucketLeak(int leak) {
        E().fillBucketLeak = leak;
    }

    @Implementation
    protected static void nSetFillBucketType(int type) {
        E().fillBucketType = type;
    }

    @Implementation
    protected static void nSetMeshTransParam(int hDiv, int vDiv) {
        E().meshH = hDiv;
        E().meshV = vDiv;
    }

    @Implementation
    protected static void nSetMultiThread(boolean enabled) {
        E().multiThread = enabled;
    }

    @Implementation
    protected static void nSetTmpFolder(String path) {
        E().tmpFolder = path;
    }

    @Implementation
    protected static void nSetWandExtend(int extend) {
        E().wandExtend = extend;
    }

    @Implementation
    protected static void nSetWandLeak(int leak) {
        E().wandLeak = leak;
    }

    @Implementation
    protected static void nTouchMove(Bitmap bitmap, float x, float y, float pressure) {
        E().touch(Engine.MOVE, bitmap, x, y, pressure);
    }

    @Implementation
    protected static int nUndo(Bitmap bitmap) {
        return E().undo(bitmap);
    }
}
