/*
 * Saves and loads bitmaps as JPEG files under the external storage root. A file's path is the
 * root, then the subfolder, then the name plus ".jpeg". getImagePath builds that path and
 * loadBitmap rebuilds it, so a save and a load meet only when both use the same name and
 * subfolder.
 */
package com.pelnelix.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCache {
	
	private static final String TAG = ImageFileCache.class.getSimpleName();
	
	private static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String cacheDir = externalDir + "/.mytrain/origin";


	public static String saveBitmap(BitmapDrawable btd, String name, String subfolder) {
        String path;
		// Only the unmounted state is refused; any other storage state goes on to write.
		if (btd == null || Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
            path = null;
        } else {
            path = externalDir + "/" + subfolder;
            File dir = new File(path);
            // A newly created folder gets an empty .nomedia file, which tells the platform's media
            // scanner to skip its images.
            if (!dir.exists()) {
				dir.mkdirs();
                File file = new File(dir.getAbsolutePath() + "/.nomedia");
				try {
                    file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            File imageFile = new File(getImagePath(name, subfolder));
			// An existing file is kept and never rewritten, so a changed bitmap saved under the
			// same name does not replace it.
			if (!imageFile.exists()) {
				Logger.logInfo(TAG, "SDCard don't exist the image");
                FileOutputStream os = null;
				try {
                    imageFile.createNewFile();
                    os = new FileOutputStream(imageFile);

					Bitmap bmp = btd.getBitmap();

                    // Quality 100 is the highest JPEG setting.
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                        os.flush();
					}

				} catch (IOException e) {
					Logger.logInfo(TAG, e.toString());
				} finally {
                    if (os != null) {
						try {
                            os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
	
			// The path is returned whether or not the write succeeded.
			path = imageFile.getAbsolutePath();
        }
        return path;
	}

	
	/**
	 * name and subfolder are those of getImagePath. Returns null when the file is absent.
	 */
	public static BitmapDrawable loadBitmap(String name, String subfolder) {
        BitmapDrawable img = null;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED)) {
			File file = new File(externalDir +"/"+ subfolder + "/" + name + ".jpeg");
			if(file.exists()) {
                FileInputStream is = null;
				try {
                    is = new FileInputStream(file);
                    // Decodes the whole file into a drawable before the finally block closes the
                    // stream.
                    img = new BitmapDrawable(is);
				} catch (FileNotFoundException e) {
					Logger.logInfo(TAG, e.toString());
				} finally {
                    if (is != null) {
						try {
                            is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

        return img;
	}

	
	public static String getImagePath(String name, String subfolder) {
        return externalDir +"/"+ subfolder + "/" + name + ".jpeg";
	}

}
