package imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image loader library's ImageLoader (the library is not served by any registry): runs the
 * queued ImageRequests one after another on a background thread.
 */
public class ImageLoader {

    /**
     * Priority of a request.
     */
    public enum Priority {
        HIGH
    }

    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Queues a request.
     *
     * @param request  the request
     * @param priority its priority
     */
    public void enqueue(final ImageRequest request, Priority priority) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        });
    }
}
