/*
 * Opens HospitalComboListActivity for a tapped hospital row, passing the hospital with the
 * fragment's current area id copied into its cityCode. Header rows and placeholder rows marked
 * isNoData or isFillData are ignored.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.ui.appointment.hospital.HospitalComboListActivity;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalListFragment fragment;

    HospitalItemClickListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so subtracting getHeaderViewsCount gives the index
        // in hospitals; with two headers, position 2 is hospitals[0].
        if (position >= fragment.hospitalListView.getHeaderViewsCount()) {
            if (!fragment.hospitals.get(position - fragment.hospitalListView.getHeaderViewsCount()).isNoData
                    && !fragment.hospitals.get(position - fragment.hospitalListView.getHeaderViewsCount()).isFillData) {
                //跳转机构预约界面
                Intent intent = new Intent();
                OdbHospitalInfo info = fragment.hospitals.get(position - 2);
                // cityCode is written onto the list entry itself, from the areaInfo that
                // HospitalTagCallback fills from the first tag.
                info.cityCode = fragment.areaInfo.areaId;
                intent.putExtra("hospital_info", info);
                intent.setClass(fragment.getContext(), HospitalComboListActivity.class);
                fragment.startActivity(intent);
            }
        }
    }
}
