/*
 * Opens HospitalComboListActivity when the map info window is tapped, reading the selected
 * hospital through the fragment of the MarkerClickListener that built the window.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.zenvonex.official.ui.appointment.hospital.HospitalComboListActivity;

import java.io.Serializable;

/**
 * InfoWindow被点击监听
 */

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    final MarkerClickListener markerListener;

    InfoWindowClickListener(MarkerClickListener markerListener) {
        this.markerListener = markerListener;
    }

    @Override
    public void onInfoWindowClick() {
        Intent intent = new Intent();
        // selectedIndex is -1 when the tapped marker matched no entry in markers. The activity
        // then starts without a hospital_info extra.
        if (markerListener.fragment.selectedIndex != -1) {
            intent.putExtra("hospital_info", (Serializable) markerListener.fragment.hospitalsWithLatLng.get(markerListener.fragment.selectedIndex));
        }
        intent.setClass(markerListener.fragment.getContext(), HospitalComboListActivity.class);
        markerListener.fragment.startActivity(intent);
    }
}
