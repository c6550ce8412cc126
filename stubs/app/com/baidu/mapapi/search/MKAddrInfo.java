/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the address search result com.baidu.mapapi.search.MKAddrInfo.
 * No map service exists here.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
}
