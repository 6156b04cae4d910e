/*
 * Reacts to a tapped hospital marker on the Baidu map. It finds the marker's index in the
 * fragment's markers, gives that marker the selected icon and resets the icon of every other
 * marker. It then builds a button showing the hospital name, centres the map on the marker and
 * shows the button as an info window whose tap goes to InfoWindowClickListener. Returning true
 * marks the click as handled.
 */
package com.zenvonex.official.ui.hospital;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;

/**
 * 地图地址点被点击监听
 */

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final HospitalListFragment fragment;

    MarkerClickListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //获得marker中的数据
        fragment.selectedIndex = -1;

        LogUtils.d("marker====>>>" + marker.getPosition().latitude + ";;;;" + marker.getPosition().longitude);

        //更新Marker样式
        for (int index = 0; index < fragment.markers.size(); index++) {
            // Markers are compared by reference. If none matches, selectedIndex stays -1 and the
            // info window shows no text.
            if (fragment.markers.get(index) == marker) {
                marker.setIcon(fragment.hospitalIconSelected);
                // markers and hospitalsWithLatLng must be index-aligned, because this index is used to
                // read the name.
                fragment.selectedIndex = index;
            } else {
                fragment.markers.get(index).setIcon(fragment.hospitalIconUnselected);
            }
        }

        // 从view中构建InfoWindow
        Button textView = new Button(fragment.getContext());
        //设置选中样式
        textView.setBackgroundResource(R.drawable.bg_hospital_white);
        if (fragment.selectedIndex != -1) {
            textView.setText("" + fragment.hospitalsWithLatLng.get(fragment.selectedIndex).orgName);
        }
        textView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.color_333333));
        textView.setTextSize(15);
        // Padding 40, 30, 40, 46 and the width of 600 are in pixels, and the text size of 15 is in
        // sp.
        textView.setPadding(40, 30, 40, 46);
        textView.setWidth(600);
        textView.setGravity(Gravity.LEFT);
        textView.setCompoundDrawablePadding(20);
        textView.setCompoundDrawables(null, null, fragment.arrowDrawable, null);

        fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        //构建InfoWindow的点击事件监听
        InfoWindowClickListener infoWindowClickListener = new InfoWindowClickListener(this);
        LatLng ll = marker.getPosition();
        // The window is drawn from the button as a bitmap, offset by -90 on the y axis from the
        // marker. Taps reach the listener rather than the button itself.
        fragment.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -90, infoWindowClickListener);
        fragment.baiduMap.showInfoWindow(fragment.infoWindow);
        return true;
    }
}
