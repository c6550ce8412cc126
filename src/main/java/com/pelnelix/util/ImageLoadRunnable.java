/*
 * Loads one image for ImageLoader on a pool thread. It first looks in the disk cache under the MD5
 * of the URL and downloads only on a miss. A downloaded image is queued for saving through
 * ImageSaver. The result is shown by posting an ImageSetRunnable to the loader's handler, and that
 * runnable reads the drawable field when it runs.
 */
package com.pelnelix.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageLoadRunnable implements Runnable {
    BitmapDrawable drawable;

    private final String url;
    private final String cacheDir;
    private final ImageView imageView;
    final ImageLoader loader;

    ImageLoadRunnable(ImageLoader imageLoader, String url, String dir,
            ImageView imageView) {
        this.loader = imageLoader;
        this.url = url;
        this.cacheDir = dir;
        this.imageView = imageView;
        this.drawable = null;
    }

    public final void run() {
        InputStream in = null;
        // The same URL always hashes to the same name, so a later load finds the file once
        // ImageSaver has written it.
        String fileName = Md5Util.md5(this.url);
        this.drawable = this.loader.diskCache.loadBitmap(fileName,
                this.cacheDir);
        if (this.drawable == null) {
            Logger.logInfo(ImageLoader.logTag, "SDCard(" + this.url + "["
                    + fileName + "]) don't exist the image");
            try {
                in = new URL(this.url).openStream();
                this.drawable = new BitmapDrawable(in);
                // The write happens later on ImageSaver's single thread, so this run does not wait
                // for it.
                ImageSaver.getInstance().save(this.drawable, fileName,
                        cacheDir);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (MalformedURLException e) {
                Logger.logInfo(ImageLoader.logTag, e.toString());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (IOException e) {
                Logger.logInfo(ImageLoader.logTag, e.toString());
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                throw th;
            }
        } else {
            Logger.logInfo(ImageLoader.logTag, "SDCard(" + this.url + "["
                    + fileName + "] exist the image");
        }
        // Posting makes the view change on the handler's thread. Nothing is posted when loading
        // failed or no view was given, so a call with a null view only fills the cache.
        if (this.drawable != null && this.imageView != null) {
            this.loader.mainHandler.post(new ImageSetRunnable(this,
                    this.imageView));
        }
    }
}
