/*
 * Keeps imported material images as PNG files in a "materials" folder under the app's files
 * directory, together with their metadata as a JSON list of MaterialItem in the string preference
 * "material_map". Importing copies the bytes into that folder and then prepends an item to the
 * list; removal drops the item and deletes its file. Loading parses the JSON back into a list, and
 * filtering narrows that list by type and category. Every write serialises and stores the whole
 * list again.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivoro.android.jumppaint.model.MaterialItem;
import com.brivoro.drive.api.json.resources.enums.JumpCategory;
import com.brivoro.drive.api.json.resources.enums.MaterialType;

import image.ImageData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import okio.BufferedSink;
import okio.Okio;

/**
 * Provides methods to deal with materials
 */
public abstract class MaterialStore {
    /**
     * New items are inserted at index 0, so the stored list runs newest first. When the preference
     * is empty, a fresh one-item list is used instead of loading and parsing.
     */
    public static void addMaterial(Context context, MaterialItem item) {
        List<MaterialItem> materials;
        if (Prefs.getStringPref(context, "material_map", "").isEmpty()) {
            materials = new ArrayList<>();
            materials.add(item);
        } else {
            materials = loadMaterials(context);
            materials.add(0, item);
        }

        String json = new Gson().toJson(materials);
        Prefs.putStringPref(context, "material_map", json);
    }

    /**
     * Places the given items ahead of the stored ones and writes the combined list back. The
     * caller's list is itself extended with the stored items, so it holds the full saved list
     * afterwards.
     */
    public static void saveMaterials(Context context, List<MaterialItem> newMaterials) {
        if (!Prefs.getStringPref(context, "material_map", "").isEmpty()) {
            List<MaterialItem> materials = loadMaterials(context);
            newMaterials.addAll(materials);
        }

        String json = new Gson().toJson(newMaterials);
        Prefs.putStringPref(context, "material_map", json);
    }

    /**
     * Copies the content at uri into a new PNG named after the current milliseconds and records an
     * item with only the type and file name set. Returns true on success and false on an
     * IOException.
     */
    public static boolean importImage(Context context, Uri uri, MaterialType type) {
        String dir = getMaterialsDir(context);
        String filename = System.currentTimeMillis() + ".png";
        MaterialItem item = new MaterialItem(type, null, null, filename, null, Boolean.FALSE);

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dir + "/" + filename));

            byte[] buffer = new byte[4096];
            for (int len; (len = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            // Runs only after the copy has finished, so an IOException during the copy leaves no
            // list entry.
            addMaterial(context, item);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void deleteFile(Context context, String filename) {
        String dir = getMaterialsDir(context);
        File file = new File(dir, filename);
        file.delete();
    }

    /**
     * Matches on file name alone; only the first match is removed and its file deleted. The break
     * ends the for-each right after remove, so the iterator never advances over the modified list.
     */
    public static void removeMaterial(Context context, MaterialItem item) {
        List<MaterialItem> materials = loadMaterials(context);
        for (MaterialItem material : materials) {
            if (material.getFileName().equals(item.getFileName())) {
                materials.remove(material);
                deleteFile(context, item.getFileName());
                break;
            }
        }

        // The list is written back even when nothing matched, leaving the stored content
        // unchanged.
        String json = new Gson().toJson(materials);
        Prefs.putStringPref(context, "material_map", json);
    }

    /**
     * A missing or empty preference yields a new empty list; otherwise the TypeToken tells Gson to
     * build an ArrayList of MaterialItem.
     */
    public static List<MaterialItem> loadMaterials(Context context) {
        String json = Prefs.getStringPref(context, "material_map", "");
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<MaterialItem>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MaterialItem> filterMaterials(Context context, MaterialType type, JumpCategory category) {
        List<MaterialItem> materials = new ArrayList<>();

        for (MaterialItem material : loadMaterials(context)) {
            // equals is called on type and category, so both arguments must be non-null, while the
            // item fields may be null.
            if (type.equals(material.getMaterialType()) && category.equals(material.getCategory())) {
                materials.add(material);
            }
        }

        return materials;
    }


    /**
     * Provides the directory where material image files are saved.
     *
     * @return the directory.
     */
    public static String getMaterialsDir(Context context) {
        // mkdir creates only this last folder level, which works because the app's files directory
        // already exists.
        String path = context.getFilesDir().toString() + "/materials";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }

        return path;
    }

    /**
     * Saves the image data as png file.
     *
     * @param context   the context
     * @param imageData the image data
     * @return the filename
     */

    public static String saveImageData(Context context, ImageData imageData) {
        // Returns the bare file name, not a full path, so callers must join it with
        // getMaterialsDir; any exception yields null. Unlike importImage, it does not add an item
        // to the stored list.
        String dir = getMaterialsDir(context);
        String filename = System.currentTimeMillis() + ".png";

        try {
            File file = new File(dir, filename);
            file.createNewFile();
            BufferedSink out = Okio.buffer(Okio.sink(file));

            out.write(imageData.getBytes());
            out.close();

            return filename;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
