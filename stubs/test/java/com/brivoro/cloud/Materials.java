package com.brivoro.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud stand-in's materials: a catalogue of tones, tiles, items and brushes with their image files (a test adds
 * them), the lists, details and files the material download screen and the new-brush dialog read, and the
 * preferences: the default brushes and materials, the Jump and Ribon sets, and each account's saved brushes, palette
 * colours and materials.
 */
public class Materials {

    /** A material of the catalogue. */
    private static class Material {
        final long id;
        /** "tile", "tone", "item" or "brush" */
        final String type;
        final String title;
        /** "jump" or "ribon" for the Jump and Ribon items (Jump-only), "" for the others. */
        final String jumpCategory;
        final long dpi = 350;
        /** The PNG file (also its thumbnail); null for a brush drawn without an image. */
        final byte[] file;
        /** A brush's default settings, null for the other materials. */
        final ObjectNode settings;
        /** Only a logged-in requester may use it. */
        boolean premium;

        Material(long id, String type, String title, String jumpCategory, byte[] file, ObjectNode settings) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.jumpCategory = jumpCategory;
            this.file = file;
            this.settings = settings;
        }
    }

    private final CloudStandIn cloud;
    private final Map<Long, Material> catalogue = new LinkedHashMap<>();
    /** Saved material ids by "alpacabrushes/…" or "materials/…", then "default" or the account id. */
    private final Map<String, List<Long>> preferences = new HashMap<>();
    private final Map<Long, List<String>> palettes = new HashMap<>();
    private long nextId = 1;

    Materials(CloudStandIn cloud) {
        this.cloud = cloud;
        cloud.route("POST", "/drive-api/v1/materials/(tile|tone|item|brush)e?s/", this::list);
        cloud.route("POST", "/drive-api/v1/materials/(tile|tone|item|brush)e?s/(\\d+)/", this::detail);
        cloud.route("GET", "/files/materials/(\\d+)\\.png", this::file);
        cloud.route("POST", "/drive-api/v1/preferences/(alpacabrushes|materials)/(default|self)/", this::preference);
        cloud.route("POST", "/drive-api/v1/preferences/materials/jump_paint/", this::jumpSet);
        cloud.route("POST", "/drive-api/v1/preferences/palettes/self/", this::palette);
    }

    /** Adds a tile, tone or item ("jump", "ribon" or "" category) whose file is a square of the given colour. */
    public synchronized long add(String type, String title, String jumpCategory, int size, int argb) {
        return put(new Material(nextId++, type, title, jumpCategory, image(size, argb), null));
    }

    /**
     * Adds a brush of a type of the API ("pen", "bitmap", "eraser", …) and width; the bitmap types get an image file,
     * a square of the given colour.
     */
    public synchronized long addBrush(String title, String brushType, int width, int argb) {
        ObjectNode settings = cloud.mapper.createObjectNode();
        settings.put("type", brushType);
        settings.put("label", title);
        settings.put("width", width);
        settings.put("minWidthRatioPercent", 0);
        settings.put("opacityPercent", 100);
        settings.put("widthByPressure", true);
        byte[] file = brushType.startsWith("bitmap") ? image(width, argb) : null;
        return put(new Material(nextId++, "brush", title, "", file, settings));
    }

    /** Makes the material usable only by a logged-in requester. */
    public synchronized void setPremium(long id) {
        catalogue.get(id).premium = true;
    }

    /** Saves the brushes ("alpacabrushes") or materials ("materials") of an account, or the defaults when null. */
    public synchronized void save(CloudStandIn.Account account, String preference, Long... ids) {
        preferences.put(preference + "/" + (account == null ? "default" : account.id), List.of(ids));
    }

    /** Saves the palette colours ("#rrggbb") of an account. */
    public synchronized void savePalette(CloudStandIn.Account account, String... colors) {
        palettes.put(account.id, List.of(colors));
    }

    private long put(Material material) {
        catalogue.put(material.id, material);
        return material.id;
    }

    private static byte[] image(int size, int argb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, size, size);
        g.dispose();
        return Fonts.png(image);
    }

    /** One page of the materials of a type, filtered as the request asks (dpiMin/dpiMax, isJumpOnly, jumpCategory). */
    private synchronized CloudStandIn.Reply list(CloudStandIn.Call call) {
        JsonNode request = call.body();
        List<Material> matches = new ArrayList<>();
        for (Material m : catalogue.values()) {
            if (m.type.equals(call.path.group(1))
                    && (!request.hasNonNull("dpiMin") || m.dpi >= request.path("dpiMin").asLong())
                    && (!request.hasNonNull("dpiMax") || m.dpi <= request.path("dpiMax").asLong())
                    && (!request.hasNonNull("isJumpOnly")
                            || m.jumpCategory.isEmpty() != request.path("isJumpOnly").asBoolean())
                    && (!request.hasNonNull("jumpCategory")
                            || m.jumpCategory.equals(request.path("jumpCategory").asText()))) {
                matches.add(m);
            }
        }
        int perPage = Math.max(1, request.path("itemsPerPage").asInt(matches.size()));
        int from = Math.min((request.path("page").asInt(1) - 1) * perPage, matches.size());
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode items = body.putArray("items");
        for (Material m : matches.subList(from, Math.min(from + perPage, matches.size()))) {
            items.add(body(m, call.account));
        }
        body.put("totalItems", matches.size());
        return cloud.ok(body);
    }

    private synchronized CloudStandIn.Reply detail(CloudStandIn.Call call) {
        Material m = catalogue.get(call.id(2));
        if (m == null || !m.type.equals(call.path.group(1))) {
            return cloud.error("E100404", "No such material.");
        }
        return cloud.ok(body(m, call.account));
    }

    private synchronized CloudStandIn.Reply file(CloudStandIn.Call call) {
        Material m = catalogue.get(call.id(1));
        if (m == null || m.file == null) {
            return new CloudStandIn.Reply(404, null);
        }
        return CloudStandIn.Reply.file("image/png", m.file);
    }

    private ObjectNode body(Material m, CloudStandIn.Account requester) {
        ObjectNode body = cloud.mapper.createObjectNode();
        body.put("id", m.id);
        body.put("title", m.title);
        body.put("materialType", m.type);
        body.put("requesterCanUse", !m.premium || requester != null);
        body.put("isJumpOnly", !m.jumpCategory.isEmpty());
        body.put("jumpCategory", m.jumpCategory);
        if (m.file != null) {
            String url = cloud.baseUrl() + "/files/materials/" + m.id + ".png";
            body.putObject("thumbnail").put("url", url);
            ObjectNode file = body.putObject("file");
            file.put("url", url);
            file.put("contentType", "image/png");
            file.put("dpi", m.dpi);
        }
        if (m.settings != null) {
            body.set("defaultSettings", m.settings.deepCopy());
        }
        return body;
    }

    /** The saved brushes or materials of the requester ("self", log-in needed) or the defaults. */
    private synchronized CloudStandIn.Reply preference(CloudStandIn.Call call) {
        boolean self = "self".equals(call.path.group(2));
        if (self && call.account == null) {
            return cloud.unauthorized();
        }
        List<Long> ids = preferences.get(call.path.group(1) + "/" + (self ? call.account.id : "default"));
        if (ids == null && !self) {
            return cloud.error("E100404", "No default preferences.");
        }
        List<Material> saved = new ArrayList<>();
        for (Long id : ids == null ? List.<Long>of() : ids) {
            saved.add(catalogue.get(id));
        }
        return cloud.ok("alpacabrushes".equals(call.path.group(1)) ? brushes(saved) : materials(saved));
    }

    /** The Jump or Ribon set: the items of the asked jumpCategory. */
    private synchronized CloudStandIn.Reply jumpSet(CloudStandIn.Call call) {
        List<Material> set = new ArrayList<>();
        for (Material m : catalogue.values()) {
            if (m.jumpCategory.equals(call.body().path("jumpCategory").asText("-"))) {
                set.add(m);
            }
        }
        return cloud.ok(materials(set));
    }

    private synchronized CloudStandIn.Reply palette(CloudStandIn.Call call) {
        if (call.account == null) {
            return cloud.unauthorized();
        }
        ObjectNode body = cloud.mapper.createObjectNode();
        ArrayNode colors = body.putArray("colors");
        for (String color : palettes.getOrDefault(call.account.id, List.of())) {
            colors.addObject().put("color", color);
        }
        return cloud.ok(body);
    }

    /** Brush settings (with the brush's id as artworkId) as brushes and erasers. */
    private ObjectNode brushes(List<Material> brushes) {
        ObjectNode body = cloud.mapper.createObjectNode();
        body.putArray("brushes");
        body.putArray("erasers");
        body.putArray("groups");
        for (Material m : brushes) {
            ObjectNode settings = m.settings.deepCopy().put("artworkId", m.id);
            body.withArray("eraser".equals(settings.path("type").asText()) ? "erasers" : "brushes").add(settings);
        }
        return body;
    }

    /** Materials as {tiles, tones, items}.materials[{id, label}]. */
    private ObjectNode materials(List<Material> materials) {
        ObjectNode body = cloud.mapper.createObjectNode();
        for (String type : new String[] {"tile", "tone", "item"}) {
            body.putObject(type + "s").putArray("materials");
        }
        for (Material m : materials) {
            ((ArrayNode) body.path(m.type + "s").path("materials")).addObject().put("id", m.id).put("label", m.title);
        }
        return body;
    }
}
