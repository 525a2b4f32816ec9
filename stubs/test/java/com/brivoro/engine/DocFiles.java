/*
 * Stand-in for the NativeLib painting engine (part of ShadowPaintActivity): the files it reads and writes.
 *
 * .mdp here is the stand-in's OWN format (the app treats .mdp files as opaque; real MediBang .mdp files are not read):
 *   8 bytes ASCII "JPSTMDP1", then one zlib (java.util.zip Deflater) stream holding, big-endian (DataOutputStream):
 *     int width, int height, int dpi, int bgR, int bgG, int bgB, boolean checker,
 *     int layerCount, int activeLayer, then per layer from the bottom up:
 *       UTF name, int type (0 1-bit, 1 8-bit, 2 colour, 4 text, 5 folder), boolean visible, int alpha (0..255),
 *       int blend, boolean locked, boolean lockAlpha, boolean clipping, boolean draft, int maskType, int color,
 *       int indent, boolean opened, int halftoneType, int halftoneLine, int halftoneDensity, int halftoneDensityType,
 *       int effectType, int effectPx, int effectAlpha,
 *       int komaCount, komaCount x (int x, int y, int w, int h),
 *       boolean hasText [int x, int y, int w, int h, w*h int pixels, int lineCount, lineCount x UTF, int color,
 *         int align, boolean bold, italic, vertical, antiAlias, double size, charMargin, lineMargin, UTF font,
 *         int edgeColor, double edgeWidth, double rotation, boolean edgeRound],
 *       width*height int pixels (ARGB, straight alpha).
 * PNG is written with javax.imageio (works on the host JVM inside the Robolectric sandbox in every graphics mode). PSD is a flattened 8-bit RGBA file without layers (raw data);
 * PSD thumbnails read raw or RLE (PackBits) image data.
 */
package com.brivoro.engine;


import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

final class DocFiles {

    static final byte[] MAGIC = "JPSTMDP1".getBytes(StandardCharsets.US_ASCII);
    /** Largest side the stand-in accepts in a file (guards against reading garbage). */
    private static final int MAX_SIDE = 20000;

    private DocFiles() {
    }

    /** A document as stored in a file. */
    static final class Doc {
        int width;
        int height;
        int dpi;
        int[] bg = {255, 255, 255};
        boolean checker;
        int active;
        List<Layer> layers = new ArrayList<>();
    }

    // ---------------------------------------------------------------- .mdp

    static void writeMdp(File file, Doc doc) throws IOException {
        try (OutputStream fos = new FileOutputStream(file)) {
            fos.write(MAGIC);
            DeflaterOutputStream zip = new DeflaterOutputStream(new BufferedOutputStream(fos, 1 << 16));
            DataOutputStream out = new DataOutputStream(zip);
            out.writeInt(doc.width);
            out.writeInt(doc.height);
            out.writeInt(doc.dpi);
            out.writeInt(doc.bg[0]);
            out.writeInt(doc.bg[1]);
            out.writeInt(doc.bg[2]);
            out.writeBoolean(doc.checker);
            out.writeInt(doc.layers.size());
            out.writeInt(doc.active);
            for (Layer l : doc.layers) {
                out.writeUTF(l.name == null ? "" : l.name);
                out.writeInt(l.type);
                out.writeBoolean(l.visible);
                out.writeInt(l.alpha);
                out.writeInt(l.blend);
                out.writeBoolean(l.locked);
                out.writeBoolean(l.lockAlpha);
                out.writeBoolean(l.clipping);
                out.writeBoolean(l.draft);
                out.writeInt(l.maskType);
                out.writeInt(l.color);
                out.writeInt(l.indent);
                out.writeBoolean(l.opened);
                out.writeInt(l.halftoneType);
                out.writeInt(l.halftoneLine);
                out.writeInt(l.halftoneDensity);
                out.writeInt(l.halftoneDensityType);
                out.writeInt(l.effectType);
                out.writeInt(l.effectPx);
                out.writeInt(l.effectAlpha);
                out.writeInt(l.komas.size());
                for (int[] k : l.komas) {
                    for (int v : k) {
                        out.writeInt(v);
                    }
                }
                Layer.Text t = l.text;
                out.writeBoolean(t != null);
                if (t != null) {
                    out.writeInt(t.x);
                    out.writeInt(t.y);
                    out.writeInt(t.w);
                    out.writeInt(t.h);
                    writeInts(out, t.px);
                    out.writeInt(t.lines.length);
                    for (String s : t.lines) {
                        out.writeUTF(s == null ? "" : s);
                    }
                    out.writeInt(t.color);
                    out.writeInt(t.align);
                    out.writeBoolean(t.bold);
                    out.writeBoolean(t.italic);
                    out.writeBoolean(t.vertical);
                    out.writeBoolean(t.antiAlias);
                    out.writeDouble(t.size);
                    out.writeDouble(t.charMargin);
                    out.writeDouble(t.lineMargin);
                    out.writeUTF(t.font == null ? "" : t.font);
                    out.writeInt(t.edgeColor);
                    out.writeDouble(t.edgeWidth);
                    out.writeDouble(t.rotation);
                    out.writeBoolean(t.edgeRound);
                }
                writeInts(out, l.px);
            }
            out.flush();
            zip.finish();
            zip.flush();
        }
    }

    /** Reads a .mdp of this format; headerOnly stops after size and dpi (no layers). */
    static Doc readMdp(File file, boolean headerOnly) throws IOException {
        try (InputStream fis = new BufferedInputStream(new FileInputStream(file), 1 << 16)) {
            byte[] magic = new byte[MAGIC.length];
            if (fis.read(magic) != MAGIC.length || !Arrays.equals(magic, MAGIC)) {
                throw new IOException("not a stand-in mdp file");
            }
            DataInputStream in = new DataInputStream(new InflaterInputStream(fis));
            Doc doc = new Doc();
            doc.width = in.readInt();
            doc.height = in.readInt();
            doc.dpi = in.readInt();
            if (doc.width <= 0 || doc.height <= 0 || doc.width > MAX_SIDE || doc.height > MAX_SIDE) {
                throw new IOException("bad size");
            }
            doc.bg = new int[]{in.readInt(), in.readInt(), in.readInt()};
            doc.checker = in.readBoolean();
            int count = in.readInt();
            doc.active = in.readInt();
            if (count <= 0 || count > 10000) {
                throw new IOException("bad layer count");
            }
            if (headerOnly) {
                return doc;
            }
            for (int i = 0; i < count; i++) {
                Layer l = new Layer(in.readUTF(), in.readInt(), 0, 0);
                l.visible = in.readBoolean();
                l.alpha = in.readInt();
                l.blend = in.readInt();
                l.locked = in.readBoolean();
                l.lockAlpha = in.readBoolean();
                l.clipping = in.readBoolean();
                l.draft = in.readBoolean();
                l.maskType = in.readInt();
                l.color = in.readInt();
                l.indent = in.readInt();
                l.opened = in.readBoolean();
                l.halftoneType = in.readInt();
                l.halftoneLine = in.readInt();
                l.halftoneDensity = in.readInt();
                l.halftoneDensityType = in.readInt();
                l.effectType = in.readInt();
                l.effectPx = in.readInt();
                l.effectAlpha = in.readInt();
                int komas = in.readInt();
                for (int k = 0; k < komas; k++) {
                    l.komas.add(new int[]{in.readInt(), in.readInt(), in.readInt(), in.readInt()});
                }
                if (in.readBoolean()) {
                    Layer.Text t = new Layer.Text();
                    t.x = in.readInt();
                    t.y = in.readInt();
                    t.w = in.readInt();
                    t.h = in.readInt();
                    if (t.w < 0 || t.h < 0 || (long) t.w * t.h > 100_000_000L) {
                        throw new IOException("bad text size");
                    }
                    t.px = readInts(in, t.w * t.h);
                    int lines = in.readInt();
                    if (lines < 0 || lines > 100000) {
                        throw new IOException("bad text");
                    }
                    t.lines = new String[lines];
                    for (int k = 0; k < lines; k++) {
                        t.lines[k] = in.readUTF();
                    }
                    t.color = in.readInt();
                    t.align = in.readInt();
                    t.bold = in.readBoolean();
                    t.italic = in.readBoolean();
                    t.vertical = in.readBoolean();
                    t.antiAlias = in.readBoolean();
                    t.size = in.readDouble();
                    t.charMargin = in.readDouble();
                    t.lineMargin = in.readDouble();
                    t.font = in.readUTF();
                    t.edgeColor = in.readInt();
                    t.edgeWidth = in.readDouble();
                    t.rotation = in.readDouble();
                    t.edgeRound = in.readBoolean();
                    l.text = t;
                }
                l.replace(readInts(in, doc.width * doc.height));
                doc.layers.add(l);
            }
            doc.active = Math.max(0, Math.min(doc.layers.size() - 1, doc.active));
            return doc;
        }
    }

    private static void writeInts(DataOutputStream out, int[] values) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(values.length * 4);
        buf.asIntBuffer().put(values);
        out.write(buf.array());
    }

    private static int[] readInts(DataInputStream in, int n) throws IOException {
        byte[] bytes = new byte[n * 4];
        in.readFully(bytes);
        int[] values = new int[n];
        ByteBuffer.wrap(bytes).asIntBuffer().get(values);
        return values;
    }

    // ---------------------------------------------------------------- PNG

    static boolean writePng(File file, int[] argb, int w, int h) {
        if (w <= 0 || h <= 0) {
            return false;
        }
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            img.setRGB(0, 0, w, h, argb, 0, w);
            return ImageIO.write(img, "png", file);
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- PSD

    static void writePsd(File file, int[] argb, int w, int h) throws IOException {
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(new FileOutputStream(file), 1 << 16))) {
            out.write("8BPS".getBytes(StandardCharsets.US_ASCII));
            out.writeShort(1);            // version
            out.write(new byte[6]);       // reserved
            out.writeShort(4);            // channels: R, G, B, alpha
            out.writeInt(h);
            out.writeInt(w);
            out.writeShort(8);            // depth
            out.writeShort(3);            // RGB
            out.writeInt(0);              // colour mode data
            out.writeInt(0);              // image resources
            out.writeInt(0);              // layer and mask information
            out.writeShort(0);            // raw image data
            byte[] plane = new byte[w * h];
            int[] shifts = {16, 8, 0, 24};
            for (int s : shifts) {
                for (int i = 0; i < plane.length; i++) {
                    plane[i] = (byte) (argb[i] >>> s);
                }
                out.write(plane);
            }
        }
    }

    /** Flattened image of a PSD: {width, height} followed by the pixels, or null. */
    static int[][] readPsd(File file, boolean headerOnly) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 1 << 16))) {
            byte[] sig = new byte[4];
            in.readFully(sig);
            // Photoshop's format also has a version 2, the large-document variant (PSB). This
            // reader returns null for it, as for any version other than 1, instead of reading it.
            if (!"8BPS".equals(new String(sig, StandardCharsets.US_ASCII)) || in.readShort() != 1) {
                return null;
            }
            in.skipBytes(6);
            int channels = in.readShort();
            int h = in.readInt();
            int w = in.readInt();
            int depth = in.readShort();
            int mode = in.readShort();
            if (w <= 0 || h <= 0 || w > 30000 || h > 30000) {
                return null;
            }
            if (headerOnly) {
                return new int[][]{{w, h}};
            }
            // The PSD format also allows 1-, 16- and 32-bit channels and further colour modes such
            // as CMYK. This reader returns null for all of them rather than converting them, and
            // only the header-only path above reports their size.
            if (depth != 8 || (mode != 3 && mode != 1) || channels < 1) {
                return null;
            }
            skipSection(in);
            skipSection(in);
            skipSection(in);
            int compression = in.readShort();
            int n = w * h;
            byte[][] planes = new byte[channels][n];
            if (compression == 0) {
                for (int c = 0; c < channels; c++) {
                    in.readFully(planes[c]);
                }
            } else if (compression == 1) {
                int[] counts = new int[channels * h];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = in.readUnsignedShort();
                }
                for (int c = 0; c < channels; c++) {
                    for (int y = 0; y < h; y++) {
                        byte[] row = new byte[counts[c * h + y]];
                        in.readFully(row);
                        unpackBits(row, planes[c], y * w, w);
                    }
                }
            } else {
                // The PSD format also defines ZIP compression of the image data, with and without
                // prediction. This reader returns null for those instead of inflating them, so
                // such files give no thumbnail.
                return null;
            }
            int[] px = new int[n];
            for (int i = 0; i < n; i++) {
                int r;
                int g;
                int b;
                if (mode == 1 || channels < 3) {
                    r = g = b = planes[0][i] & 0xff;
                } else {
                    r = planes[0][i] & 0xff;
                    g = planes[1][i] & 0xff;
                    b = planes[2][i] & 0xff;
                }
                int alphaPlane = mode == 1 ? 1 : 3;
                int a = channels > alphaPlane ? planes[alphaPlane][i] & 0xff : 255;
                px[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            return new int[][]{{w, h}, px};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static void skipSection(DataInputStream in) throws IOException {
        long len = in.readInt() & 0xffffffffL;
        while (len > 0) {
            int skipped = in.skipBytes((int) Math.min(len, Integer.MAX_VALUE));
            if (skipped <= 0) {
                throw new IOException("truncated");
            }
            len -= skipped;
        }
    }

    private static void unpackBits(byte[] src, byte[] dst, int offset, int len) {
        int i = 0;
        int o = 0;
        while (i < src.length && o < len) {
            int n = src[i++];
            if (n >= 0) {
                for (int k = 0; k <= n && i < src.length && o < len; k++) {
                    dst[offset + o++] = src[i++];
                }
            } else if (n != -128 && i < src.length) {
                byte v = src[i++];
                for (int k = 0; k < 1 - n && o < len; k++) {
                    dst[offset + o++] = v;
                }
            }
        }
    }
}
