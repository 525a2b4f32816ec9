package imageloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the image loader library's ImageRequest (the library is not served by any registry): downloads one
 * image URL into the cache folder (see ImageCache), then runs the given callback.
 */
public class ImageRequest {

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final File cacheDir;
    private final Runnable onLoaded;

    /**
     * @param url      image URL
     * @param cacheDir folder the image is cached in
     * @param onLoaded run after the image was stored in the cache
     */
    public ImageRequest(String url, File cacheDir, Runnable onLoaded) {
        this.url = url;
        this.cacheDir = cacheDir;
        this.onLoaded = onLoaded;
    }

    /**
     * Downloads the image into the cache and runs the callback (on the loader's thread).
     */
    void execute() {
        File file = ImageCache.cacheFile(cacheDir, url);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                return;
            }
        } catch (IOException | IllegalArgumentException e) {
            return;
        }
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
