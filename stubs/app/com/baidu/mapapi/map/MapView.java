/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the map view com.baidu.mapapi.map.MapView, here a plain empty View.
 * No map service exists here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public MapController getController() {
		return controller;
	}

	public void destroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
