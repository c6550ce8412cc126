/*
 * Stand-in for the decoding handler of the ZXing Android scanner app
 * (com.google.zxing.client.android.decoding.CaptureActivityHandler), which is not published as a
 * library. It takes a picture from the stand-in CameraManager (an image file, see there), decodes
 * it with zxing core on the main looper and hands the Result to ScanActivity.onDecode. It decodes
 * once when created and again on each R.id.restart_preview message.
 */
package com.google.zxing.client.android.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.keo2o.ktzs.R;
import com.pelnelix.learning.activity.ScanActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

	private static final String TAG = CaptureActivityHandler.class.getSimpleName();

	private final ScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean quit;

	public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		sendEmptyMessage(R.id.restart_preview);
	}

	@Override
	public void handleMessage(Message message) {
		if (quit || message.what != R.id.restart_preview) {
			return;
		}
		activity.drawViewfinder();
		Bitmap picture = CameraManager.get().takePicture();
		if (picture == null) {
			Log.w(TAG, "no picture to decode");
			return;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (ReaderException e) {
			Log.w(TAG, "no code found in the picture");
			return;
		} finally {
			reader.reset();
		}
		activity.onDecode(result);
	}

	public void quitSynchronously() {
		quit = true;
		removeMessages(R.id.restart_preview);
	}
}
