/*
 * Stand-in for the NativeLib painting engine (part of ShadowPaintActivity): the engine's state and its work.
 * One instance per test (ShadowPaintActivity makes a new one when Robolectric starts a new application).
 * - document: size, dpi, background colour / checker, layers (Layer) with an active layer, unsaved-changes flag;
 * - view: view size, zoom, pan (client position of the image centre), rotation and mirror; client <-> image mapping;
 *   composition of the visible layers (normal blend, layer and folder opacity, clipping) into view-sized, view-cache
 *   and image-sized bitmaps; the comic guide's frames drawn over the view;
 * - touch input by tool: brush strokes (round-capped segments, brush size, opacity, pressure; eraser clears alpha;
 *   blur/finger brushes blur), straight lines, rectangles and ellipses, filled shapes, bucket fill, gradients, moving a
 *   layer, selections (rectangle, ellipse, lasso, polygon, magic wand, selection pen), moving text layers,
 *   transforming selections (zoom by the corners, free corners, mesh grid);
 * - undo/redo (snapshots of the layers, pixels shared until written), layer operations, selection as a mask,
 *   cut/copy/paste, canvas trim/rotate/resize/resolution, filters, text layers, material pasting, comic frames;
 * - files through DocFiles (.mdp in the stand-in's own format, PNG, PSD);
 * - every other setting the app sets is kept and returned by its getter.
 */
package com.brivoro.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Engine {

    private static final int UNDO_LIMIT = 40;
    private static final int LAYER_LIMIT = 100;
    private static final int OUTSIDE = 0xff707070;
    private static final int GUIDE = 0xff00a0e9;
    private static final int LAYER_THUMB = 128;
    private static final int FILE_THUMB = 256;

    // ============================================================ settings kept for their getters

    int fg = 0xff000000;
    int fg2 = 0xffffffff;
    float brushSize = 10f;
    float brushMinR;
    float brushOpaque = 1f;
    int brushMode;
    boolean pressWidth;
    boolean pressTrans;
    boolean softEdge;
    boolean brushAA = true;
    boolean interpolate;
    boolean iriNuki;
    final Map<Integer, Integer> brushOptions = new HashMap<>();
    int brushCorrection;
    String brushScript;
    int[] brushBitmap;
    String brushMdpFolder;
    String brushMdpName;
    int brushDraw;
    float pressureGamma = 1f;
    String scriptParamsPath;
    boolean scriptParamsEraser;
    final List<Object[]> scriptOptions = new ArrayList<>();

    int tool;
    int planeFigure;
    int fillMode;
    int gradMode;
    int gradFill;
    int selectMode;
    boolean quickMask;
    int quickMaskMode;
    boolean fillAA = true;
    boolean fillRound;
    float fillRoundRate;
    int fillAlpha = 255;
    int fillBucketLeak;
    int fillBucketType;
    boolean bucketAA = true;
    int bucketExtend;
    boolean selectAA = true;
    boolean selectPenAA = true;
    boolean selectWandAA = true;
    int selectWandType;
    boolean selectRound;
    float selectRoundRate;
    int wandExtend;
    int wandLeak;

    int snapMode;
    float[] snapPara = new float[4];
    float[] snapVanish1 = new float[4];
    float[] snapVanish2 = new float[4];
    float[] snapRadial = new float[2];
    float[] snapEllipse = new float[2];
    final List<Object[]> savedSnaps = new ArrayList<>();

    boolean polygonPointMode;
    boolean polylinePointMode;
    boolean curvePointMode;
    int curveBarHeight;
    boolean moveActive;
    boolean shiftDown;
    boolean controlDown;
    boolean shiftEvent;
    boolean controlEvent;
    float[] scriptMark = {-1f, -1f};
    boolean scriptMarkMode;
    int anchorRange;
    int divWidthUnit;
    int divHeightUnit;
    int divWidthMargin;
    int divHeightMargin;

    double[] guideOutside = {0, 0};
    double[] guideInside = {0, 0};
    double guideBleed;
    double guideSpine;
    int guideDpi;
    int guideColorMode;
    boolean guideSpread;
    boolean guideVisible;

    String artworkName;
    int artworkWidth;
    int artworkHeight;
    int artworkDpi;
    int artworkType;
    String identity;
    String tmpFolder = "";
    boolean grid;
    boolean pixelGrid;
    boolean multiThread;
    int materialColor = 0xff000000;
    int materialWidth = 4;
    double materialOpIconDensity;
    int meshH = 1;
    int meshV = 1;
    boolean meshHLink;
    boolean meshVLink;
    boolean transformParse;
    int[] previewHsv = {0, 0, 0};
    float previewGauss;
    int previewMosaic = 1;
    int previewLine = 128;

    // ============================================================ document

    int width;
    int height;
    int dpi = 72;
    int[] bg = {255, 255, 255};
    boolean checker;
    List<Layer> layers = new ArrayList<>();
    int active;
    private int layerSerial;
    private int folderSerial;
    boolean changed;
    private final ArrayDeque<Snap> undo = new ArrayDeque<>();
    private final ArrayDeque<Snap> redo = new ArrayDeque<>();
    /** The redo list the last pushUndo cleared, given back when that operation is cancelled. */
    private final ArrayDeque<Snap> redoBeforePush = new ArrayDeque<>();
    /** Selection mask (0..255 per pixel) or null when nothing is selected. */
    byte[] sel;
    private int[] clip;
    private int clipW;
    private int clipH;

    // view
    int viewW;
    int viewH;
    double zoom = 1;
    double rot;
    boolean mirror;
    double panX;
    double panY;

    // composite cache and dirty areas (image coordinates)
    private int[] comp;
    private int[] compDirty = Raster.emptyRect();
    private int[] dirty = Raster.emptyRect();

    // touch
    private static final int T_NONE = 0;
    private static final int T_STROKE = 1;
    private static final int T_SHAPE = 2;
    private static final int T_GRADIENT = 3;
    private static final int T_MOVE = 4;
    private static final int T_BUCKET = 5;
    private static final int T_SELECT_BOX = 6;
    private static final int T_LASSO = 7;
    private static final int T_WAND = 8;
    private static final int T_SELECT_PEN = 9;
    private static final int T_TEXT = 10;
    private static final int T_TRANSFORM = 11;
    private static final int S_LINE = 0;
    private static final int S_RECT = 1;
    private static final int S_ELLIPSE = 2;
    private static final int S_FILL_RECT = 3;
    private static final int S_FILL_ELLIPSE = 4;

    private int touch = T_NONE;
    private int shape;
    private Layer sLayer;
    private int[] sBase;
    private byte[] sSelBase;
    private float[] cov;
    private int[] sRect = Raster.emptyRect();
    private float sOpacity;
    private boolean sErase;
    private boolean sBlur;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private int startOffX;
    private int startOffY;
    private boolean undoPushed;
    private final List<double[]> lasso = new ArrayList<>();
    private final List<double[]> vertices = new ArrayList<>();

    // floating images
    private int[] matImg;
    private int matW;
    private int matH;
    private boolean matTiled;
    private Paste paste;
    private Transform xf;

    // thumbnails of files
    private String thumbMdp;
    private String thumbPsd;

    {
        // before a document exists: no size and one empty layer (widgets ask for layer 0 while inflating)
        layers.add(new Layer("Layer1", Layer.COLOR, 0, 0));
        layerSerial = 1;
    }

    private static final class Snap {
        int width;
        int height;
        int active;
        int layerSerial;
        int folderSerial;
        List<Layer> layers;
    }

    private static final class Paste {
        Layer layer;
        int[] base;
        double cx;
        double cy;
        double scale = 1;
        double rotation;
    }

    private static final class Transform {
        Layer layer;
        int[] base;
        int[] floating;
        int[] box;
        /** 0 zoom (scale), 1 free (four corners), 2 mesh. */
        int type;
        int cols = 1;
        int rows = 1;
        /** Where the box's grid points go (image coordinates), row by row: x, y of (cols + 1) x (rows + 1) points. */
        double[] pts;
        /** The points when the touch began, and the point dragged (-1: the whole). */
        double[] startPts;
        int grab;
    }

    // ============================================================ document set-up

    boolean hasDoc() {
        return width > 0 && height > 0 && !layers.isEmpty();
    }

    synchronized void initialize(int w, int h, int colorMode) {
        rot = 0;
        mirror = false;
        newDocument(w, h, colorMode == 0 ? Layer.MONO : (colorMode == 1 ? Layer.GRAY : Layer.COLOR));
    }

    synchronized void newDocument(int w, int h, int firstType) {
        width = Math.max(0, w);
        height = Math.max(0, h);
        layers = new ArrayList<>();
        layerSerial = 1;
        folderSerial = 0;
        layers.add(new Layer("Layer1", firstType, width, height));
        active = 0;
        afterLoad();
    }

    /** Common part of new/open: no undo, no selection, nothing floating, view fitted. */
    private void afterLoad() {
        undo.clear();
        redo.clear();
        sel = null;
        paste = null;
        xf = null;
        touch = T_NONE;
        vertices.clear();
        changed = false;
        comp = null;
        cov = null;
        markAll();
        rot = 0;
        mirror = false;
        zoomFit();
    }

    synchronized void setDpi(int value) {
        dpi = value;
    }

    synchronized void setBackground(int r, int g, int b) {
        bg = new int[]{Raster.clamp255(r), Raster.clamp255(g), Raster.clamp255(b)};
        markAll();
    }

    synchronized void setChecker(boolean enabled) {
        checker = enabled;
        markAll();
    }

    private int bgColor() {
        return 0xff000000 | (bg[0] << 16) | (bg[1] << 8) | bg[2];
    }

    /** Background of flattened output: the background colour, white when the background is transparent. */
    private int flatBackground() {
        return checker ? 0xffffffff : bgColor();
    }

    // ============================================================ layers: lookups

    boolean valid(int i) {
        return i >= 0 && i < layers.size();
    }

    Layer layer(int i) {
        return valid(i) ? layers.get(i) : null;
    }

    /** Layer i for a property change (marks the document changed), or a detached layer when there is none. */
    synchronized Layer layerChanged(int i) {
        Layer l = layer(i);
        if (l == null) {
            return new Layer("", Layer.COLOR, 0, 0);
        }
        changed = true;
        markAll();
        return l;
    }

    Layer activeLayer() {
        return layer(active);
    }

    /** Lowest index of the block made of layer i and, for a folder, its contents. */
    private int blockStart(int i) {
        Layer l = layers.get(i);
        if (l.type != Layer.FOLDER) {
            return i;
        }
        int j = i - 1;
        while (j >= 0 && layers.get(j).indent > l.indent) {
            j--;
        }
        return j + 1;
    }

    private Layer drawable() {
        Layer l = activeLayer();
        if (!hasDoc() || l == null || !l.isPixelLayer() || l.locked || !l.visible) {
            return null;
        }
        return l;
    }

    private void insertLayer(Layer l) {
        Layer a = activeLayer();
        int pos;
        if (a == null) {
            pos = layers.size();
        } else if (a.type == Layer.FOLDER && a.opened) {
            pos = active;
            l.indent = a.indent + 1;
        } else {
            pos = active + 1;
            l.indent = a.indent;
        }
        layers.add(pos, l);
        active = pos;
        markAll();
    }

    private Layer newLayer(int type) {
        if (type == Layer.FOLDER) {
            return new Layer("Folder" + (++folderSerial), Layer.FOLDER, width, height);
        }
        return new Layer("Layer" + (++layerSerial), type, width, height);
    }

    // ============================================================ layers: operations

    synchronized void addLayer(int type, int maskType) {
        if (!hasDoc() || !canLayerAdd()) {
            return;
        }
        pushUndo();
        Layer l = newLayer(type);
        l.maskType = maskType;
        insertLayer(l);
    }

    synchronized void addHalftoneLayer(int type, int line, int density, boolean fixed) {
        if (!hasDoc() || !canLayerAdd()) {
            return;
        }
        pushUndo();
        Layer l = newLayer(Layer.GRAY);
        l.halftoneType = type;
        l.halftoneLine = line;
        l.halftoneDensity = density;
        l.halftoneDensityType = fixed ? 1 : 0;
        insertLayer(l);
    }

    synchronized void setHalftone(int type, int line, int density, boolean fixed) {
        Layer l = activeLayer();
        if (l == null) {
            return;
        }
        l.halftoneType = type;
        l.halftoneLine = line;
        l.halftoneDensity = density;
        l.halftoneDensityType = fixed ? 1 : 0;
        changed = true;
    }

    synchronized void entrenchEffect() {
        Layer l = activeLayer();
        if (l == null) {
            return;
        }
        pushUndo();
        l.halftoneType = 0;
        l.effectType = 0;
    }

    boolean canLayerAdd() {
        return hasDoc() && layers.size() < LAYER_LIMIT;
    }

    boolean canLayerRemove() {
        return valid(active) && active - blockStart(active) + 1 < layers.size();
    }

    synchronized void deleteLayer() {
        if (!canLayerRemove()) {
            return;
        }
        pushUndo();
        int start = blockStart(active);
        layers.subList(start, active + 1).clear();
        active = Math.max(0, start - 1);
        markAll();
    }

    synchronized void clearLayer() {
        Layer l = activeLayer();
        if (!hasDoc() || l == null || !l.isPixelLayer() || l.locked) {
            return;
        }
        pushUndo();
        int[] px = l.write();
        if (sel == null) {
            Arrays.fill(px, 0);
        } else {
            for (int i = 0; i < px.length; i++) {
                px[i] = Raster.erase(px[i], (sel[i] & 0xff) / 255f);
            }
        }
        markAll();
    }

    synchronized void duplicateLayer() {
        if (!valid(active) || !canLayerAdd()) {
            return;
        }
        pushUndo();
        int start = blockStart(active);
        List<Layer> copies = new ArrayList<>();
        for (int i = start; i <= active; i++) {
            copies.add(layers.get(i).deepCopy());
        }
        layers.addAll(active + 1, copies);
        active = active + copies.size();
        markAll();
    }

    synchronized void mergeDown() {
        Layer top = activeLayer();
        Layer below = layer(active - 1);
        if (top == null || below == null || top.type == Layer.FOLDER || !below.isPixelLayer()) {
            return;
        }
        pushUndo();
        int[] dst = below.write();
        float k = top.visible ? top.alpha / 255f : 0f;
        float kb = below.visible ? below.alpha / 255f : 0f;
        for (int i = 0; i < dst.length; i++) {
            int d = Raster.erase(dst[i], 1f - kb);
            dst[i] = Raster.over(top.px[i], d, k);
        }
        below.alpha = 255;
        below.visible = true;
        layers.remove(active);
        active--;
        markAll();
    }

    synchronized void mergeFolder() {
        Layer f = activeLayer();
        if (f == null || f.type != Layer.FOLDER || !hasDoc()) {
            return;
        }
        pushUndo();
        int start = blockStart(active);
        int[] px = new int[width * height];
        composite(layers, start, active, width, height, px, new int[]{0, 0, width, height}, false);
        Layer merged = new Layer(f.name, Layer.COLOR, 0, 0);
        merged.replace(px);
        merged.indent = f.indent;
        merged.visible = f.visible;
        merged.alpha = f.alpha;
        layers.subList(start, active + 1).clear();
        layers.add(start, merged);
        active = start;
        markAll();
    }

    synchronized void flipLayer(int direction) {
        Layer l = activeLayer();
        if (!hasDoc() || l == null || !l.isPixelLayer() || l.locked) {
            return;
        }
        pushUndo();
        Raster.flip(l.write(), width, height, direction == 1);
        markAll();
    }

    synchronized boolean convertLayer(int type) {
        Layer l = activeLayer();
        if (!hasDoc() || l == null || l.type == Layer.FOLDER) {
            return false;
        }
        pushUndo();
        int[] px = l.write();
        if (type == Layer.GRAY) {
            for (int i = 0; i < px.length; i++) {
                int g = Raster.luma(px[i]);
                px[i] = (px[i] & 0xff000000) | (g << 16) | (g << 8) | g;
            }
        } else if (type == Layer.MONO) {
            for (int i = 0; i < px.length; i++) {
                px[i] = (px[i] >>> 24) < 128 ? 0 : (Raster.luma(px[i]) < 128 ? 0xff000000 : 0xffffffff);
            }
        }
        l.type = type;
        l.text = null;
        markAll();
        return true;
    }

    boolean canLayerUpper() {
        return valid(active) && active < layers.size() - 1;
    }

    boolean canLayerLower() {
        return valid(active) && blockStart(active) > 0;
    }

    synchronized void layerUpper() {
        if (!canLayerUpper()) {
            return;
        }
        pushUndo();
        int start = blockStart(active);
        Layer above = layers.remove(active + 1);
        shiftIndent(start, active, above.indent - layers.get(active).indent);
        layers.add(start, above);
        active++;
        markAll();
    }

    synchronized void layerLower() {
        if (!canLayerLower()) {
            return;
        }
        pushUndo();
        int start = blockStart(active);
        Layer below = layers.get(start - 1);
        int newIndent = below.type == Layer.FOLDER ? below.indent + 1 : below.indent;
        shiftIndent(start, active, newIndent - layers.get(active).indent);
        layers.remove(start - 1);
        layers.add(active, below);
        active--;
        markAll();
    }

    private void shiftIndent(int from, int to, int delta) {
        for (int i = from; i <= to; i++) {
            Layer l = layers.get(i);
            l.indent = Math.max(0, l.indent + delta);
        }
    }

    synchronized void setActiveLayer(int i) {
        if (valid(i)) {
            active = i;
        }
    }

    // ============================================================ undo / redo

    private Snap capture() {
        Snap s = new Snap();
        s.width = width;
        s.height = height;
        s.active = active;
        s.layerSerial = layerSerial;
        s.folderSerial = folderSerial;
        s.layers = new ArrayList<>();
        for (Layer l : layers) {
            s.layers.add(l.copy());
        }
        return s;
    }

    private void restore(Snap s) {
        boolean resized = s.width != width || s.height != height;
        width = s.width;
        height = s.height;
        active = s.active;
        layerSerial = s.layerSerial;
        folderSerial = s.folderSerial;
        layers = new ArrayList<>();
        for (Layer l : s.layers) {
            layers.add(l.copy());
        }
        if (resized) {
            sel = null;
            comp = null;
            cov = null;
            zoomFit();
        }
        markAll();
    }

    synchronized void pushUndo() {
        undo.push(capture());
        while (undo.size() > UNDO_LIMIT) {
            undo.removeLast();
        }
        redoBeforePush.clear();
        redoBeforePush.addAll(redo);
        redo.clear();
        changed = true;
    }

    /** Takes back the operation begun by the last pushUndo (cancel). */
    private void dropUndo() {
        if (!undo.isEmpty()) {
            restore(undo.pop());
        }
        redo.clear();
        redo.addAll(redoBeforePush);
    }

    private void endFloating() {
        paste = null;
        xf = null;
        touch = T_NONE;
        vertices.clear();
    }

    synchronized int undo(Bitmap bmp) {
        endFloating();
        if (!undo.isEmpty()) {
            redo.push(capture());
            restore(undo.pop());
            changed = true;
        }
        paint(bmp);
        return undo.size();
    }

    synchronized int redo(Bitmap bmp) {
        endFloating();
        if (!redo.isEmpty()) {
            undo.push(capture());
            restore(redo.pop());
            changed = true;
        }
        paint(bmp);
        return redo.size();
    }

    boolean canUndo() {
        return !undo.isEmpty();
    }

    boolean canRedo() {
        return !redo.isEmpty();
    }

    // ============================================================ composition

    private void markAll() {
        Raster.union(compDirty, 0, 0, width, height);
        Raster.union(dirty, 0, 0, width, height);
    }

    private void mark(int[] r) {
        Raster.union(compDirty, r[0], r[1], r[2], r[3]);
        Raster.union(dirty, r[0], r[1], r[2], r[3]);
    }

    private void ensureComposite() {
        if (comp == null || comp.length != width * height) {
            comp = new int[width * height];
            compDirty = new int[]{0, 0, width, height};
        }
        int[] r = Raster.clip(compDirty, width, height);
        if (!Raster.isEmpty(r)) {
            composite(layers, 0, layers.size(), width, height, comp, r, false);
        }
        compDirty = Raster.emptyRect();
    }

    /** Opacity of layer i including its folders (0 when hidden); folders outside [.., to) are not looked at. */
    private static float effectiveAlpha(List<Layer> list, int i, int to, boolean export) {
        Layer l = list.get(i);
        if (!l.visible || (export && l.draft)) {
            return 0f;
        }
        float k = l.alpha / 255f;
        int indent = l.indent;
        for (int j = i + 1; j < to && indent > 0; j++) {
            Layer f = list.get(j);
            if (f.type == Layer.FOLDER && f.indent == indent - 1) {
                if (!f.visible || (export && f.draft)) {
                    return 0f;
                }
                k *= f.alpha / 255f;
                indent = f.indent;
            }
        }
        return k;
    }

    /**
     * Composes layers [from, to) of list into out (w x h, straight alpha) inside rect: normal blend with layer and
     * folder opacity; a clipping layer shows only where the layer it clips to has alpha. export leaves out drafts.
     */
    static void composite(List<Layer> list, int from, int to, int w, int h, int[] out, int[] rect, boolean export) {
        int n = to - from;
        float[] eff = new float[n];
        Layer[] ls = new Layer[n];
        for (int k = 0; k < n; k++) {
            ls[k] = list.get(from + k);
            eff[k] = ls[k].type == Layer.FOLDER || ls[k].px.length != w * h ? 0f
                    : effectiveAlpha(list, from + k, to, export);
        }
        int[] base = new int[n];
        int b = -1;
        for (int k = 0; k < n; k++) {
            if (ls[k].type == Layer.FOLDER) {
                base[k] = -1;
                continue;
            }
            if (!ls[k].clipping) {
                b = k;
            }
            base[k] = b;
        }
        for (int y = rect[1]; y < rect[3]; y++) {
            for (int x = rect[0]; x < rect[2]; x++) {
                int p = y * w + x;
                float a = 0f;
                float r = 0f;
                float g = 0f;
                float bl = 0f;
                for (int k = 0; k < n; k++) {
                    float e = eff[k];
                    if (e <= 0f) {
                        continue;
                    }
                    int c = ls[k].px[p];
                    int ca = c >>> 24;
                    if (ca == 0) {
                        continue;
                    }
                    float sa = ca / 255f * e;
                    if (ls[k].clipping && base[k] >= 0 && base[k] != k) {
                        int bk = base[k];
                        sa *= eff[bk] > 0f ? (ls[bk].px[p] >>> 24) / 255f : 0f;
                        if (sa <= 0f) {
                            continue;
                        }
                    }
                    float keep = 1f - sa;
                    a = a * keep + sa;
                    r = r * keep + ((c >> 16) & 0xff) * sa;
                    g = g * keep + ((c >> 8) & 0xff) * sa;
                    bl = bl * keep + (c & 0xff) * sa;
                }
                out[p] = a <= 0f ? 0 : Raster.argb(Math.round(a * 255f), Math.round(r / a), Math.round(g / a),
                        Math.round(bl / a));
            }
        }
    }

    /** Whole image composed for output (drafts left out); over the background unless alpha is kept. */
    private int[] flatten(boolean keepAlpha) {
        int[] out = new int[width * height];
        composite(layers, 0, layers.size(), width, height, out, new int[]{0, 0, width, height}, true);
        if (!keepAlpha) {
            int back = flatBackground();
            for (int i = 0; i < out.length; i++) {
                out[i] = Raster.overOpaque(out[i], back);
            }
        }
        return out;
    }

    int[] compositePixels() {
        if (!hasDoc()) {
            return new int[0];
        }
        ensureComposite();
        return comp.clone();
    }

    // ============================================================ view

    synchronized void resize(int w, int h) {
        viewW = w;
        viewH = h;
    }

    synchronized void zoomFit() {
        if (viewW > 0 && viewH > 0 && hasDoc()) {
            zoom = Math.min((double) viewW / width, (double) viewH / height);
            panX = viewW / 2.0;
            panY = viewH / 2.0;
        } else {
            zoom = 1;
            panX = width / 2.0;
            panY = height / 2.0;
        }
    }

    /** Rotation of the image on the screen (radians, clockwise with y down). */
    private double screenAngle() {
        return mirror ? rot : -rot;
    }

    float[] imageToClient(float ix, float iy) {
        double qx = ix - width / 2.0;
        double qy = iy - height / 2.0;
        if (mirror) {
            qx = -qx;
        }
        double a = screenAngle();
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        return new float[]{(float) (panX + zoom * (cos * qx - sin * qy)),
                (float) (panY + zoom * (sin * qx + cos * qy))};
    }

    float[] clientToImage(float cx, float cy) {
        double[] p = clientToImageD(cx, cy);
        return new float[]{(float) p[0], (float) p[1]};
    }

    private double[] clientToImageD(double cx, double cy) {
        double dx = (cx - panX) / zoom;
        double dy = (cy - panY) / zoom;
        double a = screenAngle();
        double cos = Math.cos(a);
        double sin = Math.sin(a);
        double qx = cos * dx + sin * dy;
        double qy = -sin * dx + cos * dy;
        if (mirror) {
            qx = -qx;
        }
        return new double[]{qx + width / 2.0, qy + height / 2.0};
    }

    /** A movement on the screen as a movement in the image. */
    private double[] clientDeltaToImage(double dx, double dy) {
        double[] a = clientToImageD(0, 0);
        double[] b = clientToImageD(dx, dy);
        return new double[]{b[0] - a[0], b[1] - a[1]};
    }

    synchronized void transformView(Bitmap bmp, float dx, float dy, float rotation, float scale) {
        panX += dx;
        panY += dy;
        rot += mirror ? rotation : -rotation;
        if (scale > 0f) {
            zoom *= scale;
        }
        paint(bmp);
    }

    synchronized void viewMove(float x, float y) {
        panX += x;
        panY += y;
    }

    synchronized void setViewRotate(Bitmap bmp, float radians) {
        rot = radians;
        paint(bmp);
    }

    synchronized void viewReverse(Bitmap bmp) {
        mirror = !mirror;
        paint(bmp);
    }

    synchronized void clearRotMirror(Bitmap bmp) {
        rot = 0;
        mirror = false;
        paint(bmp);
    }

    /** The document as the user sees it, drawn into a view-sized bitmap through the view transform. */
    synchronized void paint(Bitmap bmp) {
        if (!Raster.usable(bmp)) {
            return;
        }
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        int[] out = new int[bw * bh];
        if (!hasDoc()) {
            Arrays.fill(out, OUTSIDE);
            bmp.setPixels(out, 0, bw, 0, 0, bw, bh);
            return;
        }
        ensureComposite();
        double[] o = clientToImageD(0.5, 0.5);
        double[] ex = clientToImageD(1.5, 0.5);
        double[] ey = clientToImageD(0.5, 1.5);
        double ax = ex[0] - o[0];
        double ay = ex[1] - o[1];
        double bx = ey[0] - o[0];
        double by = ey[1] - o[1];
        int back = bgColor();
        boolean showSel = sel != null;
        for (int y = 0; y < bh; y++) {
            double rx = o[0] + bx * y;
            double ry = o[1] + by * y;
            int row = y * bw;
            for (int x = 0; x < bw; x++) {
                int ix = (int) Math.floor(rx + ax * x);
                int iy = (int) Math.floor(ry + ay * x);
                if (ix < 0 || iy < 0 || ix >= width || iy >= height) {
                    out[row + x] = OUTSIDE;
                    continue;
                }
                int i = iy * width + ix;
                int under = checker ? ((((x >> 3) + (y >> 3)) & 1) == 0 ? 0xffffffff : 0xffcccccc) : back;
                int c = Raster.overOpaque(comp[i], under);
                if (showSel) {
                    c = selectionLook(c, ix, iy, i);
                }
                out[row + x] = c;
            }
        }
        if (guideVisible) {
            drawComicGuide(out, bw, bh);
        }
        bmp.setPixels(out, 0, bw, 0, 0, bw, bh);
    }

    /**
     * The comic guide over the view: the bleed frame, and per page (two with the spine between them on a spread) the
     * outer and the inner frame, centred on the image; sizes in centimetres at the guide's dpi, as its dialog sets
     * them (an inner frame of no size is left out).
     */
    private void drawComicGuide(int[] out, int bw, int bh) {
        double cm = guideDpi / 2.54;
        int pages = guideSpread ? 2 : 1;
        double spine = guideSpread ? guideSpine * cm : 0;
        double bleed = guideBleed * cm;
        double pageW = guideOutside[0] * cm;
        List<double[]> frames = new ArrayList<>();
        frames.add(new double[]{0, pageW * pages + spine + 2 * bleed, guideOutside[1] * cm + 2 * bleed});
        for (int p = 0; p < pages; p++) {
            double dx = pages == 1 ? 0 : (p - 0.5) * (pageW + spine);
            frames.add(new double[]{dx, pageW, guideOutside[1] * cm});
            frames.add(new double[]{dx, guideInside[0] * cm, guideInside[1] * cm});
        }
        float[] line = new float[bw * bh];
        for (double[] f : frames) {
            if (f[1] <= 0 || f[2] <= 0) {
                continue;
            }
            double[] xs = new double[4];
            double[] ys = new double[4];
            for (int k = 0; k < 4; k++) {
                float[] p = imageToClient((float) (width / 2.0 + f[0] + (k == 1 || k == 2 ? 0.5 : -0.5) * f[1]),
                        (float) (height / 2.0 + (k < 2 ? -0.5 : 0.5) * f[2]));
                xs[k] = p[0];
                ys[k] = p[1];
            }
            Raster.polyline(line, bw, bh, xs, ys, 4, true, 0.5f, 1f, false, false, Raster.emptyRect());
        }
        for (int i = 0; i < out.length; i++) {
            if (line[i] > 0f) {
                out[i] = GUIDE;
            }
        }
    }

    /** Quick mask shows the selection in red; otherwise its edge is drawn as black and white dashes. */
    private int selectionLook(int c, int ix, int iy, int i) {
        int s = sel[i] & 0xff;
        if (quickMask) {
            return s == 0 ? c : Raster.overOpaque(((s / 2) << 24) | 0xff0000, c);
        }
        if (s < 128) {
            return c;
        }
        boolean edge = ix == 0 || iy == 0 || ix == width - 1 || iy == height - 1
                || (sel[i - 1] & 0xff) < 128 || (sel[i + 1] & 0xff) < 128
                || (sel[i - width] & 0xff) < 128 || (sel[i + width] & 0xff) < 128;
        if (!edge) {
            return c;
        }
        return ((ix + iy) >> 2 & 1) == 0 ? 0xff000000 : 0xffffffff;
    }

    float[] viewCacheSize(int maxW, int maxH) {
        if (!hasDoc()) {
            return new float[]{1f, 1f, 1f};
        }
        double z = Math.min(1.0, Math.min((double) Math.max(1, maxW) / width, (double) Math.max(1, maxH) / height));
        return new float[]{Math.max(1, Math.round(width * z)), Math.max(1, Math.round(height * z)), (float) z};
    }

    /** Unrotated image (mirrored when the view is) scaled to the bitmap, over the background. */
    synchronized void viewCache(Bitmap bmp) {
        if (!Raster.usable(bmp) || !hasDoc()) {
            return;
        }
        ensureComposite();
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        int[] scaled = Raster.scaleNearest(comp, width, height, bw, bh);
        int back = bgColor();
        for (int y = 0; y < bh; y++) {
            for (int x = 0; x < bw; x++) {
                int under = checker ? ((((x >> 3) + (y >> 3)) & 1) == 0 ? 0xffffffff : 0xffcccccc) : back;
                scaled[y * bw + x] = Raster.overOpaque(scaled[y * bw + x], under);
            }
        }
        if (mirror) {
            Raster.flip(scaled, bw, bh, true);
        }
        bmp.setPixels(scaled, 0, bw, 0, 0, bw, bh);
    }

    synchronized void rasterize(Bitmap bmp, boolean alpha) {
        if (!Raster.usable(bmp) || !hasDoc()) {
            return;
        }
        Raster.toBitmap(flatten(alpha), width, height, bmp);
    }

    synchronized int[] dirtyRect() {
        int[] r = Raster.clip(dirty, width, height);
        if (Raster.isEmpty(r)) {
            return null;
        }
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        int[][] corners = {{r[0], r[1]}, {r[2], r[1]}, {r[0], r[3]}, {r[2], r[3]}};
        for (int[] c : corners) {
            float[] p = imageToClient(c[0], c[1]);
            minX = Math.min(minX, p[0]);
            minY = Math.min(minY, p[1]);
            maxX = Math.max(maxX, p[0]);
            maxY = Math.max(maxY, p[1]);
        }
        int x0 = (int) Math.floor(minX) - 1;
        int y0 = (int) Math.floor(minY) - 1;
        int x1 = (int) Math.ceil(maxX) + 1;
        int y1 = (int) Math.ceil(maxY) + 1;
        if (viewW > 0 && viewH > 0) {
            x0 = Math.max(0, x0);
            y0 = Math.max(0, y0);
            x1 = Math.min(viewW, x1);
            y1 = Math.min(viewH, y1);
            if (x0 >= x1 || y0 >= y1) {
                return null;
            }
        }
        return new int[]{x0, y0, x1 - x0, y1 - y0};
    }

    synchronized void clearDirty() {
        dirty = Raster.emptyRect();
    }

    boolean brushing() {
        return touch != T_NONE;
    }

    synchronized int[] spoit(int x, int y) {
        if (hasDoc()) {
            double[] p = clientToImageD(x + 0.5, y + 0.5);
            int ix = (int) Math.floor(p[0]);
            int iy = (int) Math.floor(p[1]);
            if (ix >= 0 && iy >= 0 && ix < width && iy < height) {
                ensureComposite();
                int c = Raster.overOpaque(comp[iy * width + ix], flatBackground());
                return new int[]{(c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff};
            }
        }
        return new int[]{(fg >> 16) & 0xff, (fg >> 8) & 0xff, fg & 0xff};
    }

    // ============================================================ touch input

    static final int BEGIN = 0;
    static final int MOVE = 1;
    static final int END = 2;

    synchronized void touch(int phase, Bitmap bmp, float cx, float cy, float pressure) {
        if (!hasDoc()) {
            return;
        }
        float[] p = clientToImage(cx, cy);
        float x = p[0];
        float y = p[1];
        float pr = pressure <= 0f ? 1f : (float) Math.pow(Math.min(1f, pressure), pressureGamma);
        if (phase == BEGIN) {
            begin(x, y, pr);
        } else if (touch != T_NONE) {
            if (phase == MOVE) {
                move(x, y, pr, false);
            } else {
                move(x, y, pr, true);
                finishTouch(x, y);
            }
        }
        paint(bmp);
    }

    private boolean erasing() {
        return brushMode == 5 || brushDraw != 0;
    }

    private float radius(float pressure) {
        float r = brushSize / 2f;
        if (pressWidth) {
            r *= Math.max(brushMinR, pressure);
        }
        return r;
    }

    private float[] coverage() {
        int n = width * height;
        if (cov == null || cov.length != n) {
            cov = new float[n];
        }
        return cov;
    }

    private void clearCoverage(int[] rect) {
        int[] r = Raster.clip(rect, width, height);
        for (int y = r[1]; y < r[3]; y++) {
            Arrays.fill(cov, y * width + r[0], y * width + r[2], 0f);
        }
    }

    private void begin(float x, float y, float pressure) {
        if (touch != T_NONE) {
            finishTouch(lastX, lastY);
        }
        startX = lastX = x;
        startY = lastY = y;
        touch = T_NONE;
        undoPushed = false;
        if (xf != null) {
            touch = T_TRANSFORM;
            xf.startPts = xf.pts.clone();
            xf.grab = -1;
            double reach = anchorRange / zoom;
            for (int k = 0; k < xf.pts.length; k += 2) {
                double d = Math.hypot(xf.pts[k] - x, xf.pts[k + 1] - y);
                if (d <= reach) {
                    reach = d;
                    xf.grab = k / 2;
                }
            }
            return;
        }
        switch (tool) {
            case 0:
                if (planeFigure == 0) {
                    beginPaint(T_STROKE, 0, brushOpaque, erasing());
                    if (touch == T_STROKE) {
                        segment(x, y, x, y, pressure);
                    }
                } else if (planeFigure == 1 || planeFigure == 4 || planeFigure == 5) {
                    beginPaint(T_SHAPE, planeFigure == 1 ? S_LINE : (planeFigure == 4 ? S_RECT : S_ELLIPSE),
                            brushOpaque, erasing());
                }
                break;
            case 2:
                beginPaint(T_MOVE, 0, 1f, false);
                break;
            case 3:
                if (fillMode == 2) {
                    vertices.add(new double[]{x, y});
                } else {
                    beginPaint(T_SHAPE, fillMode == 1 ? S_FILL_ELLIPSE : S_FILL_RECT, fillAlpha / 255f, false);
                }
                break;
            case 4:
                if (drawable() != null) {
                    touch = T_BUCKET;
                }
                break;
            case 5:
                beginPaint(T_GRADIENT, 0, brushOpaque, false);
                break;
            case 6:
                beginSelect(x, y, pressure);
                break;
            case 9: {
                Layer l = activeLayer();
                if (l != null && l.type == Layer.TEXT && l.text != null && !l.locked) {
                    touch = T_TEXT;
                    sLayer = l;
                    startOffX = l.text.x;
                    startOffY = l.text.y;
                }
                break;
            }
            default:
                break;
        }
    }

    private void beginPaint(int kind, int shapeKind, float opacity, boolean erase) {
        Layer l = drawable();
        if (l == null) {
            return;
        }
        pushUndo();
        undoPushed = true;
        touch = kind;
        shape = shapeKind;
        sLayer = l;
        sBase = l.px;
        l.write();
        sOpacity = opacity;
        sErase = erase;
        sBlur = brushMode == 7 || brushMode == 8;
        sRect = Raster.emptyRect();
        if (kind == T_STROKE || kind == T_SHAPE) {
            coverage();
        }
    }

    private void beginSelect(float x, float y, float pressure) {
        switch (selectMode) {
            case 0:
            case 4:
                touch = T_SELECT_BOX;
                break;
            case 1:
                touch = T_LASSO;
                lasso.clear();
                lasso.add(new double[]{x, y});
                break;
            case 2:
                touch = T_WAND;
                break;
            case 3:
                touch = T_SELECT_PEN;
                sSelBase = sel == null ? new byte[width * height] : sel.clone();
                sel = sSelBase.clone();
                sRect = Raster.emptyRect();
                coverage();
                selectPenSegment(x, y, x, y, pressure);
                break;
            case 5:
                vertices.add(new double[]{x, y});
                break;
            default:
                break;
        }
    }

    private void move(float x, float y, float pressure, boolean last) {
        switch (touch) {
            case T_STROKE:
                segment(lastX, lastY, x, y, pressure);
                break;
            case T_SHAPE:
                redrawShape(x, y);
                break;
            case T_GRADIENT:
                gradient(x, y);
                break;
            case T_MOVE:
                shiftLayer(Math.round(x - startX), Math.round(y - startY));
                break;
            case T_LASSO:
                lasso.add(new double[]{x, y});
                break;
            case T_SELECT_PEN:
                selectPenSegment(lastX, lastY, x, y, pressure);
                break;
            case T_TEXT:
                moveText(x, y);
                break;
            case T_TRANSFORM:
                dragTransform(x - startX, y - startY);
                renderTransform();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void finishTouch(float x, float y) {
        switch (touch) {
            case T_BUCKET:
                bucket(x, y);
                break;
            case T_SELECT_BOX: {
                float[] c = new float[width * height];
                double[][] pts = selectMode == 4 ? Raster.ellipsePoints(startX, startY, x, y)
                        : Raster.roundRectPoints(startX, startY, x, y,
                        selectRound ? selectRoundRate * Math.min(Math.abs(x - startX), Math.abs(y - startY)) / 2 : 0);
                Raster.fillPolygon(c, width, height, pts[0], pts[1], pts[0].length, 1f, Raster.emptyRect());
                combineSelection(c);
                break;
            }
            case T_LASSO: {
                float[] c = new float[width * height];
                double[][] pts = toArrays(lasso);
                Raster.fillPolygon(c, width, height, pts[0], pts[1], pts[0].length, 1f, Raster.emptyRect());
                combineSelection(c);
                lasso.clear();
                break;
            }
            case T_WAND:
                wand(x, y);
                break;
            case T_SELECT_PEN:
                clearCoverage(sRect);
                if (isEmpty(sel)) {
                    sel = null;
                }
                break;
            case T_STROKE:
            case T_SHAPE:
                clearCoverage(sRect);
                break;
            default:
                break;
        }
        if (touch != T_SELECT_BOX && touch != T_LASSO && touch != T_WAND && touch != T_SELECT_PEN && touch != T_NONE) {
            changed = true;
        }
        touch = T_NONE;
        sBase = null;
        sSelBase = null;
        sLayer = null;
    }

    synchronized void cancelBrush(Bitmap bmp) {
        if (touch == T_STROKE || touch == T_SHAPE) {
            clearCoverage(sRect);
        }
        if (touch == T_SELECT_PEN) {
            clearCoverage(sRect);
            sel = isEmpty(sSelBase) ? null : sSelBase;
        }
        if (undoPushed && touch != T_NONE) {
            dropUndo();
        }
        touch = T_NONE;
        undoPushed = false;
        sBase = null;
        sLayer = null;
        paint(bmp);
    }

    // ------------------------------------------------------------ painting

    private void segment(float x0, float y0, float x1, float y1, float pressure) {
        int[] r = Raster.emptyRect();
        Raster.capsule(cov, width, height, x0, y0, x1, y1, radius(pressure), pressTrans ? pressure : 1f,
                brushAA, softEdge || brushMode == 2, r);
        Raster.union(sRect, r[0], r[1], r[2], r[3]);
        apply(r);
    }

    private void redrawShape(float x, float y) {
        int[] old = sRect.clone();
        clearCoverage(old);
        sRect = Raster.emptyRect();
        float r = radius(1f);
        switch (shape) {
            case S_LINE:
                Raster.capsule(cov, width, height, startX, startY, x, y, r, 1f, brushAA, softEdge, sRect);
                break;
            case S_RECT: {
                double[][] p = Raster.roundRectPoints(startX, startY, x, y, 0);
                Raster.polyline(cov, width, height, p[0], p[1], p[0].length, true, r, 1f, brushAA, softEdge, sRect);
                break;
            }
            case S_ELLIPSE: {
                double[][] p = Raster.ellipsePoints(startX, startY, x, y);
                Raster.polyline(cov, width, height, p[0], p[1], p[0].length, true, r, 1f, brushAA, softEdge, sRect);
                break;
            }
            case S_FILL_RECT: {
                double rr = fillRound ? fillRoundRate * Math.min(Math.abs(x - startX), Math.abs(y - startY)) / 2 : 0;
                double[][] p = Raster.roundRectPoints(startX, startY, x, y, rr);
                Raster.fillPolygon(cov, width, height, p[0], p[1], p[0].length, 1f, sRect);
                break;
            }
            default: {
                double[][] p = Raster.ellipsePoints(startX, startY, x, y);
                Raster.fillPolygon(cov, width, height, p[0], p[1], p[0].length, 1f, sRect);
                break;
            }
        }
        int[] both = old.clone();
        Raster.union(both, sRect[0], sRect[1], sRect[2], sRect[3]);
        apply(both);
    }

    /** Layer pixels in rect made again from the stroke's base and its coverage. */
    private void apply(int[] rect) {
        int[] r = Raster.clip(rect, width, height);
        if (Raster.isEmpty(r)) {
            return;
        }
        Layer l = sLayer;
        int[] px = l.write();
        int col = layerColor(l.type, fg);
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                int i = y * width + x;
                float c = cov[i];
                if (c <= 0f) {
                    px[i] = sBase[i];
                    continue;
                }
                c *= sOpacity;
                if (sel != null) {
                    c *= (sel[i] & 0xff) / 255f;
                }
                if (l.type == Layer.MONO) {
                    c = c >= 0.5f ? 1f : 0f;
                }
                int b = sBase[i];
                if (sBlur) {
                    px[i] = Raster.mix(b, blurAt(sBase, x, y), c);
                } else if (sErase) {
                    px[i] = l.lockAlpha ? b : Raster.erase(b, c);
                } else if (l.lockAlpha) {
                    px[i] = Raster.tint(b, col, c);
                } else {
                    px[i] = Raster.over(col, b, c);
                }
            }
        }
        mark(r);
    }

    private int blurAt(int[] src, int x, int y) {
        float a = 0;
        float rr = 0;
        float g = 0;
        float b = 0;
        int n = 0;
        for (int yy = Math.max(0, y - 2); yy <= Math.min(height - 1, y + 2); yy++) {
            for (int xx = Math.max(0, x - 2); xx <= Math.min(width - 1, x + 2); xx++) {
                int c = src[yy * width + xx];
                float ca = (c >>> 24) / 255f;
                a += ca;
                rr += ((c >> 16) & 0xff) * ca;
                g += ((c >> 8) & 0xff) * ca;
                b += (c & 0xff) * ca;
                n++;
            }
        }
        if (a <= 0) {
            return 0;
        }
        return Raster.argb(Math.round(a / n * 255), Math.round(rr / a), Math.round(g / a), Math.round(b / a));
    }

    /** The brush colour as a layer of the given type stores it. */
    private static int layerColor(int type, int color) {
        if (type == Layer.GRAY) {
            int l = Raster.luma(color);
            return 0xff000000 | (l << 16) | (l << 8) | l;
        }
        if (type == Layer.MONO) {
            return Raster.luma(color) < 128 ? 0xff000000 : 0xffffffff;
        }
        return color | 0xff000000;
    }

    private void gradient(float x, float y) {
        Layer l = sLayer;
        int[] px = l.write();
        double dx = x - startX;
        double dy = y - startY;
        double len2 = dx * dx + dy * dy;
        double len = Math.sqrt(len2);
        if (len2 <= 0) {
            l.replace(sBase.clone());
            markAll();
            return;
        }
        int c0 = layerColor(l.type, fg);
        int c1 = gradFill == 0 ? layerColor(l.type, fg2) : (c0 & 0xffffff);
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                int i = yy * width + xx;
                double t;
                if (gradMode == 1) {
                    double ex = xx + 0.5 - startX;
                    double ey = yy + 0.5 - startY;
                    t = Math.sqrt(ex * ex + ey * ey) / len;
                } else {
                    t = ((xx + 0.5 - startX) * dx + (yy + 0.5 - startY) * dy) / len2;
                }
                t = t < 0 ? 0 : (t > 1 ? 1 : t);
                float k = sOpacity * (sel == null ? 1f : (sel[i] & 0xff) / 255f);
                int c = Raster.mix(c0, c1, (float) t);
                px[i] = l.lockAlpha ? Raster.tint(sBase[i], c, k * (c >>> 24) / 255f) : Raster.over(c, sBase[i], k);
            }
        }
        markAll();
    }

    private void shiftLayer(int dx, int dy) {
        Layer l = sLayer;
        l.replace(Raster.place(sBase, width, height, width, height, dx, dy));
        markAll();
    }

    private void bucket(float x, float y) {
        Layer l = drawable();
        int ix = (int) Math.floor(x);
        int iy = (int) Math.floor(y);
        if (l == null || ix < 0 || iy < 0 || ix >= width || iy >= height) {
            return;
        }
        int[] ref;
        if (fillBucketType == 1) {
            ensureComposite();
            ref = comp;
        } else {
            ref = l.px;
        }
        byte[] region = Raster.flood(ref, width, height, ix, iy, sel);
        if (region == null) {
            return;
        }
        Raster.dilate(region, width, height, bucketExtend);
        pushUndo();
        int[] px = l.write();
        int col = layerColor(l.type, fg);
        float k = fillAlpha / 255f;
        for (int i = 0; i < px.length; i++) {
            if (region[i] != 0 && (sel == null || sel[i] != 0)) {
                float c = sel == null ? k : k * (sel[i] & 0xff) / 255f;
                px[i] = l.lockAlpha ? Raster.tint(px[i], col, c) : Raster.over(col, px[i], c);
            }
        }
        markAll();
    }

    private void moveText(float x, float y) {
        Layer l = sLayer;
        int nx = startOffX + Math.round(x - startX);
        int ny = startOffY + Math.round(y - startY);
        if (nx == l.text.x && ny == l.text.y) {
            return;
        }
        if (!undoPushed) {
            pushUndo();
            undoPushed = true;
        }
        Layer.Text t = l.text.copy();
        t.x = nx;
        t.y = ny;
        l.text = t;
        renderText(l);
    }

    // ------------------------------------------------------------ shapes from point lists

    synchronized void fillBrush(double[] xs, double[] ys, int figure, Bitmap bmp) {
        int n = Math.min(xs == null ? 0 : xs.length, ys == null ? 0 : ys.length);
        if (n == 0) {
            return;
        }
        beginPaint(T_STROKE, 0, brushOpaque, erasing());
        if (touch != T_STROKE) {
            return;
        }
        double[] px = Arrays.copyOf(xs, n);
        double[] py = Arrays.copyOf(ys, n);
        if (figure == 6) {
            double[][] c = Raster.curvePoints(px, py);
            px = c[0];
            py = c[1];
            n = px.length;
        }
        if (figure == 2 || figure == 3 || figure == 6) {
            Raster.polyline(cov, width, height, px, py, n, figure == 3, radius(1f), 1f, brushAA, softEdge, sRect);
        } else {
            sOpacity = fillAlpha / 255f;
            Raster.fillPolygon(cov, width, height, px, py, n, 1f, sRect);
        }
        apply(sRect);
        finishTouch(lastX, lastY);
        paint(bmp);
    }

    synchronized void finishPolygon(Bitmap bmp) {
        if (hasDoc() && vertices.size() >= 3) {
            double[][] p = toArrays(vertices);
            if (tool == 6) {
                float[] c = new float[width * height];
                Raster.fillPolygon(c, width, height, p[0], p[1], p[0].length, 1f, Raster.emptyRect());
                combineSelection(c);
            } else {
                beginPaint(T_STROKE, 0, fillAlpha / 255f, false);
                if (touch == T_STROKE) {
                    Raster.fillPolygon(cov, width, height, p[0], p[1], p[0].length, 1f, sRect);
                    apply(sRect);
                    finishTouch(lastX, lastY);
                }
            }
        }
        vertices.clear();
        paint(bmp);
    }

    private static double[][] toArrays(List<double[]> pts) {
        double[] xs = new double[pts.size()];
        double[] ys = new double[pts.size()];
        for (int i = 0; i < pts.size(); i++) {
            xs[i] = pts.get(i)[0];
            ys[i] = pts.get(i)[1];
        }
        return new double[][]{xs, ys};
    }

    // ============================================================ selection

    private static boolean isEmpty(byte[] mask) {
        if (mask == null) {
            return true;
        }
        for (byte b : mask) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** Adds (shift), removes (control) or replaces the selection with a shape given as coverage 0..1. */
    private void combineSelection(float[] shapeCov) {
        byte[] s = sel == null || (!shiftDown && !controlDown) ? new byte[width * height] : sel.clone();
        for (int i = 0; i < s.length; i++) {
            int v = Math.round(shapeCov[i] * 255f);
            int old = s[i] & 0xff;
            if (controlDown && !shiftDown) {
                s[i] = (byte) Math.min(old, 255 - v);
            } else {
                s[i] = (byte) Math.max(old, v);
            }
        }
        sel = isEmpty(s) ? null : s;
        markAll();
    }

    private void wand(float x, float y) {
        int ix = (int) Math.floor(x);
        int iy = (int) Math.floor(y);
        Layer l = activeLayer();
        int[] ref;
        if (l != null && l.type != Layer.FOLDER) {
            ref = l.px;
        } else {
            ensureComposite();
            ref = comp;
        }
        byte[] region = Raster.flood(ref, width, height, ix, iy, null);
        if (region == null) {
            return;
        }
        Raster.dilate(region, width, height, wandExtend);
        float[] c = new float[width * height];
        for (int i = 0; i < c.length; i++) {
            c[i] = region[i];
        }
        combineSelection(c);
    }

    private void selectPenSegment(float x0, float y0, float x1, float y1, float pressure) {
        int[] r = Raster.emptyRect();
        Raster.capsule(cov, width, height, x0, y0, x1, y1, radius(pressure), pressTrans ? pressure : 1f,
                selectPenAA, softEdge, r);
        Raster.union(sRect, r[0], r[1], r[2], r[3]);
        boolean erase = quickMaskMode == 1 || brushMode == 5;
        int[] c = Raster.clip(r, width, height);
        for (int y = c[1]; y < c[3]; y++) {
            for (int x = c[0]; x < c[2]; x++) {
                int i = y * width + x;
                float k = cov[i] * brushOpaque;
                int b = sSelBase[i] & 0xff;
                sel[i] = (byte) (erase ? Math.round(b * (1f - k)) : Math.max(b, Math.round(k * 255f)));
            }
        }
        mark(c);
    }

    synchronized void selectAll() {
        if (!hasDoc()) {
            return;
        }
        sel = new byte[width * height];
        Arrays.fill(sel, (byte) 255);
        markAll();
    }

    synchronized void selectClear() {
        sel = null;
        markAll();
    }

    synchronized void selectInverse() {
        if (!hasDoc()) {
            return;
        }
        if (sel == null) {
            selectAll();
            return;
        }
        byte[] s = new byte[sel.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = (byte) (255 - (sel[i] & 0xff));
        }
        sel = isEmpty(s) ? null : s;
        markAll();
    }

    synchronized void selectDrawingAlpha(int index) {
        Layer l = layer(index);
        if (!hasDoc() || l == null || l.px.length != width * height) {
            return;
        }
        byte[] s = new byte[width * height];
        for (int i = 0; i < s.length; i++) {
            s[i] = (byte) (l.px[i] >>> 24);
        }
        sel = isEmpty(s) ? null : s;
        markAll();
    }

    /** Bounds {x0, y0, x1, y1} of the selection, or null. */
    private int[] selectionBounds() {
        if (sel == null) {
            return null;
        }
        int[] r = Raster.emptyRect();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (sel[y * width + x] != 0) {
                    Raster.union(r, x, y, x + 1, y + 1);
                }
            }
        }
        return Raster.isEmpty(r) ? null : r;
    }

    synchronized boolean fillSelectBorder(int mode, int lineWidth) {
        Layer l = drawable();
        if (sel == null || l == null) {
            return false;
        }
        pushUndo();
        int w = Math.max(1, lineWidth);
        int[] dIn = Raster.distanceTo(sel, width, height, true);
        int[] dOut = Raster.distanceTo(sel, width, height, false);
        int[] px = l.write();
        int col = layerColor(l.type, fg);
        for (int i = 0; i < px.length; i++) {
            boolean in = (sel[i] & 0xff) >= 128;
            boolean hit;
            if (mode == 1) {
                hit = !in && dOut[i] <= w;
            } else if (mode == 2) {
                hit = in ? dIn[i] <= (w + 1) / 2 : dOut[i] <= w / 2;
            } else {
                hit = in && dIn[i] <= w;
            }
            if (hit) {
                px[i] = l.lockAlpha ? Raster.tint(px[i], col, brushOpaque) : Raster.over(col, px[i], brushOpaque);
            }
        }
        markAll();
        return true;
    }

    synchronized void cutCopyPaste(int mode, Bitmap bmp) {
        Layer l = activeLayer();
        if (!hasDoc()) {
            return;
        }
        if (mode == 0 || mode == 1) {
            if (l == null || !l.isPixelLayer() && l.type != Layer.TEXT) {
                return;
            }
            clip = new int[width * height];
            for (int i = 0; i < clip.length; i++) {
                clip[i] = sel == null ? l.px[i] : Raster.erase(l.px[i], 1f - (sel[i] & 0xff) / 255f);
            }
            clipW = width;
            clipH = height;
            if (mode == 1 && l.isPixelLayer() && !l.locked) {
                pushUndo();
                int[] px = l.write();
                for (int i = 0; i < px.length; i++) {
                    px[i] = sel == null ? 0 : Raster.erase(px[i], (sel[i] & 0xff) / 255f);
                }
                markAll();
            }
        } else if (mode == 2 && clip != null && canLayerAdd()) {
            pushUndo();
            Layer n = newLayer(Layer.COLOR);
            n.replace(Raster.place(clip, clipW, clipH, width, height, 0, 0));
            insertLayer(n);
        }
        paint(bmp);
    }

    // ============================================================ selection transform

    synchronized void beginSelectTransform(int type) {
        Layer l = drawable();
        if (xf != null || l == null) {
            return;
        }
        pushUndo();
        Transform t = new Transform();
        t.layer = l;
        t.floating = new int[width * height];
        t.base = new int[width * height];
        for (int i = 0; i < t.base.length; i++) {
            float k = sel == null ? 1f : (sel[i] & 0xff) / 255f;
            t.floating[i] = Raster.erase(l.px[i], 1f - k);
            t.base[i] = Raster.erase(l.px[i], k);
        }
        int[] box = selectionBounds();
        t.box = box != null ? box : new int[]{0, 0, width, height};
        t.type = type;
        if (type == 2) {
            // the mesh parameters count the grid's points across and down
            t.cols = Math.max(1, meshH - 1);
            t.rows = Math.max(1, meshV - 1);
        }
        xf = t;
        resetMeshTransform();
    }

    /** Puts the grid points back on the box, keeping the division. */
    synchronized void resetMeshTransform() {
        Transform t = xf;
        if (t == null) {
            return;
        }
        t.pts = new double[2 * (t.cols + 1) * (t.rows + 1)];
        for (int r = 0, k = 0; r <= t.rows; r++) {
            for (int c = 0; c <= t.cols; c++, k += 2) {
                t.pts[k] = t.box[0] + (t.box[2] - t.box[0]) * (double) c / t.cols;
                t.pts[k + 1] = t.box[1] + (t.box[3] - t.box[1]) * (double) r / t.rows;
            }
        }
        renderTransform();
    }

    /**
     * A drag of (dx, dy) since the touch began: away from the points it moves the whole; a zoom keeps its box
     * upright with the corner opposite the dragged one in place; free and mesh transforms move the dragged point.
     */
    private void dragTransform(double dx, double dy) {
        Transform t = xf;
        double[] p = t.startPts.clone();
        int g = t.grab;
        if (g < 0) {
            for (int k = 0; k < p.length; k++) {
                p[k] += k % 2 == 0 ? dx : dy;
            }
        } else if (t.type == 0) {
            double[] xs = new double[2];
            double[] ys = new double[2];
            xs[g % 2] = p[2 * g] + dx;
            ys[g / 2] = p[2 * g + 1] + dy;
            xs[1 - g % 2] = p[2 * (3 - g)];
            ys[1 - g / 2] = p[2 * (3 - g) + 1];
            for (int k = 0; k < 4; k++) {
                p[2 * k] = xs[k % 2];
                p[2 * k + 1] = ys[k / 2];
            }
        } else {
            p[2 * g] += dx;
            p[2 * g + 1] += dy;
        }
        t.pts = p;
    }

    /** Each cell of the box drawn from src into dst onto the quadrilateral of its grid points. */
    private void warp(Transform t, int[] src, int[] dst, boolean over) {
        int n = t.cols + 1;
        double bw = t.box[2] - t.box[0];
        double bh = t.box[3] - t.box[1];
        for (int r = 0; r < t.rows; r++) {
            for (int c = 0; c < t.cols; c++) {
                int[] corners = {r * n + c, r * n + c + 1, (r + 1) * n + c + 1, (r + 1) * n + c};
                double[] q = new double[8];
                for (int k = 0; k < 4; k++) {
                    q[2 * k] = t.pts[2 * corners[k]];
                    q[2 * k + 1] = t.pts[2 * corners[k] + 1];
                }
                Raster.warpQuad(src, dst, width, height, t.box[0] + bw * c / t.cols, t.box[1] + bh * r / t.rows,
                        t.box[0] + bw * (c + 1) / t.cols, t.box[1] + bh * (r + 1) / t.rows, q, over);
            }
        }
    }

    private void renderTransform() {
        Transform t = xf;
        int[] px = t.base.clone();
        warp(t, t.floating, px, true);
        t.layer.replace(px);
        markAll();
    }

    synchronized void doneSelectTransform() {
        if (xf == null) {
            return;
        }
        if (sel != null) {
            int[] s = new int[sel.length];
            for (int i = 0; i < s.length; i++) {
                s[i] = sel[i] & 0xff;
            }
            int[] moved = new int[s.length];
            warp(xf, s, moved, false);
            for (int i = 0; i < s.length; i++) {
                sel[i] = (byte) moved[i];
            }
            sel = isEmpty(sel) ? null : sel;
        }
        xf = null;
        changed = true;
        markAll();
    }

    synchronized boolean cancelSelectTransform() {
        if (xf == null) {
            return false;
        }
        xf = null;
        dropUndo();
        return true;
    }

    boolean selectTransforming() {
        return xf != null;
    }

    synchronized int[] transformAnchor() {
        double[] corners = new double[8];
        if (xf != null) {
            int n = xf.cols + 1;
            int[] at = {0, xf.cols, xf.rows * n + xf.cols, xf.rows * n};
            for (int k = 0; k < 4; k++) {
                corners[2 * k] = xf.pts[2 * at[k]];
                corners[2 * k + 1] = xf.pts[2 * at[k] + 1];
            }
        } else {
            int[] s = selectionBounds();
            int[] box = s != null ? s : new int[]{0, 0, width, height};
            corners = new double[]{box[0], box[1], box[2], box[1], box[2], box[3], box[0], box[3]};
        }
        int[] out = new int[8];
        for (int k = 0; k < 4; k++) {
            float[] p = imageToClient((float) corners[2 * k], (float) corners[2 * k + 1]);
            out[2 * k] = Math.round(p[0]);
            out[2 * k + 1] = Math.round(p[1]);
        }
        return out;
    }

    // ============================================================ canvas operations

    private void resized() {
        sel = null;
        comp = null;
        cov = null;
        markAll();
        zoomFit();
    }

    synchronized void canvasRotate(int direction) {
        if (!hasDoc()) {
            return;
        }
        int q = direction == 0 ? 3 : (direction == 1 ? 1 : 2);
        pushUndo();
        int w = width;
        int h = height;
        for (Layer l : layers) {
            if (l.px.length == w * h) {
                l.replace(Raster.rotate(l.px, w, h, q));
            }
            List<int[]> komas = new ArrayList<>();
            for (int[] k : l.komas) {
                komas.add(rotateRect(k, w, h, q));
            }
            l.komas = komas;
            if (l.text != null) {
                Layer.Text t = l.text.copy();
                double cx = t.x + t.w / 2.0;
                double cy = t.y + t.h / 2.0;
                double nx = q == 1 ? h - cy : (q == 3 ? cy : w - cx);
                double ny = q == 1 ? cx : (q == 3 ? w - cx : h - cy);
                t.x = (int) Math.round(nx - t.w / 2.0);
                t.y = (int) Math.round(ny - t.h / 2.0);
                t.rotation += q == 1 ? Math.PI / 2 : (q == 3 ? -Math.PI / 2 : Math.PI);
                l.text = t;
            }
        }
        if (q != 2) {
            width = h;
            height = w;
        }
        resized();
    }

    private static int[] rotateRect(int[] k, int w, int h, int q) {
        int x0 = k[0];
        int y0 = k[1];
        int x1 = k[0] + k[2];
        int y1 = k[1] + k[3];
        if (q == 1) {
            return new int[]{h - y1, x0, k[3], k[2]};
        } else if (q == 3) {
            return new int[]{y0, w - x1, k[3], k[2]};
        }
        return new int[]{w - x1, h - y1, k[2], k[3]};
    }

    synchronized void canvasTrim() {
        int[] b = selectionBounds();
        if (b == null) {
            return;
        }
        resizeCanvas(b[2] - b[0], b[3] - b[1], -b[0], -b[1]);
    }

    synchronized void canvasResize(int w, int h, int anchor) {
        if (!hasDoc() || w <= 0 || h <= 0) {
            return;
        }
        int col = Math.max(0, Math.min(2, anchor % 3));
        int row = Math.max(0, Math.min(2, anchor / 3));
        resizeCanvas(w, h, (w - width) * col / 2, (h - height) * row / 2);
    }

    private void resizeCanvas(int w, int h, int ox, int oy) {
        pushUndo();
        for (Layer l : layers) {
            if (l.px.length == width * height) {
                l.replace(Raster.place(l.px, width, height, w, h, ox, oy));
            }
            List<int[]> komas = new ArrayList<>();
            for (int[] k : l.komas) {
                komas.add(new int[]{k[0] + ox, k[1] + oy, k[2], k[3]});
            }
            l.komas = komas;
            if (l.text != null) {
                Layer.Text t = l.text.copy();
                t.x += ox;
                t.y += oy;
                l.text = t;
            }
        }
        width = w;
        height = h;
        resized();
    }

    synchronized void canvasResolution(int w, int h) {
        if (!hasDoc() || w <= 0 || h <= 0) {
            return;
        }
        pushUndo();
        double sx = (double) w / width;
        double sy = (double) h / height;
        for (Layer l : layers) {
            if (l.px.length == width * height) {
                l.replace(Raster.scaleBilinear(l.px, width, height, w, h));
            }
            if (l.type == Layer.TEXT) {
                l.type = Layer.COLOR;
                l.text = null;
            }
            List<int[]> komas = new ArrayList<>();
            for (int[] k : l.komas) {
                komas.add(new int[]{(int) Math.round(k[0] * sx), (int) Math.round(k[1] * sy),
                        (int) Math.round(k[2] * sx), (int) Math.round(k[3] * sy)});
            }
            l.komas = komas;
        }
        width = w;
        height = h;
        resized();
    }

    // ============================================================ filters

    private static final int F_MONO = 0;
    private static final int F_HSV = 1;
    private static final int F_GAUSS = 2;
    private static final int F_MOSAIC = 3;
    private static final int F_LINE = 4;

    private int[] filtered(int kind, int[] px, int w, int h, double scale) {
        switch (kind) {
            case F_MONO:
                return Raster.mono(px);
            case F_HSV:
                return Raster.hsv(px, previewHsv[0], previewHsv[1], previewHsv[2]);
            case F_GAUSS:
                return Raster.blur(px, w, h, (int) Math.round(previewGauss * scale));
            case F_MOSAIC:
                return Raster.mosaic(px, w, h, (int) Math.max(1, Math.round(previewMosaic * scale)));
            default:
                return Raster.lineArt(px, previewLine);
        }
    }

    synchronized void applyFilter(int kind) {
        Layer l = drawable();
        if (l == null) {
            return;
        }
        pushUndo();
        int[] f = filtered(kind, l.px, width, height, 1.0);
        int[] px = l.write();
        for (int i = 0; i < px.length; i++) {
            px[i] = sel == null ? f[i] : Raster.mix(px[i], f[i], (sel[i] & 0xff) / 255f);
        }
        markAll();
    }

    synchronized void filterMono() {
        applyFilter(F_MONO);
    }

    synchronized void filterHsv(int hue, int saturation, int brightness) {
        previewHsv = new int[]{hue, saturation, brightness};
        applyFilter(F_HSV);
    }

    synchronized void filterGauss(float radius) {
        previewGauss = radius;
        applyFilter(F_GAUSS);
    }

    synchronized void filterMosaic(int size) {
        previewMosaic = size;
        applyFilter(F_MOSAIC);
    }

    synchronized void filterLine(int thresh) {
        previewLine = thresh;
        applyFilter(F_LINE);
    }

    int[] activeThumbSize() {
        return Raster.fitSize(width, height, FILE_THUMB);
    }

    /** Thumbnail of the active layer, with a filter of the given kind. */
    synchronized void activeLayerThumb(int kind, Bitmap bmp) {
        Layer l = activeLayer();
        if (!Raster.usable(bmp) || !hasDoc() || l == null || l.px.length != width * height) {
            return;
        }
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        int[] t = filtered(kind, Raster.scaleNearest(l.px, width, height, bw, bh), bw, bh, (double) bw / width);
        bmp.setPixels(t, 0, bw, 0, 0, bw, bh);
    }

    static final int THUMB_MONO = F_MONO;
    static final int THUMB_HSV = F_HSV;
    static final int THUMB_GAUSS = F_GAUSS;
    static final int THUMB_MOSAIC = F_MOSAIC;
    static final int THUMB_LINE = F_LINE;

    // ============================================================ layer thumbnails, brush preview

    int[] layerThumbSize(int index) {
        return Raster.fitSize(width, height, LAYER_THUMB);
    }

    synchronized void layerThumb(int index, Bitmap bmp) {
        Layer l = layer(index);
        if (l == null || !hasDoc() || l.px.length != width * height) {
            return;
        }
        Raster.toBitmap(l.px, width, height, bmp);
    }

    /** A sample stroke of the current brush across the bitmap. */
    synchronized void brushPreview(Bitmap bmp) {
        if (!Raster.usable(bmp)) {
            return;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        float[] c = new float[w * h];
        float r = Math.max(0.5f, Math.min(brushSize / 2f, h / 4f));
        int steps = Math.max(2, w / 4);
        float px = r;
        float py = h / 2f;
        int[] rect = Raster.emptyRect();
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float x = r + t * (w - 2 * r);
            float y = (float) (h / 2f - Math.sin(t * 2 * Math.PI) * (h / 2f - r - 1));
            float pr = pressWidth ? Math.max(brushMinR, (float) Math.sin(t * Math.PI)) : 1f;
            Raster.capsule(c, w, h, px, py, x, y, r * pr, 1f, brushAA, softEdge || brushMode == 2, rect);
            px = x;
            py = y;
        }
        int col = erasing() ? 0xff808080 : (fg | 0xff000000);
        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            if (c[i] > 0f) {
                out[i] = Raster.over(col, 0, c[i] * brushOpaque);
            }
        }
        bmp.setPixels(out, 0, w, 0, 0, w, h);
    }

    // ============================================================ text layers

    synchronized void addTextLayer() {
        if (!hasDoc() || !canLayerAdd()) {
            return;
        }
        pushUndo();
        Layer l = newLayer(Layer.TEXT);
        l.text = new Layer.Text();
        insertLayer(l);
    }

    synchronized void setTextOffset(int x, int y) {
        Layer l = activeLayer();
        if (l == null || l.type != Layer.TEXT) {
            return;
        }
        Layer.Text t = l.text == null ? new Layer.Text() : l.text.copy();
        t.x = x;
        t.y = y;
        l.text = t;
        renderText(l);
    }

    synchronized void setText(Bitmap bmp, String[] lines, int color, int align, boolean bold, boolean italic,
                              boolean vertical, boolean antiAlias, double size, double charMargin, double lineMargin,
                              String font, int edgeColor, double edgeWidth, double rotation, boolean edgeRound,
                              boolean update) {
        if (!hasDoc()) {
            return;
        }
        Layer l = activeLayer();
        if (l == null || l.type != Layer.TEXT) {
            addTextLayer();
            l = activeLayer();
            if (l == null || l.type != Layer.TEXT) {
                return;
            }
        } else if (update) {
            pushUndo();
        }
        Layer.Text t = l.text == null ? new Layer.Text() : l.text.copy();
        if (readable(bmp)) {
            t.w = bmp.getWidth();
            t.h = bmp.getHeight();
            t.px = Raster.pixelsOf(bmp);
        } else {
            t.w = 0;
            t.h = 0;
            t.px = new int[0];
        }
        t.lines = lines == null ? new String[0] : lines.clone();
        t.color = color;
        t.align = align;
        t.bold = bold;
        t.italic = italic;
        t.vertical = vertical;
        t.antiAlias = antiAlias;
        t.size = size;
        t.charMargin = charMargin;
        t.lineMargin = lineMargin;
        t.font = font == null ? "" : font;
        t.edgeColor = edgeColor;
        t.edgeWidth = edgeWidth;
        t.rotation = rotation;
        t.edgeRound = edgeRound;
        l.text = t;
        renderText(l);
        changed = true;
    }

    /** Text layer pixels: the text bitmap at its offset, rotated about its centre. */
    private void renderText(Layer l) {
        Layer.Text t = l.text;
        int[] px = new int[width * height];
        if (t != null && t.w > 0 && t.h > 0) {
            Raster.drawImage(px, width, height, t.px, t.w, t.h, t.x + t.w / 2.0, t.y + t.h / 2.0, 1.0, t.rotation,
                    false, null);
        }
        l.replace(px);
        markAll();
    }

    Layer.Text activeText() {
        Layer l = activeLayer();
        return l != null && l.text != null ? l.text : null;
    }

    synchronized float[] textRectClient() {
        Layer.Text t = activeText();
        float[] out = new float[8];
        if (t == null) {
            return out;
        }
        double cx = t.x + t.w / 2.0;
        double cy = t.y + t.h / 2.0;
        double cos = Math.cos(t.rotation);
        double sin = Math.sin(t.rotation);
        double[][] corners = {{-t.w / 2.0, -t.h / 2.0}, {t.w / 2.0, -t.h / 2.0}, {-t.w / 2.0, t.h / 2.0},
                {t.w / 2.0, t.h / 2.0}};
        for (int k = 0; k < 4; k++) {
            double x = cx + cos * corners[k][0] - sin * corners[k][1];
            double y = cy + sin * corners[k][0] + cos * corners[k][1];
            float[] p = imageToClient((float) x, (float) y);
            out[2 * k] = p[0];
            out[2 * k + 1] = p[1];
        }
        return out;
    }

    boolean canAddText() {
        Layer l = activeLayer();
        return hasDoc() && l != null && !l.locked;
    }

    // ============================================================ materials

    static boolean readable(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled() && bmp.getWidth() > 0 && bmp.getHeight() > 0;
    }

    synchronized void setMaterialImage(Bitmap bmp, String path, boolean tiled) {
        Bitmap b = bmp;
        if (!readable(b) && path != null) {
            b = BitmapFactory.decodeFile(path);
        }
        if (readable(b)) {
            matImg = Raster.pixelsOf(b);
            matW = b.getWidth();
            matH = b.getHeight();
        } else {
            matImg = null;
        }
        matTiled = tiled;
    }

    synchronized void materialPasteStart(float x, float y) {
        if (paste != null) {
            materialPasteFinish();
        }
        Layer l = drawable();
        if (matImg == null || l == null) {
            return;
        }
        pushUndo();
        Paste p = new Paste();
        p.layer = l;
        p.base = l.px;
        l.write();
        p.cx = x;
        p.cy = y;
        paste = p;
        renderPaste();
    }

    private void renderPaste() {
        Paste p = paste;
        int[] px = p.base.clone();
        Raster.drawImage(px, width, height, matImg, matW, matH, p.cx, p.cy, p.scale, p.rotation, matTiled, sel);
        p.layer.replace(px);
        markAll();
    }

    synchronized void materialPasteMove(float x, float y, boolean imageUnits) {
        if (paste == null) {
            return;
        }
        double[] d = imageUnits ? new double[]{x, y} : clientDeltaToImage(x, y);
        paste.cx += d[0];
        paste.cy += d[1];
        renderPaste();
    }

    synchronized void materialPasteZoom(double scale, boolean relative) {
        if (paste == null || scale <= 0) {
            return;
        }
        paste.scale = relative ? paste.scale * scale : scale;
        renderPaste();
    }

    synchronized void materialPasteRotate(double angle, boolean relative) {
        if (paste == null) {
            return;
        }
        paste.rotation = relative ? paste.rotation + angle : angle;
        renderPaste();
    }

    synchronized void materialPasteFinish() {
        if (paste != null) {
            paste = null;
            changed = true;
        }
    }

    synchronized void materialPasteCancel() {
        if (paste != null) {
            paste = null;
            dropUndo();
        }
    }

    synchronized void addMaterial(Bitmap bmp, int x, int y) {
        if (!readable(bmp) || !hasDoc() || !canLayerAdd()) {
            return;
        }
        pushUndo();
        Layer l = newLayer(Layer.COLOR);
        int[] px = l.write();
        Raster.drawImage(px, width, height, Raster.pixelsOf(bmp), bmp.getWidth(), bmp.getHeight(), x, y, 1.0, 0.0,
                false, null);
        insertLayer(l);
    }

    // ============================================================ comic frames (koma)

    synchronized void addKoma(int x, int y, int w, int h) {
        if (!hasDoc() || w <= 0 || h <= 0) {
            return;
        }
        Layer l = activeLayer();
        boolean add = l == null || l.komas.isEmpty() || !l.isPixelLayer();
        if (add && !canLayerAdd()) {
            return;
        }
        pushUndo();
        if (add) {
            l = newLayer(Layer.COLOR);
            insertLayer(l);
        }
        l.komas.add(new int[]{x, y, w, h});
        drawKomas(l);
    }

    /** Splits every frame of the active layer into columns x rows with the division margins between them. */
    synchronized void divideKomas(int columns, int rows) {
        Layer l = activeLayer();
        if (l == null || l.komas.isEmpty() || columns <= 0 || rows <= 0) {
            return;
        }
        pushUndo();
        List<int[]> out = new ArrayList<>();
        int gx = Math.max(0, divWidthMargin);
        int gy = Math.max(0, divHeightMargin);
        for (int[] k : l.komas) {
            int cw = (k[2] - gx * (columns - 1)) / columns;
            int ch = (k[3] - gy * (rows - 1)) / rows;
            if (cw <= 0 || ch <= 0) {
                out.add(k);
                continue;
            }
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    out.add(new int[]{k[0] + c * (cw + gx), k[1] + r * (ch + gy), cw, ch});
                }
            }
        }
        l.komas = out;
        drawKomas(l);
    }

    /** Frame layer pixels: the outline of each frame in the material colour and width. */
    private void drawKomas(Layer l) {
        float[] c = new float[width * height];
        int[] rect = Raster.emptyRect();
        float r = Math.max(0.5f, materialWidth / 2f);
        for (int[] k : l.komas) {
            double[] xs = {k[0], k[0] + k[2], k[0] + k[2], k[0]};
            double[] ys = {k[1], k[1], k[1] + k[3], k[1] + k[3]};
            Raster.polyline(c, width, height, xs, ys, 4, true, r, 1f, false, false, rect);
        }
        int[] px = new int[width * height];
        int col = materialColor | 0xff000000;
        for (int i = 0; i < px.length; i++) {
            if (c[i] > 0f) {
                px[i] = col;
            }
        }
        l.replace(px);
        markAll();
    }

    synchronized boolean settingClicked(float x, float y, int index) {
        Layer l = layer(index);
        if (l == null) {
            return false;
        }
        double[] p = clientToImageD(x, y);
        for (int[] k : l.komas) {
            if (p[0] >= k[0] && p[1] >= k[1] && p[0] < k[0] + k[2] && p[1] < k[1] + k[3]) {
                return true;
            }
        }
        return false;
    }

    synchronized void setMaterialProp(int color, int lineWidth) {
        materialColor = color;
        materialWidth = lineWidth;
        Layer l = activeLayer();
        if (l != null && !l.komas.isEmpty() && hasDoc()) {
            pushUndo();
            drawKomas(l);
        }
    }

    // ============================================================ brush scripts

    private static final Pattern PARAM = Pattern.compile(
            "function\\s+param(\\d+)\\s*\\(\\s*\\)\\s*return\\s+\"([^\"]*)\""
                    + "\\s*,\\s*(-?\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(-?\\d+)");

    /** Keeps the script path and reads its parameters: functions paramN() returning name, min, max, default. */
    synchronized void setBrushScript(String path) {
        brushScript = path;
        scriptOptions.clear();
        if (path == null) {
            return;
        }
        try {
            String src = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            Matcher m = PARAM.matcher(src);
            while (m.find()) {
                scriptOptions.add(new Object[]{m.group(2), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
                        Integer.parseInt(m.group(5))});
            }
        } catch (IOException | RuntimeException e) {
            scriptOptions.clear();
        }
    }

    // ============================================================ files

    synchronized boolean saveMdp(String path) {
        // an initialized canvas of no size yet saves too (the app checks that its tmp folder takes a file)
        if (layers.isEmpty() || path == null) {
            return false;
        }
        DocFiles.Doc d = new DocFiles.Doc();
        d.width = width;
        d.height = height;
        d.dpi = dpi;
        d.bg = bg.clone();
        d.checker = checker;
        d.active = active;
        d.layers = layers;
        try {
            DocFiles.writeMdp(new File(path), d);
            changed = false;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    boolean canOpenMdp(String path) {
        if (path == null) {
            return false;
        }
        try {
            DocFiles.readMdp(new File(path), true);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    synchronized boolean openMdp(String path) {
        if (path == null) {
            return false;
        }
        DocFiles.Doc d;
        try {
            d = DocFiles.readMdp(new File(path), false);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return false;
        }
        width = d.width;
        height = d.height;
        if (d.dpi > 0) {
            dpi = d.dpi;
        }
        bg = d.bg;
        checker = d.checker;
        layers = d.layers;
        active = d.active;
        layerSerial = 0;
        folderSerial = 0;
        for (Layer l : layers) {
            if (l.type == Layer.FOLDER) {
                folderSerial++;
            } else {
                layerSerial++;
            }
        }
        afterLoad();
        return true;
    }

    synchronized void openBitmap(Bitmap bmp) {
        if (!readable(bmp)) {
            return;
        }
        newDocument(bmp.getWidth(), bmp.getHeight(), Layer.COLOR);
        layers.get(0).replace(Raster.pixelsOf(bmp));
        markAll();
    }

    synchronized boolean savePng(String path, boolean alpha) {
        if (!hasDoc() || path == null) {
            return false;
        }
        return DocFiles.writePng(new File(path), flatten(alpha), width, height);
    }

    synchronized boolean savePsd(String path) {
        if (!hasDoc() || path == null) {
            return false;
        }
        try {
            DocFiles.writePsd(new File(path), flatten(true), width, height);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    synchronized int[] thumbSizeMdp(String path) {
        thumbMdp = null;
        try {
            DocFiles.Doc d = DocFiles.readMdp(new File(path), true);
            thumbMdp = path;
            return Raster.fitSize(d.width, d.height, FILE_THUMB);
        } catch (IOException | RuntimeException e) {
            return new int[]{1, 1};
        }
    }

    synchronized void thumbMdp(Bitmap bmp) {
        if (thumbMdp == null || !Raster.usable(bmp)) {
            return;
        }
        try {
            DocFiles.Doc d = DocFiles.readMdp(new File(thumbMdp), false);
            int[] px = new int[d.width * d.height];
            composite(d.layers, 0, d.layers.size(), d.width, d.height, px, new int[]{0, 0, d.width, d.height}, false);
            if (!d.checker) {
                int back = 0xff000000 | (d.bg[0] << 16) | (d.bg[1] << 8) | d.bg[2];
                for (int i = 0; i < px.length; i++) {
                    px[i] = Raster.overOpaque(px[i], back);
                }
            }
            Raster.toBitmap(px, d.width, d.height, bmp);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            // leaves the bitmap as it is
        }
    }

    synchronized int[] thumbSizePsd(String path) {
        thumbPsd = null;
        int[][] r = path == null ? null : DocFiles.readPsd(new File(path), true);
        if (r == null) {
            return new int[]{1, 1};
        }
        thumbPsd = path;
        return Raster.fitSize(r[0][0], r[0][1], FILE_THUMB);
    }

    synchronized void thumbPsd(Bitmap bmp) {
        if (thumbPsd == null || !Raster.usable(bmp)) {
            return;
        }
        int[][] r = DocFiles.readPsd(new File(thumbPsd), false);
        if (r != null) {
            Raster.toBitmap(r[1], r[0][0], r[0][1], bmp);
        }
    }

    /** A multi brush is made of a canvas of at most 10 layers and 512 x 512 pixels. */
    boolean canMultiBrush() {
        return hasDoc() && layers.size() <= 10 && width <= 512 && height <= 512;
    }

    // ============================================================ snaps

    /**
     * A saved snap keeps its mode in the numbering the app reads back (0 parallel, 1 radial, 2 curve, 4 four-point),
     * not in nSetSnapMode's (0 off, 1 parallel, 2 x/y, 3 radial, 4 four-point, 5 curve); the snap menu saves neither
     * off nor x/y.
     */
    private static final int[] SAVED_SNAP_MODE = {-1, 0, -1, 1, 4, 2};
    private static final int[] SNAP_MODE_OF_SAVED = {1, 3, 5, 5, 4};

    synchronized void saveSnap(String name) {
        savedSnaps.add(new Object[]{name, SAVED_SNAP_MODE[snapMode], snapPara.clone(), snapVanish1.clone(),
                snapVanish2.clone(), snapRadial.clone(), snapEllipse.clone()});
    }

    synchronized void loadSnap(int index) {
        if (index < 0 || index >= savedSnaps.size()) {
            return;
        }
        Object[] s = savedSnaps.get(index);
        snapMode = SNAP_MODE_OF_SAVED[(Integer) s[1]];
        snapPara = ((float[]) s[2]).clone();
        snapVanish1 = ((float[]) s[3]).clone();
        snapVanish2 = ((float[]) s[4]).clone();
        snapRadial = ((float[]) s[5]).clone();
        snapEllipse = ((float[]) s[6]).clone();
    }

    synchronized void deleteSnap(int index) {
        if (index >= 0 && index < savedSnaps.size()) {
            savedSnaps.remove(index);
        }
    }

    synchronized void initSnap() {
        snapPara = new float[4];
        snapVanish1 = new float[4];
        snapVanish2 = new float[4];
        snapRadial = new float[2];
        snapEllipse = new float[2];
    }
}
