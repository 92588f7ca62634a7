/*
 * Shows one marked point on an AMap MapView, built from the string extras lng, lat and title, and
 * closes at once with a toast when either coordinate is empty. Each lifecycle callback of the
 * activity is forwarded to the MapView, which needs them to run.
 */
package com.garvenix.client.freight.base.view.activity;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.garvenix.client.core.utils.ActivityUtils;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.base.BaseActivity;

/**
 * 地图上显示一个点 (extras: lng, lat, title)
 */
public class MapGdActivity extends BaseActivity {

    MapView mMapView;
    String lng, lat, title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_gd;
    }

    @Override
    public void initParams() {
        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(StringUtils.isNotEmpty(title) ? title : "");
        mMapView = (MapView) findViewById(R.id.map_view);
        // The MapView gets onCreate before the empty check, so the later onPause and onDestroy
        // forwards still reach a created map even when the activity finishes right away.
        mMapView.onCreate(savedInstanceState);
        if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lng)) { // 还没有位置
            ActivityUtils.toast("暂无位置信息");
            finish();
            return;
        }
        AMap aMap = mMapView.getMap();
        // Only emptiness was checked above; the strings are parsed here as decimal latitude and
        // longitude.
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // The info window is opened straight away, so the title shows without a tap.
        aMap.addMarker(new MarkerOptions().position(point).title(title)).showInfoWindow();
        // The camera centres on the point at zoom level 15, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
