package com.brivoro.cloud;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The cloud stand-in's text-api: the fonts it holds (a test adds them) and the text tool's rendering, drawn with
 * Java2D in the asked font, size, colour, spacing, alignment and direction into the PNG the app places as a text layer.
 */
public class Fonts {

    /** Height of one font's row in the preview image. */
    private static final int PREVIEW_ROW = 48;

    /** A font the stand-in holds: the name the app asks for, its label, and the Java2D family that draws it. */
    private static class Font {
        final String name;
        final String label;
        final String family;
        /** Only a logged-in requester may use it. */
        final boolean premium;

        Font(String name, String label, String family, boolean premium) {
            this.name = name;
            this.label = label;
            this.family = family;
            this.premium = premium;
        }
    }

    private final CloudStandIn cloud;
    private final List<Font> fonts = new ArrayList<>();
    private BufferedImage lastRender;

    Fonts(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("GET", "/text-api/v1/fonts/", this::list);
        cloud.route("GET", "/text-api/v1/fonts/preview\\.png", this::preview);
        cloud.route("GET", "/text-api/v1/render/", this::render);
    }

    /** Adds a font drawn by the given Java2D family (a family Java2D does not know falls back to its default). */
    public synchronized void add(String name, String label, String family, boolean premium) {
        fonts.add(new Font(name, label, family, premium));
    }

    /** The image of the last text rendered. */
    public synchronized BufferedImage lastRender() {
        return lastRender;
    }

    private synchronized CloudStandIn.Reply list(CloudStandIn.Call call) {
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode items = body.putArray("items");
        for (int i = 0; i < fonts.size(); i++) {
            Font font = fonts.get(i);
            ObjectNode item = items.addObject();
            item.put("name", font.name);
            item.put("label", font.label);
            item.put("hasPermission", !font.premium || call.account != null);
            ObjectNode rect = item.putObject("previewRect");
            rect.put("x", 0);
            rect.put("y", i * PREVIEW_ROW);
            rect.put("width", previewWidth());
            rect.put("height", PREVIEW_ROW);
        }
        body.putObject("previewImage").put("url", cloud.baseUrl() + "/text-api/v1/fonts/preview.png");
        return cloud.ok(body);
    }

    private int previewWidth() {
        return PREVIEW_ROW * 8;
    }

    /** Every font's label drawn in that font, one row each (the rows the list's previewRects point at). */
    private synchronized CloudStandIn.Reply preview(CloudStandIn.Call call) {
        BufferedImage image = new BufferedImage(previewWidth(), Math.max(1, fonts.size()) * PREVIEW_ROW,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        for (int i = 0; i < fonts.size(); i++) {
            g.setFont(new java.awt.Font(fonts.get(i).family, java.awt.Font.PLAIN, PREVIEW_ROW * 2 / 3));
            g.drawString(fonts.get(i).label, 4, i * PREVIEW_ROW + PREVIEW_ROW * 3 / 4);
        }
        g.dispose();
        return CloudStandIn.Reply.file("image/png", png(image));
    }

    /**
     * The text of the query in its font (name), fontweight, fontstyle and fontsize (points at dpi), letterspacing and
     * linespacing (percent of the size), linealign, margin (points), fgcolor/fgalpha and bgcolor/bgalpha (percent);
     * vertical text runs in columns from right to left.
     */
    private synchronized CloudStandIn.Reply render(CloudStandIn.Call call) {
        Map<String, String> q = call.query;
        String family = q.getOrDefault("font", "");
        for (Font held : fonts) {
            family = held.name.equals(q.get("font")) ? held.family : family;
        }
        double dpi = Double.parseDouble(q.getOrDefault("dpi", "72"));
        int size = (int) Math.max(1, Math.round(Double.parseDouble(q.getOrDefault("fontsize", "12")) * dpi / 72));
        int margin = (int) Math.round(Double.parseDouble(q.getOrDefault("margin", "0")) * dpi / 72);
        int letterGap = size * Integer.parseInt(q.getOrDefault("letterspacing", "0")) / 100;
        int lineGap = size * Integer.parseInt(q.getOrDefault("linespacing", "0")) / 100;
        boolean vertical = Boolean.parseBoolean(q.get("vertical"));
        String align = q.getOrDefault("linealign", "left");
        String[] lines = q.getOrDefault("text", "").split("\r?\n", -1);
        java.awt.Font font = new java.awt.Font(family,
                ("bold".equals(q.get("fontweight")) ? java.awt.Font.BOLD : 0)
                        | ("italic".equals(q.get("fontstyle")) ? java.awt.Font.ITALIC : 0), size);

        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics metrics = scratch.createGraphics().getFontMetrics(font);
        int cell = metrics.getHeight();
        int[] lengths = new int[lines.length];
        int longest = 1;
        for (int i = 0; i < lines.length; i++) {
            for (int cp : lines[i].codePoints().toArray()) {
                lengths[i] += (vertical ? cell : metrics.stringWidth(Character.toString(cp))) + letterGap;
            }
            lengths[i] = Math.max(0, lengths[i] - letterGap);
            longest = Math.max(longest, lengths[i]);
        }
        int across = lines.length * cell + (lines.length - 1) * lineGap;
        BufferedImage image = new BufferedImage(2 * margin + (vertical ? across : longest),
                2 * margin + (vertical ? longest : across), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color(q.get("bgcolor"), q.get("bgalpha")));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setFont(font);
        g.setColor(color(q.get("fgcolor"), q.get("fgalpha")));
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, Boolean.parseBoolean(q.get("antialias"))
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        for (int i = 0; i < lines.length; i++) {
            int offset = "center".equals(align) ? (longest - lengths[i]) / 2
                    : "right".equals(align) ? longest - lengths[i] : 0;
            int x = vertical ? image.getWidth() - margin - (i + 1) * cell - i * lineGap : margin + offset;
            int y = vertical ? margin + offset : margin + i * (cell + lineGap);
            for (int cp : lines[i].codePoints().toArray()) {
                String ch = Character.toString(cp);
                int width = metrics.stringWidth(ch);
                g.drawString(ch, vertical ? x + (cell - width) / 2 : x, y + metrics.getAscent());
                if (vertical) {
                    y += cell + letterGap;
                } else {
                    x += width + letterGap;
                }
            }
        }
        g.dispose();
        lastRender = image;
        return CloudStandIn.Reply.file("image/png", png(image));
    }

    /** "#rrggbb" with an opacity in percent. */
    private static Color color(String rgb, String alphaPercent) {
        int value = rgb == null ? 0 : Integer.parseInt(rgb.replace("#", ""), 16);
        int alpha = alphaPercent == null ? 255 : Integer.parseInt(alphaPercent) * 255 / 100;
        return new Color(value >> 16 & 0xff, value >> 8 & 0xff, value & 0xff, alpha);
    }

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
