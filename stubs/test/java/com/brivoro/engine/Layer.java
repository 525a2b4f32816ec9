/*
 * Stand-in for the NativeLib painting engine (part of ShadowPaintActivity): one layer of the document.
 * Holds the layer's properties (name, type, visibility, opacity, blend, locks, clipping, draft, mask type, colour
 * label, folder indent/opened, halftone and effect settings), its ARGB pixels (image size, straight alpha) and, for a
 * text layer, the rendered text placed at an offset. Pixel arrays are shared with undo snapshots and copied on the
 * first write (write()).
 */
package com.brivoro.engine;

import java.util.ArrayList;
import java.util.List;

final class Layer {

    /** Layer types as the app reads them: 0 1 bit, 1 8 bit (grey), 2 colour (32 bit), 4 text, 5 folder. */
    static final int MONO = 0;
    static final int GRAY = 1;
    static final int COLOR = 2;
    static final int TEXT = 4;
    static final int FOLDER = 5;

    String name;
    int type;
    boolean visible = true;
    int alpha = 255;
    /** 0 pass-through (folders), 1 normal, others kept as given. */
    int blend;
    boolean locked;
    boolean lockAlpha;
    boolean clipping;
    boolean draft;
    /** -1 none, 0 mask, 1 stencil. */
    int maskType = -1;
    int color;
    int indent;
    boolean opened = true;

    int halftoneType;
    int halftoneLine;
    int halftoneDensity;
    int halftoneDensityType;
    int effectType;
    int effectPx;
    int effectAlpha;

    /** Pixels, width * height, straight-alpha ARGB. */
    int[] px;
    /** True while px is also referenced by an undo snapshot (copy before writing). */
    boolean shared;

    /** Text of a text layer (never modified in place: replaced). */
    Text text;

    /** Comic frames (koma) on this layer: {x, y, w, h}. */
    List<int[]> komas = new ArrayList<>();

    Layer(String name, int type, int width, int height) {
        this.name = name;
        this.type = type;
        this.blend = type == FOLDER ? 0 : 1;
        this.px = new int[Math.max(0, width) * Math.max(0, height)];
    }

    private Layer() {
    }

    /** Copy of the properties sharing the pixels (both sides copy them before writing). */
    Layer copy() {
        Layer l = new Layer();
        l.name = name;
        l.type = type;
        l.visible = visible;
        l.alpha = alpha;
        l.blend = blend;
        l.locked = locked;
        l.lockAlpha = lockAlpha;
        l.clipping = clipping;
        l.draft = draft;
        l.maskType = maskType;
        l.color = color;
        l.indent = indent;
        l.opened = opened;
        l.halftoneType = halftoneType;
        l.halftoneLine = halftoneLine;
        l.halftoneDensity = halftoneDensity;
        l.halftoneDensityType = halftoneDensityType;
        l.effectType = effectType;
        l.effectPx = effectPx;
        l.effectAlpha = effectAlpha;
        l.px = px;
        l.text = text;
        l.komas = new ArrayList<>(komas);
        l.shared = true;
        shared = true;
        return l;
    }

    /** Copy with its own pixels (duplicate, clipboard). */
    Layer deepCopy() {
        Layer l = copy();
        l.px = px.clone();
        l.shared = false;
        return l;
    }

    /** The pixels, ready to be written. */
    int[] write() {
        if (shared) {
            px = px.clone();
            shared = false;
        }
        return px;
    }

    /** Replaces the pixels with a fresh array owned by this layer. */
    void replace(int[] pixels) {
        px = pixels;
        shared = false;
    }

    boolean isPixelLayer() {
        return type != FOLDER && type != TEXT;
    }

    /** Rendered text of a text layer and the attributes it was made with. */
    static final class Text {
        int x;
        int y;
        int w;
        int h;
        int[] px = new int[0];
        String[] lines = new String[0];
        int color = 0xff000000;
        int align;
        boolean bold;
        boolean italic;
        boolean vertical;
        boolean antiAlias = true;
        double size;
        double charMargin;
        double lineMargin;
        String font = "";
        int edgeColor;
        double edgeWidth;
        double rotation;
        boolean edgeRound;

        Text copy() {
            Text t = new Text();
            t.x = x;
            t.y = y;
            t.w = w;
            t.h = h;
            t.px = px;
            t.lines = lines;
            t.color = color;
            t.align = align;
            t.bold = bold;
            t.italic = italic;
            t.vertical = vertical;
            t.antiAlias = antiAlias;
            t.size = size;
            t.charMargin = charMargin;
            t.lineMargin = lineMargin;
            t.font = font;
            t.edgeColor = edgeColor;
            t.edgeWidth = edgeWidth;
            t.rotation = rotation;
            t.edgeRound = edgeRound;
            return t;
        }
    }
}
