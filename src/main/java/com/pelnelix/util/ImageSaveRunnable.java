/*
 * Writes one drawable to disk under the given file and directory names when ImageSaver's thread
 * runs it, using a new ImageFileCache each time.
 */
package com.pelnelix.util;

import android.graphics.drawable.BitmapDrawable;

final class ImageSaveRunnable implements Runnable {
    private final BitmapDrawable drawable;
    private final String fileName;
    private final String dirName;

    final ImageSaver saver;

    ImageSaveRunnable(ImageSaver imageSaver, BitmapDrawable drawable,
            String fileName, String dirName) {
        this.saver = imageSaver;
        this.drawable = drawable;
        this.fileName = fileName;
        this.dirName = dirName;
    }

    public final void run() {
        new ImageFileCache().saveBitmap(this.drawable, this.fileName,
                this.dirName);
    }
}
