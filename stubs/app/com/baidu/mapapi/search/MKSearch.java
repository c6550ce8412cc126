/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the search client com.baidu.mapapi.search.MKSearch; with no map service every search answers its listener, on the main looper, with an error code.
 * No map service exists here.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch extends Handler {

	// the SDK's "no result" error code
	public static final int ERROR_NO_SERVICE = 100;

	private MKSearchListener listener;

	public MKSearch() {
		super(Looper.getMainLooper());
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		sendEmptyMessage(0);
		return 0;
	}

	public int geocode(String address, String city) {
		sendEmptyMessage(0);
		return 0;
	}

	@Override
	public void handleMessage(Message message) {
		if (listener != null) {
			listener.onGetAddrResult(null, ERROR_NO_SERVICE);
		}
	}
}
