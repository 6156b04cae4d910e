/*
 * Handles a tap in the city list by writing the chosen city's areaid and areaname into
 * HospitalListFragment, marking that id in the city adapter, showing the progress dialog and then
 * calling fragment.requestCityList().
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.PmedCityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalListFragment fragment;

    CityItemClickListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.cities directly, so the adapter must list cities in the same
        // order as that list.
        fragment.cityCode = ((PmedCityInfo) fragment.cities.get(position)).areaid;
        fragment.cityText.setText(((PmedCityInfo) fragment.cities.get(position)).areaname);
        fragment.cityAdapter.setLocation(((PmedCityInfo) fragment.cities.get(position)).areaid);
        fragment.getProgressDialog().show();
        fragment.requestCityList();
    }
}
