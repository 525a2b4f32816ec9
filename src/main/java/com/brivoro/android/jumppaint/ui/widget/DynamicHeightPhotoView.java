/*
 * Image view that can force its height to a fixed ratio of its measured width and loads its bitmap
 * from a URL through the shared image loader and disk cache. setImageUrl tries the cache first
 * and, on a miss, queues a high-priority request whose completion runnable posts a second cache
 * read onto this view's handler. Both cache hits go through loadFromCache, which sets the bitmap,
 * tells the listener and clears the loading flag.
 */
package com.brivoro.android.jumppaint.ui.widget;

import imageloader.ImageCache;
import imageloader.ImageLoader;
import imageloader.ImageRequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;

import java.lang.ref.SoftReference;

public class DynamicHeightPhotoView extends GestureTransformableImageView {
    private final Context context;
    private double heightRatio;
    private String imageUrl;
    private ImageRequest imageRequest;
    private boolean loading = false;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed the view.
     */
    private final Handler handler = new Handler();
    /**
     * The default is a no-op listener, so the callbacks can be called without a null check until a
     * caller replaces it.
     */
    private ImageLoadListener imageLoadListener = new ImageLoadListener() {
        @Override
        public void onLoadStarted(String url) {
            // do nothing
        }

        @Override
        public void onLoadedFromCache(String url) {
            // do nothing
        }
    };

    /**
     * Handed to the image request as its completion callback. It moves the cache read onto this
     * view's handler rather than running it wherever the loader invokes it.
     */
    private final Runnable postLoadFromCacheRunnable = new Runnable() {
        @Override
        public void run() {
            handler.post(loadFromCacheRunnable);
        }
    };

    private final Runnable loadFromCacheRunnable = new Runnable() {
        @Override
        public void run() {
            loadFromCache();
        }
    };

    public DynamicHeightPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DynamicHeightPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Returns true only when the cache still holds a bitmap for imageUrl. A soft reference the
     * garbage collector has cleared counts as a miss.
     */
    private boolean loadFromCache() {
        SoftReference<Bitmap> cached = ImageCache.getCachedReference(
                context.getCacheDir(),
                imageUrl);

        if (cached != null && cached.get() != null) {
            setImageBitmap(cached.get());
            imageLoadListener.onLoadedFromCache(imageUrl);
            loading = false;
            return true;
        }
        return false;
    }


    public double getHeightRatio() {
        return heightRatio;
    }

    /**
     * Layout is requested only when the ratio actually changes, which avoids extra measure passes.
     */
    public void setHeightRatio(double ratio) {
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // The loading flag stays true until a cache read succeeds.
        loading = true;

        this.imageRequest = new ImageRequest(imageUrl,
                context.getCacheDir(),
                postLoadFromCacheRunnable);

        // On a cache hit the bitmap is already set, so no request is queued and onLoadStarted is
        // not called.
        if (loadFromCache()) {
            return;
        }

        imageLoadListener.onLoadStarted(imageUrl);
        ImageLoader.getInstance().enqueue(imageRequest, ImageLoader.Priority.HIGH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive ratio sets the height from the width alone. For example, a width of 600 with
        // ratio 1.5 measures 600 by 900. A ratio of 0 or less uses the parent class's measurement.
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public interface ImageLoadListener {
        void onLoadStarted(String imageUrl);

        void onLoadedFromCache(String imageUrl);
    }
}
