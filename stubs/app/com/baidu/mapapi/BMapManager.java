/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the SDK manager com.baidu.mapapi.BMapManager; it accepts any key and reports no event.
 * No map service exists here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}
}
