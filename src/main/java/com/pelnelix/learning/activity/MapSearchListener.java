/*
 * Receives the results of map searches for MyMapActivity. Only address lookup results are acted
 * on: a successful one moves the activity's map view to the returned point. Every other callback
 * has an empty body, which the MKSearchListener interface requires, so those results are dropped.
 */
package com.pelnelix.learning.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public final class MapSearchListener implements MKSearchListener {

	final MyMapActivity mapActivity;
	
	public MapSearchListener(MyMapActivity mapActivity) {
		this.mapActivity = mapActivity;
	}
	
	@Override
	public final void onGetAddrResult(MKAddrInfo res, int error) {
		// An error code of 0 with a non-null result counts as success; any other code or a null
		// result leaves the map where it is.
		if (error == 0 && res != null) {
			mapActivity.mapView.getController().animateTo(res.geoPt);
		}
	}

	/**
	 * Bus line, route, POI, share URL and suggestion results all have empty handlers, so starting
	 * such a search from the activity has no visible effect.
	 */
	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
		
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error) {
		
	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int error) {
		
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		
	}

}
