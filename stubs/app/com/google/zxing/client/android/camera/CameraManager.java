/*
 * Stand-in for the camera driver of the ZXing Android scanner app
 * (com.google.zxing.client.android.camera.CameraManager), which is not published as a library.
 * There is no camera here: the "camera" takes its picture from the image file named by the system
 * property scan.image (e.g. -Dscan.image=/path/qr.png, or System.setProperty in a test).
 * openDriver fails with an IOException when the property is unset or the file does not exist.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;

	private File picture;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty("scan.image");
		if (path == null || !new File(path).isFile()) {
			throw new IOException("no camera: scan.image names no image file");
		}
		picture = new File(path);
	}

	public void closeDriver() {
		picture = null;
	}

	/**
	 * The current frame, read anew from the file on each call; null while the driver is closed or
	 * the file is no image.
	 */
	public Bitmap takePicture() {
		if (picture == null) {
			return null;
		}
		return BitmapFactory.decodeFile(picture.getPath());
	}
}
