package com.zenvonex.official.ui.hospital;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/**
 * 地图加载完成后的回调，设置地图的显示区域
 */

class MapLoadedBoundsCallback implements BaiduMap.OnMapLoadedCallback {
    final HospitalListFragment fragment;

    MapLoadedBoundsCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        // Clears waitForMapLoad before moving the camera. The view is then fitted to every point
        // included in boundsBuilder.
        fragment.waitForMapLoad = false;
        fragment.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(fragment.boundsBuilder.build()));
    }
}
