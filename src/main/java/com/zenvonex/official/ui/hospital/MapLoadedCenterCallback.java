package com.zenvonex.official.ui.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.geocode.GeoCodeResult;

/**
 * 地图加载完成后的回调，设置地图显示到地址中心点
 */

class MapLoadedCenterCallback implements BaiduMap.OnMapLoadedCallback {
    final HospitalListFragment fragment;
    final GeoCodeResult geoResult;

    MapLoadedCenterCallback(HospitalListFragment fragment, GeoCodeResult geoResult) {
        this.fragment = fragment;
        this.geoResult = geoResult;
    }

    @Override
    public void onMapLoaded() {
        // Clears waitForMapLoad, then animates the center to the geocoded point; newLatLng keeps the
        // current zoom.
        fragment.waitForMapLoad = false;
        fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(geoResult.getLocation()));
    }
}
