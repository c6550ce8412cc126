/*
 * Deletes one regular file by path. It returns true only when the path is non-empty, names an
 * existing file rather than a directory, and the delete succeeds.
 */
package com.pelnelix.util;

import android.text.TextUtils;

import java.io.File;

public final class FileDeleter {
    public static boolean deleteFile(String fileFullPath) {
        if (!TextUtils.isEmpty(fileFullPath)) {
            File file = new File(fileFullPath);
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }
}
