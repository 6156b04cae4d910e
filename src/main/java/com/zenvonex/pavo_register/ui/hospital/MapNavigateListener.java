/*
 * Opens the map for one hospital: the basic info captured at construction supplies longitude,
 * latitude and name, in that order, to the fragment's gotoMap.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.zenvonex.pavo_register.entity.HospitalBasicInfo;

class MapNavigateListener implements View.OnClickListener {

    final HospitalInfoFragment infoFragment;

    final HospitalBasicInfo info;

    MapNavigateListener(HospitalInfoFragment infoFragment, HospitalBasicInfo hospitalInfo) {
        this.infoFragment = infoFragment;
        this.info = hospitalInfo;
    }


    @Override
    public void onClick(View v) {
        infoFragment.gotoMap(info.longitude, info.latitude, info.hospName);
    }
}
