/*
 * Stand-in for the Baidu map SDK v2 (baidumapapi jar and native libraries, not on Maven Central):
 * the SDK's general event callback com.baidu.mapapi.MKGeneralListener.
 * No map service exists here.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
