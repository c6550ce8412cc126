/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the map controller com.baidu.mapapi.map.MapController; it only keeps the centre and zoom.
 * No map service exists here.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private GeoPoint center;
	private float zoom;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void setZoom(float level) {
		zoom = level;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
