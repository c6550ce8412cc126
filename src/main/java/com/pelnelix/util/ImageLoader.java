/*
 * Single shared entry point that loads images into views away from the calling thread, using a
 * four-thread pool and a disk cache.
 */
package com.pelnelix.util;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    static final String logTag = ImageLoader.class.getSimpleName();

    ImageFileCache diskCache = new ImageFileCache();

    private ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Bound to the Looper of the thread that first calls getInstance. That first call must happen
     * on the UI thread for images to be set there.
     */
    Handler mainHandler = new Handler();

    private static ImageLoader instance;

    private ImageLoader() {

    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public final void load(String url, String dir, ImageView imageView) {
        // A null or empty URL is only logged, and the view is left as it is.
        if (TextUtils.isEmpty(url))
            Logger.logInfo(logTag, "url is null or \"\"");
        else
            this.executor.submit(new ImageLoadRunnable(this, url, dir, imageView));
    }
}
