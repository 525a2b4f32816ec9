package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image loader library's ImageCache (the library is not served by any registry): images
 * downloaded by ImageRequest are files in the cache folder; decoded bitmaps are kept in memory as soft references.
 */
public class ImageCache {

    private static final Map<String, SoftReference<Bitmap>> memory = new HashMap<>();

    /**
     * Returns the cached image of a URL.
     *
     * @param cacheDir folder the image is cached in
     * @param url      image URL
     * @return the image, or null if it is not cached yet
     */
    public static synchronized SoftReference<Bitmap> getCachedReference(File cacheDir, String url) {
        File file = cacheFile(cacheDir, url);
        SoftReference<Bitmap> cached = memory.get(file.getPath());
        if (cached != null && cached.get() != null) {
            return cached;
        }
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        cached = new SoftReference<>(bitmap);
        memory.put(file.getPath(), cached);
        return cached;
    }

    /**
     * The cache file of a URL.
     */
    static File cacheFile(File cacheDir, String url) {
        return new File(cacheDir, "image_" + Integer.toHexString(url.hashCode()));
    }
}
