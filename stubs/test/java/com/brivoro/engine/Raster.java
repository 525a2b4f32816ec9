/*
 * Stand-in for the NativeLib painting engine (part of ShadowPaintActivity): the raster arithmetic.
 * Plain int[] math on straight-alpha ARGB pixels and float coverage buffers: source-over blending, round-capped line
 * segments, filled polygons/ellipses/rounded rectangles, flood fill, dilation, resampling, rotation, flips, placing a
 * scaled and rotated image, warping a part of an image onto a quadrilateral, simple filters and filling a caller's
 * Bitmap with a scaled copy. No android Canvas.
 */
package com.brivoro.engine;

import android.graphics.Bitmap;

import java.util.Arrays;

final class Raster {

    private Raster() {
    }

    // ---------------------------------------------------------------- colour

    static int argb(int a, int r, int g, int b) {
        return (clamp255(a) << 24) | (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b);
    }

    static int clamp255(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    static int luma(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }

    /** src drawn over dst with the extra opacity k (0..1), straight alpha. */
    static int over(int src, int dst, float k) {
        float sa = (src >>> 24) / 255f * k;
        if (sa <= 0f) {
            return dst;
        }
        float da = (dst >>> 24) / 255f;
        float oa = sa + da * (1f - sa);
        if (oa <= 0f) {
            return 0;
        }
        float dw = da * (1f - sa);
        int r = Math.round((((src >> 16) & 0xff) * sa + ((dst >> 16) & 0xff) * dw) / oa);
        int g = Math.round((((src >> 8) & 0xff) * sa + ((dst >> 8) & 0xff) * dw) / oa);
        int b = Math.round(((src & 0xff) * sa + (dst & 0xff) * dw) / oa);
        return argb(Math.round(oa * 255f), r, g, b);
    }

    /** Opaque result of c over an opaque background. */
    static int overOpaque(int c, int bg) {
        int ca = c >>> 24;
        if (ca == 255) {
            return c;
        }
        if (ca == 0) {
            return bg | 0xff000000;
        }
        int r = (((c >> 16) & 0xff) * ca + ((bg >> 16) & 0xff) * (255 - ca)) / 255;
        int g = (((c >> 8) & 0xff) * ca + ((bg >> 8) & 0xff) * (255 - ca)) / 255;
        int b = ((c & 0xff) * ca + (bg & 0xff) * (255 - ca)) / 255;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /** Erases by k (0..1): alpha multiplied by 1 - k. */
    static int erase(int dst, float k) {
        int na = Math.round((dst >>> 24) * (1f - k));
        return na <= 0 ? 0 : (na << 24) | (dst & 0xffffff);
    }

    /** Colour changed towards col by k, alpha kept (alpha lock). */
    static int tint(int dst, int col, float k) {
        int da = dst >>> 24;
        if (da == 0) {
            return dst;
        }
        int r = Math.round(((dst >> 16) & 0xff) * (1f - k) + ((col >> 16) & 0xff) * k);
        int g = Math.round(((dst >> 8) & 0xff) * (1f - k) + ((col >> 8) & 0xff) * k);
        int b = Math.round((dst & 0xff) * (1f - k) + (col & 0xff) * k);
        return argb(da, r, g, b);
    }

    /** Linear mix of two straight-alpha colours (alpha-weighted colour). */
    static int mix(int c0, int c1, float t) {
        float a0 = (c0 >>> 24) / 255f;
        float a1 = (c1 >>> 24) / 255f;
        float a = a0 + (a1 - a0) * t;
        if (a <= 0f) {
            return 0;
        }
        float w0 = a0 * (1f - t);
        float w1 = a1 * t;
        int r = Math.round((((c0 >> 16) & 0xff) * w0 + ((c1 >> 16) & 0xff) * w1) / a);
        int g = Math.round((((c0 >> 8) & 0xff) * w0 + ((c1 >> 8) & 0xff) * w1) / a);
        int b = Math.round(((c0 & 0xff) * w0 + (c1 & 0xff) * w1) / a);
        return argb(Math.round(a * 255f), r, g, b);
    }

    // ---------------------------------------------------------------- rectangles {x0, y0, x1, y1}, x1/y1 exclusive

    static int[] emptyRect() {
        return new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
    }

    static boolean isEmpty(int[] r) {
        return r[0] >= r[2] || r[1] >= r[3];
    }

    static void union(int[] r, int x0, int y0, int x1, int y1) {
        if (x0 >= x1 || y0 >= y1) {
            return;
        }
        r[0] = Math.min(r[0], x0);
        r[1] = Math.min(r[1], y0);
        r[2] = Math.max(r[2], x1);
        r[3] = Math.max(r[3], y1);
    }

    static int[] clip(int[] r, int w, int h) {
        return new int[]{Math.max(0, r[0]), Math.max(0, r[1]), Math.min(w, r[2]), Math.min(h, r[3])};
    }

    // ---------------------------------------------------------------- coverage shapes

    /**
     * Round-capped segment of radius r into cov (max of old and new), strength 0..1.
     * soft: coverage falls off towards the edge. Touched area is added to rect.
     */
    static void capsule(float[] cov, int w, int h, float x0, float y0, float x1, float y1, float r,
                        float strength, boolean aa, boolean soft, int[] rect) {
        r = Math.max(r, 0.5f);
        int bx0 = Math.max(0, (int) Math.floor(Math.min(x0, x1) - r - 1));
        int by0 = Math.max(0, (int) Math.floor(Math.min(y0, y1) - r - 1));
        int bx1 = Math.min(w, (int) Math.ceil(Math.max(x0, x1) + r + 1));
        int by1 = Math.min(h, (int) Math.ceil(Math.max(y0, y1) + r + 1));
        if (bx0 >= bx1 || by0 >= by1) {
            return;
        }
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len2 = dx * dx + dy * dy;
        for (int y = by0; y < by1; y++) {
            float py = y + 0.5f;
            int row = y * w;
            for (int x = bx0; x < bx1; x++) {
                float pxx = x + 0.5f;
                float t = len2 > 0f ? ((pxx - x0) * dx + (py - y0) * dy) / len2 : 0f;
                t = t < 0f ? 0f : (t > 1f ? 1f : t);
                float ex = pxx - (x0 + t * dx);
                float ey = py - (y0 + t * dy);
                float d = (float) Math.sqrt(ex * ex + ey * ey);
                float c;
                if (aa) {
                    c = r + 0.5f - d;
                    c = c < 0f ? 0f : (c > 1f ? 1f : c);
                } else {
                    c = d <= r ? 1f : 0f;
                }
                if (c <= 0f) {
                    continue;
                }
                if (soft) {
                    float f = 1f - d / r;
                    c *= f < 0f ? 0f : f;
                }
                c *= strength;
                int i = row + x;
                if (c > cov[i]) {
                    cov[i] = c;
                }
            }
        }
        union(rect, bx0, by0, bx1, by1);
    }

    /** Stroke through the points (closed joins the last point to the first). */
    static void polyline(float[] cov, int w, int h, double[] xs, double[] ys, int n, boolean closed, float r,
                         float strength, boolean aa, boolean soft, int[] rect) {
        if (n == 1) {
            capsule(cov, w, h, (float) xs[0], (float) ys[0], (float) xs[0], (float) ys[0], r, strength, aa, soft, rect);
        }
        for (int i = 1; i < n; i++) {
            capsule(cov, w, h, (float) xs[i - 1], (float) ys[i - 1], (float) xs[i], (float) ys[i], r, strength, aa,
                    soft, rect);
        }
        if (closed && n > 2) {
            capsule(cov, w, h, (float) xs[n - 1], (float) ys[n - 1], (float) xs[0], (float) ys[0], r, strength, aa,
                    soft, rect);
        }
    }

    /** Filled polygon (even-odd, pixel centres) with value v. */
    static void fillPolygon(float[] cov, int w, int h, double[] xs, double[] ys, int n, float v, int[] rect) {
        if (n < 3) {
            return;
        }
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            minY = Math.min(minY, ys[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        int y0 = Math.max(0, (int) Math.floor(minY));
        int y1 = Math.min(h, (int) Math.ceil(maxY) + 1);
        double[] xsAt = new double[n];
        for (int y = y0; y < y1; y++) {
            double py = y + 0.5;
            int k = 0;
            for (int i = 0, j = n - 1; i < n; j = i++) {
                double yi = ys[i];
                double yj = ys[j];
                if ((yi <= py && yj > py) || (yj <= py && yi > py)) {
                    xsAt[k++] = xs[i] + (py - yi) / (yj - yi) * (xs[j] - xs[i]);
                }
            }
            Arrays.sort(xsAt, 0, k);
            for (int p = 0; p + 1 < k; p += 2) {
                int xa = Math.max(0, (int) Math.ceil(xsAt[p] - 0.5));
                int xb = Math.min(w, (int) Math.ceil(xsAt[p + 1] - 0.5));
                for (int x = xa; x < xb; x++) {
                    int i = y * w + x;
                    if (v > cov[i]) {
                        cov[i] = v;
                    }
                }
                union(rect, xa, y, xb, y + 1);
            }
        }
    }

    /** Points of an ellipse inside the box (x0, y0)-(x1, y1). */
    static double[][] ellipsePoints(double x0, double y0, double x1, double y1) {
        double cx = (x0 + x1) / 2;
        double cy = (y0 + y1) / 2;
        double rx = Math.abs(x1 - x0) / 2;
        double ry = Math.abs(y1 - y0) / 2;
        int n = (int) Math.max(16, Math.min(720, Math.PI * (rx + ry) / 2));
        double[] xs = new double[n];
        double[] ys = new double[n];
        for (int i = 0; i < n; i++) {
            double t = 2 * Math.PI * i / n;
            xs[i] = cx + rx * Math.cos(t);
            ys[i] = cy + ry * Math.sin(t);
        }
        return new double[][]{xs, ys};
    }

    /** Points of a rectangle with rounded corners (radius 0 = plain rectangle). */
    static double[][] roundRectPoints(double x0, double y0, double x1, double y1, double radius) {
        double l = Math.min(x0, x1);
        double t = Math.min(y0, y1);
        double r = Math.max(x0, x1);
        double b = Math.max(y0, y1);
        radius = Math.max(0, Math.min(radius, Math.min(r - l, b - t) / 2));
        if (radius < 0.5) {
            return new double[][]{{l, r, r, l}, {t, t, b, b}};
        }
        int seg = 8;
        double[] xs = new double[4 * (seg + 1)];
        double[] ys = new double[4 * (seg + 1)];
        double[][] centres = {{r - radius, t + radius}, {r - radius, b - radius}, {l + radius, b - radius},
                {l + radius, t + radius}};
        int k = 0;
        for (int c = 0; c < 4; c++) {
            double start = -Math.PI / 2 + c * Math.PI / 2;
            for (int i = 0; i <= seg; i++) {
                double a = start + (Math.PI / 2) * i / seg;
                xs[k] = centres[c][0] + radius * Math.cos(a);
                ys[k] = centres[c][1] + radius * Math.sin(a);
                k++;
            }
        }
        return new double[][]{xs, ys};
    }

    /** Catmull-Rom curve through the points (16 samples per span). */
    static double[][] curvePoints(double[] xs, double[] ys) {
        int n = Math.min(xs.length, ys.length);
        if (n < 3) {
            return new double[][]{Arrays.copyOf(xs, n), Arrays.copyOf(ys, n)};
        }
        int steps = 16;
        double[] ox = new double[(n - 1) * steps + 1];
        double[] oy = new double[(n - 1) * steps + 1];
        int k = 0;
        for (int i = 0; i < n - 1; i++) {
            int i0 = Math.max(0, i - 1);
            int i3 = Math.min(n - 1, i + 2);
            for (int s = 0; s < steps; s++) {
                double t = (double) s / steps;
                ox[k] = catmull(xs[i0], xs[i], xs[i + 1], xs[i3], t);
                oy[k] = catmull(ys[i0], ys[i], ys[i + 1], ys[i3], t);
                k++;
            }
        }
        ox[k] = xs[n - 1];
        oy[k] = ys[n - 1];
        return new double[][]{ox, oy};
    }

    private static double catmull(double p0, double p1, double p2, double p3, double t) {
        double t2 = t * t;
        double t3 = t2 * t;
        return 0.5 * ((2 * p1) + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t2
                + (-p0 + 3 * p1 - 3 * p2 + p3) * t3);
    }

    // ---------------------------------------------------------------- regions

    /**
     * Pixels connected (4-neighbour) to (sx, sy) with the same colour as it (all fully transparent pixels count as
     * one colour), limited to sel when given. Returns a mask (1 = in region) or null when the seed is outside.
     */
    static byte[] flood(int[] ref, int w, int h, int sx, int sy, byte[] sel) {
        if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
            return null;
        }
        int seed = norm(ref[sy * w + sx]);
        byte[] mask = new byte[w * h];
        int[] stack = new int[Math.max(16, w + h)];
        int sp = 0;
        stack[sp++] = sy * w + sx;
        while (sp > 0) {
            int i = stack[--sp];
            int y = i / w;
            int x = i % w;
            int l = x;
            while (l > 0 && fits(ref, mask, sel, y * w + l - 1, seed)) {
                l--;
            }
            int r = x;
            while (r < w - 1 && fits(ref, mask, sel, y * w + r + 1, seed)) {
                r++;
            }
            if (!fits(ref, mask, sel, i, seed)) {
                continue;
            }
            for (int xx = l; xx <= r; xx++) {
                mask[y * w + xx] = 1;
            }
            for (int ny = y - 1; ny <= y + 1; ny += 2) {
                if (ny < 0 || ny >= h) {
                    continue;
                }
                boolean inRun = false;
                for (int xx = l; xx <= r; xx++) {
                    int j = ny * w + xx;
                    boolean f = fits(ref, mask, sel, j, seed);
                    if (f && !inRun) {
                        if (sp == stack.length) {
                            stack = Arrays.copyOf(stack, stack.length * 2);
                        }
                        stack[sp++] = j;
                    }
                    inRun = f;
                }
            }
        }
        return mask;
    }

    private static int norm(int c) {
        return (c >>> 24) == 0 ? 0 : c;
    }

    private static boolean fits(int[] ref, byte[] mask, byte[] sel, int i, int seed) {
        return mask[i] == 0 && norm(ref[i]) == seed && (sel == null || sel[i] != 0);
    }

    /** Grows the non-zero area of the mask by r pixels (square). */
    static void dilate(byte[] mask, int w, int h, int r) {
        if (r <= 0) {
            return;
        }
        byte[] tmp = new byte[mask.length];
        for (int y = 0; y < h; y++) {
            int last = Integer.MIN_VALUE / 2;
            for (int x = 0; x < w; x++) {
                if (mask[y * w + x] != 0) {
                    last = x;
                }
                if (x - last <= r) {
                    tmp[y * w + x] = 1;
                }
            }
            last = Integer.MAX_VALUE / 2;
            for (int x = w - 1; x >= 0; x--) {
                if (mask[y * w + x] != 0) {
                    last = x;
                }
                if (last - x <= r) {
                    tmp[y * w + x] = 1;
                }
            }
        }
        Arrays.fill(mask, (byte) 0);
        for (int x = 0; x < w; x++) {
            int last = Integer.MIN_VALUE / 2;
            for (int y = 0; y < h; y++) {
                if (tmp[y * w + x] != 0) {
                    last = y;
                }
                if (y - last <= r) {
                    mask[y * w + x] = 1;
                }
            }
            last = Integer.MAX_VALUE / 2;
            for (int y = h - 1; y >= 0; y--) {
                if (tmp[y * w + x] != 0) {
                    last = y;
                }
                if (last - y <= r) {
                    mask[y * w + x] = 1;
                }
            }
        }
    }

    /** City-block distance of every pixel to the nearest pixel where inside(mask) differs (0 if none nearby). */
    static int[] distanceTo(byte[] mask, int w, int h, boolean fromInside) {
        int inf = w + h + 1;
        int[] d = new int[w * h];
        for (int i = 0; i < d.length; i++) {
            boolean in = (mask[i] & 0xff) >= 128;
            d[i] = in == fromInside ? inf : 0;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                if (d[i] == 0) {
                    continue;
                }
                if (x > 0) {
                    d[i] = Math.min(d[i], d[i - 1] + 1);
                }
                if (y > 0) {
                    d[i] = Math.min(d[i], d[i - w] + 1);
                }
            }
        }
        for (int y = h - 1; y >= 0; y--) {
            for (int x = w - 1; x >= 0; x--) {
                int i = y * w + x;
                if (x < w - 1) {
                    d[i] = Math.min(d[i], d[i + 1] + 1);
                }
                if (y < h - 1) {
                    d[i] = Math.min(d[i], d[i + w] + 1);
                }
            }
        }
        return d;
    }

    // ---------------------------------------------------------------- geometry of whole images

    static int[] scaleNearest(int[] src, int sw, int sh, int dw, int dh) {
        int[] out = new int[dw * dh];
        if (sw <= 0 || sh <= 0) {
            return out;
        }
        for (int y = 0; y < dh; y++) {
            int sy = Math.min(sh - 1, (int) ((y + 0.5) * sh / dh));
            for (int x = 0; x < dw; x++) {
                int sx = Math.min(sw - 1, (int) ((x + 0.5) * sw / dw));
                out[y * dw + x] = src[sy * sw + sx];
            }
        }
        return out;
    }

    /** Bilinear resampling with alpha-weighted colour. */
    static int[] scaleBilinear(int[] src, int sw, int sh, int dw, int dh) {
        int[] out = new int[dw * dh];
        if (sw <= 0 || sh <= 0) {
            return out;
        }
        for (int y = 0; y < dh; y++) {
            double fy = Math.max(0, Math.min(sh - 1, (y + 0.5) * sh / dh - 0.5));
            int y0 = (int) fy;
            int y1 = Math.min(sh - 1, y0 + 1);
            double ty = fy - y0;
            for (int x = 0; x < dw; x++) {
                double fx = Math.max(0, Math.min(sw - 1, (x + 0.5) * sw / dw - 0.5));
                int x0 = (int) fx;
                int x1 = Math.min(sw - 1, x0 + 1);
                double tx = fx - x0;
                int top = mix(src[y0 * sw + x0], src[y0 * sw + x1], (float) tx);
                int bottom = mix(src[y1 * sw + x0], src[y1 * sw + x1], (float) tx);
                out[y * dw + x] = mix(top, bottom, (float) ty);
            }
        }
        return out;
    }

    /** Rotation by 90 degrees (clockwise when cw) or 180: the result of a w x h image. */
    static int[] rotate(int[] src, int w, int h, int quarterTurns) {
        int[] out = new int[w * h];
        int q = ((quarterTurns % 4) + 4) % 4;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                switch (q) {
                    case 1: // clockwise: new size h x w
                        out[x * h + (h - 1 - y)] = c;
                        break;
                    case 2:
                        out[(h - 1 - y) * w + (w - 1 - x)] = c;
                        break;
                    case 3: // counter-clockwise
                        out[(w - 1 - x) * h + y] = c;
                        break;
                    default:
                        out[y * w + x] = c;
                        break;
                }
            }
        }
        return out;
    }

    static void flip(int[] px, int w, int h, boolean horizontal) {
        if (horizontal) {
            for (int y = 0; y < h; y++) {
                for (int x = 0, r = w - 1; x < r; x++, r--) {
                    int t = px[y * w + x];
                    px[y * w + x] = px[y * w + r];
                    px[y * w + r] = t;
                }
            }
        } else {
            int[] row = new int[w];
            for (int y = 0, b = h - 1; y < b; y++, b--) {
                System.arraycopy(px, y * w, row, 0, w);
                System.arraycopy(px, b * w, px, y * w, w);
                System.arraycopy(row, 0, px, b * w, w);
            }
        }
    }

    /** Copy of src (sw x sh) placed at (ox, oy) in a new dw x dh image. */
    static int[] place(int[] src, int sw, int sh, int dw, int dh, int ox, int oy) {
        int[] out = new int[dw * dh];
        for (int y = 0; y < sh; y++) {
            int ty = y + oy;
            if (ty < 0 || ty >= dh) {
                continue;
            }
            for (int x = 0; x < sw; x++) {
                int tx = x + ox;
                if (tx >= 0 && tx < dw) {
                    out[ty * dw + tx] = src[y * sw + x];
                }
            }
        }
        return out;
    }

    /**
     * Draws src (sw x sh) over dst (dw x dh): centre at (cx, cy), scaled and rotated (radians, clockwise on screen),
     * repeated over the whole of dst when tiled; limited to sel when given. Returns the touched rectangle.
     */
    static int[] drawImage(int[] dst, int dw, int dh, int[] src, int sw, int sh, double cx, double cy, double scale,
                           double rotation, boolean tiled, byte[] sel) {
        int[] rect = emptyRect();
        if (sw <= 0 || sh <= 0 || scale <= 0) {
            return rect;
        }
        double cos = Math.cos(rotation);
        double sin = Math.sin(rotation);
        int x0 = 0;
        int y0 = 0;
        int x1 = dw;
        int y1 = dh;
        if (!tiled) {
            double hw = sw * scale / 2;
            double hh = sh * scale / 2;
            double ex = Math.abs(cos) * hw + Math.abs(sin) * hh;
            double ey = Math.abs(sin) * hw + Math.abs(cos) * hh;
            x0 = Math.max(0, (int) Math.floor(cx - ex));
            y0 = Math.max(0, (int) Math.floor(cy - ey));
            x1 = Math.min(dw, (int) Math.ceil(cx + ex) + 1);
            y1 = Math.min(dh, (int) Math.ceil(cy + ey) + 1);
        }
        for (int y = y0; y < y1; y++) {
            double dy = y + 0.5 - cy;
            for (int x = x0; x < x1; x++) {
                double dx = x + 0.5 - cx;
                double u = (cos * dx + sin * dy) / scale + sw / 2.0;
                double v = (-sin * dx + cos * dy) / scale + sh / 2.0;
                int iu = (int) Math.floor(u);
                int iv = (int) Math.floor(v);
                if (tiled) {
                    iu = Math.floorMod(iu, sw);
                    iv = Math.floorMod(iv, sh);
                } else if (iu < 0 || iv < 0 || iu >= sw || iv >= sh) {
                    continue;
                }
                int i = y * dw + x;
                float k = sel == null ? 1f : (sel[i] & 0xff) / 255f;
                if (k <= 0f) {
                    continue;
                }
                dst[i] = over(src[iv * sw + iu], dst[i], k);
            }
        }
        union(rect, x0, y0, x1, y1);
        return rect;
    }

    /**
     * Draws the part (sx0, sy0)-(sx1, sy1) of src into the quadrilateral q of dst (both w x h; q holds x, y of the
     * corners that take the part's top-left, top-right, bottom-right and bottom-left) through the projective mapping
     * of the part onto q. over draws src over dst; otherwise the sampled values replace dst's.
     */
    static void warpQuad(int[] src, int[] dst, int w, int h, double sx0, double sy0, double sx1, double sy1,
                         double[] q, boolean over) {
        // unit square -> q: x = (a u + b v + c) / (g u + k v + 1), y = (d u + e v + f) / (g u + k v + 1)
        double dx1 = q[2] - q[4];
        double dx2 = q[6] - q[4];
        double dx3 = q[0] - q[2] + q[4] - q[6];
        double dy1 = q[3] - q[5];
        double dy2 = q[7] - q[5];
        double dy3 = q[1] - q[3] + q[5] - q[7];
        double det = dx1 * dy2 - dx2 * dy1;
        double g = det == 0 ? 0 : (dx3 * dy2 - dx2 * dy3) / det;
        double k = det == 0 ? 0 : (dx1 * dy3 - dx3 * dy1) / det;
        double a = q[2] - q[0] + g * q[2];
        double b = q[6] - q[0] + k * q[6];
        double c = q[0];
        double d = q[3] - q[1] + g * q[3];
        double e = q[7] - q[1] + k * q[7];
        double f = q[1];
        // and back, by the adjugate
        double[] inv = {e - f * k, c * k - b, b * f - c * e, f * g - d, a - c * g, c * d - a * f,
                d * k - e * g, b * g - a * k, a * e - b * d};
        double minX = Math.min(Math.min(q[0], q[2]), Math.min(q[4], q[6]));
        double maxX = Math.max(Math.max(q[0], q[2]), Math.max(q[4], q[6]));
        double minY = Math.min(Math.min(q[1], q[3]), Math.min(q[5], q[7]));
        double maxY = Math.max(Math.max(q[1], q[3]), Math.max(q[5], q[7]));
        for (int y = Math.max(0, (int) Math.floor(minY)); y < Math.min(h, Math.ceil(maxY)); y++) {
            for (int x = Math.max(0, (int) Math.floor(minX)); x < Math.min(w, Math.ceil(maxX)); x++) {
                double z = inv[6] * (x + 0.5) + inv[7] * (y + 0.5) + inv[8];
                double u = (inv[0] * (x + 0.5) + inv[1] * (y + 0.5) + inv[2]) / z;
                double v = (inv[3] * (x + 0.5) + inv[4] * (y + 0.5) + inv[5]) / z;
                if (!(u >= 0 && v >= 0 && u < 1 && v < 1)) {
                    continue;
                }
                int sx = Math.min(w - 1, (int) (sx0 + u * (sx1 - sx0)));
                int sy = Math.min(h - 1, (int) (sy0 + v * (sy1 - sy0)));
                int i = y * w + x;
                dst[i] = over ? over(src[sy * w + sx], dst[i], 1f) : src[sy * w + sx];
            }
        }
    }

    // ---------------------------------------------------------------- filters (whole image, then mixed by selection)

    static int[] mono(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int l = luma(px[i]);
            out[i] = (px[i] & 0xff000000) | (l << 16) | (l << 8) | l;
        }
        return out;
    }

    /** Hue shift in degrees, saturation and brightness changes in percent. */
    static int[] hsv(int[] px, int hue, int saturation, int brightness) {
        int[] out = new int[px.length];
        float[] hsv = new float[3];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgbToHsv((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, hsv);
            hsv[0] = ((hsv[0] + hue) % 360f + 360f) % 360f;
            hsv[1] = Math.max(0f, Math.min(1f, hsv[1] * (1f + saturation / 100f)));
            hsv[2] = Math.max(0f, Math.min(1f, hsv[2] * (1f + brightness / 100f)));
            out[i] = (c & 0xff000000) | hsvToRgb(hsv);
        }
        return out;
    }

    private static void rgbToHsv(int r, int g, int b, float[] out) {
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float d = max - min;
        float h;
        if (d == 0f) {
            h = 0f;
        } else if (max == rf) {
            h = 60f * (((gf - bf) / d) % 6f);
        } else if (max == gf) {
            h = 60f * ((bf - rf) / d + 2f);
        } else {
            h = 60f * ((rf - gf) / d + 4f);
        }
        out[0] = h < 0 ? h + 360f : h;
        out[1] = max == 0f ? 0f : d / max;
        out[2] = max;
    }

    private static int hsvToRgb(float[] hsv) {
        float c = hsv[2] * hsv[1];
        float x = c * (1 - Math.abs((hsv[0] / 60f) % 2 - 1));
        float m = hsv[2] - c;
        float r;
        float g;
        float b;
        int sector = (int) (hsv[0] / 60f) % 6;
        switch (sector) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        return (clamp255(Math.round((r + m) * 255)) << 16) | (clamp255(Math.round((g + m) * 255)) << 8)
                | clamp255(Math.round((b + m) * 255));
    }

    /** Blur: three box passes of the given radius (about a gaussian), alpha-weighted colour. */
    static int[] blur(int[] px, int w, int h, int radius) {
        if (radius <= 0 || w <= 0 || h <= 0) {
            return px.clone();
        }
        float[][] ch = new float[4][px.length];
        for (int i = 0; i < px.length; i++) {
            float a = (px[i] >>> 24) / 255f;
            ch[0][i] = a;
            ch[1][i] = ((px[i] >> 16) & 0xff) * a;
            ch[2][i] = ((px[i] >> 8) & 0xff) * a;
            ch[3][i] = (px[i] & 0xff) * a;
        }
        int r = Math.max(1, radius / 2);
        for (int pass = 0; pass < 3; pass++) {
            for (float[] c : ch) {
                boxH(c, w, h, r);
                boxV(c, w, h, r);
            }
        }
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            float a = ch[0][i];
            if (a <= 0.002f) {
                out[i] = 0;
                continue;
            }
            out[i] = argb(Math.round(a * 255), Math.round(ch[1][i] / a), Math.round(ch[2][i] / a),
                    Math.round(ch[3][i] / a));
        }
        return out;
    }

    private static void boxH(float[] c, int w, int h, int r) {
        float[] row = new float[w];
        for (int y = 0; y < h; y++) {
            float sum = 0;
            for (int x = -r; x <= r; x++) {
                sum += c[y * w + Math.max(0, Math.min(w - 1, x))];
            }
            for (int x = 0; x < w; x++) {
                row[x] = sum / (2 * r + 1);
                sum += c[y * w + Math.min(w - 1, x + r + 1)] - c[y * w + Math.max(0, x - r)];
            }
            System.arraycopy(row, 0, c, y * w, w);
        }
    }

    private static void boxV(float[] c, int w, int h, int r) {
        float[] col = new float[h];
        for (int x = 0; x < w; x++) {
            float sum = 0;
            for (int y = -r; y <= r; y++) {
                sum += c[Math.max(0, Math.min(h - 1, y)) * w + x];
            }
            for (int y = 0; y < h; y++) {
                col[y] = sum / (2 * r + 1);
                sum += c[Math.min(h - 1, y + r + 1) * w + x] - c[Math.max(0, y - r) * w + x];
            }
            for (int y = 0; y < h; y++) {
                c[y * w + x] = col[y];
            }
        }
    }

    /** Mosaic of size x size blocks (block average). */
    static int[] mosaic(int[] px, int w, int h, int size) {
        int[] out = new int[px.length];
        size = Math.max(1, size);
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int ex = Math.min(w, bx + size);
                int ey = Math.min(h, by + size);
                double sa = 0;
                double sr = 0;
                double sg = 0;
                double sb = 0;
                int n = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = px[y * w + x];
                        double a = (c >>> 24) / 255.0;
                        sa += a;
                        sr += ((c >> 16) & 0xff) * a;
                        sg += ((c >> 8) & 0xff) * a;
                        sb += (c & 0xff) * a;
                        n++;
                    }
                }
                int c = sa <= 0 ? 0 : argb((int) Math.round(sa / n * 255), (int) Math.round(sr / sa),
                        (int) Math.round(sg / sa), (int) Math.round(sb / sa));
                for (int y = by; y < ey; y++) {
                    Arrays.fill(out, y * w + bx, y * w + ex, c);
                }
            }
        }
        return out;
    }

    /** Line-art extraction: dark pixels become black lines (darker = more opaque), brighter than thresh vanish. */
    static int[] lineArt(int[] px, int thresh) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int l = luma(c);
            if (l >= thresh || (c >>> 24) == 0) {
                continue;
            }
            int a = (255 - l) * (c >>> 24) / 255;
            out[i] = a << 24;
        }
        return out;
    }

    // ---------------------------------------------------------------- bitmaps

    /** Fills the caller's bitmap with src (sw x sh) scaled to the bitmap's size (nearest). */
    static void toBitmap(int[] src, int sw, int sh, Bitmap bmp) {
        if (!usable(bmp)) {
            return;
        }
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        int[] out = sw == bw && sh == bh ? src : scaleNearest(src, sw, sh, bw, bh);
        bmp.setPixels(out, 0, bw, 0, 0, bw, bh);
    }

    static boolean usable(Bitmap bmp) {
        return bmp != null && !bmp.isRecycled() && bmp.isMutable() && bmp.getWidth() > 0 && bmp.getHeight() > 0;
    }

    static int[] pixelsOf(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    /** Size fitting w x h into max x max, never below 1 x 1. */
    static int[] fitSize(int w, int h, int max) {
        if (w <= 0 || h <= 0) {
            return new int[]{1, 1};
        }
        double k = Math.min(1.0, Math.min((double) max / w, (double) max / h));
        return new int[]{Math.max(1, (int) Math.round(w * k)), Math.max(1, (int) Math.round(h * k))};
    }
}
