/*
 * Receives Baidu map SDK callbacks for the AppManager passed in at construction. Network state
 * events are ignored, and permission state error codes are written to the error log.
 */
package com.pelnelix.learning;

import com.baidu.mapapi.MKGeneralListener;
import com.pelnelix.util.Logger;

/**
 * General event listener for BAIDU MAP, logs permission errors
 *
 */
final class MapErrorListener implements MKGeneralListener {

	final AppManager appManager;
	
	MapErrorListener (AppManager manager){
		appManager = manager;
	}
	
	@Override
	public void onGetNetworkState(int errorCode) {
		
	}

	@Override
	public void onGetPermissionState(int errorCode) {
		Logger.logError("BAIDU errorCode: " + errorCode);
	}
}
