/*
 * Queues image writes on one shared background thread, so the caller returns at once.
 */
package com.pelnelix.util;

import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageSaver {
    /**
     * One thread runs the saves one at a time, in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ImageSaver instance;

    public static ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }

    public final void save(BitmapDrawable drawable, String fileName,
            String fileDir) {
        this.executor.submit(new ImageSaveRunnable(this, drawable, fileName,
                fileDir));
    }
}
