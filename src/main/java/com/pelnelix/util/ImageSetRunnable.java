/*
 * Puts the drawable loaded by an ImageLoadRunnable into its view. It is posted to ImageLoader's
 * handler, so the view changes on that handler's thread.
 */
package com.pelnelix.util;

import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
    private final ImageView imageView;
    final ImageLoadRunnable loadRunnable;

    ImageSetRunnable(ImageLoadRunnable imageLoadRunnable, ImageView imageView) {
        this.loadRunnable = imageLoadRunnable;
        this.imageView = imageView;
    }

    public final void run() {
        this.imageView.setImageDrawable(this.loadRunnable.drawable);
    }
}
