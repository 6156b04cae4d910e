/*
 * Opens the map for the hospital info captured at construction by passing its longitude, latitude
 * and name, in that order, to the fragment's gotoMap.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.zenvonex.pavo_register.entity.HospitalBasicInfo;

class InfoMapClickListener implements View.OnClickListener {

	final HospitalInfoFragment fragment;
	final HospitalBasicInfo info;

	InfoMapClickListener(HospitalInfoFragment fragment, HospitalBasicInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		fragment.gotoMap(info.longitude, info.latitude, info.hospName);
	}
}
