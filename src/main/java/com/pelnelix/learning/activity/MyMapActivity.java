/*
 * Shows a Baidu map and asks the Baidu search service to geocode an address in a city, both passed
 * as intent extras. The map manager from AppManager is shared by the MapView and the MKSearch. The
 * search results go to a MapSearchListener given this activity. onPause and onResume pause and
 * resume the map view and stop or start that manager.
 */
package com.pelnelix.learning.activity;

import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.keo2o.ktzs.R;
import com.pelnelix.learning.AppManager;
import com.pelnelix.util.StringUtils;

public class MyMapActivity extends BaseActivity {

  private BMapManager mapManager;

  private MKSearch search;

  private String city;

  private String address;

  MapView mapView;

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // Set up before setContentView, so the manager exists when the layout's MapView is inflated.
    mapManager = AppManager.getInstance().initBaiduMap(getApplication());
    setContentView(R.layout.map_layout);
    showTitle(R.string.maps_label);
    getLeftButton().setImage(R.drawable.ic_topbar_back);
    city = getIntent().getStringExtra("com.mxiang.learning.intent.extra.MAP_CITY");
    address = getIntent().getStringExtra("com.mxiang.learning.intent.extra.MAP_KEY");
    // Both extras are needed. If either is null or empty, the screen closes before any map object
    // is made, leaving mapView null.
    if (StringUtils.isEmpty(city) || StringUtils.isEmpty(address)) {
      finish();
      return;
    }
    mapView = (MapView) findViewById(R.id.bmapsView);
    mapView.setBuiltInZoomControls(true);
    // The map first centres on this fixed point, at zoom level 17.
    GeoPoint point = new GeoPoint(40057031, 116307852);
    MapController controller = mapView.getController();
    controller.setCenter(point);
    controller.setZoom(17.0F);
    search = new MKSearch();
    search.init(mapManager, new MapSearchListener(this));
    // Two searches are started: a reverse geocode of the fixed start point and a geocode of the
    // address within the city. Both answer through the listener passed to init.
    search.reverseGeocode(point);
    search.geocode(address, city);
  }

  @Override
  protected final void checkLogin() {
    // reached from the course create screen before any course is entered
    if (AppManager.getInstance().getUser() == null) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    // the map view is not created when the activity finishes early in onCreate
    if (mapView != null) {
      mapView.destroy();
    }
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    mapView.onPause();
    if (mapManager != null) {
      mapManager.stop();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    mapView.onResume();
    if (mapManager != null) {
      mapManager.start();
    }
    super.onResume();
  }
}
