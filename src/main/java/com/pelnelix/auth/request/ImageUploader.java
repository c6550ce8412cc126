/*
 * Builds a multipart upload body for one image. When the path is a URL, the remote image is first
 * fetched into the local file cache, and the resulting local path goes to MultipartBuilder as
 * image/jpeg.
 */
package com.pelnelix.auth.request;

import org.apache.http.entity.mime.MultipartEntity;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.pelnelix.util.ImageFileCache;
import com.pelnelix.util.Logger;
import com.pelnelix.util.Md5Util;
import com.pelnelix.util.MultipartBuilder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ImageUploader {
    public static MultipartEntity buildEntity(HashMap params, String name,
            String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)
                    && filePath.indexOf("http://") != -1) {

                BitmapDrawable d = new BitmapDrawable(new URL(filePath)
                        .openStream());
                ImageFileCache fileCache = new ImageFileCache();
                // The cache file is named by the MD5 of the URL, so one URL always maps to one
                // file. The returned path replaces the URL.
                filePath = fileCache.saveBitmap(d, Md5Util.md5(filePath),
                        ".mytrain/middle");
            }
            return MultipartBuilder.buildMultipart(params, name, filePath,
                    "image/jpeg");
        } catch (MalformedURLException e) {
            Logger.logError(e.getMessage());
        } catch (IOException e) {
            Logger.logError(e.getMessage());
        }
        // Reached when the URL is malformed or a read fails, and the caller then gets null instead
        // of an entity.
        return null;
    }
}
