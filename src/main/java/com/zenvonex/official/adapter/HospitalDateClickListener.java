/*
 * Click handler for the black "other date" button of a hospital not marked free. It hands that
 * hospital to getDateByHospital on HospitalListAdapter's HospitalDetailView listener.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DentistryOrgInfo;

/** 
 *@描述  选择其他日期点击事件监听
 */
class HospitalDateClickListener implements View.OnClickListener {
    final DentistryOrgInfo hospital;

	final HospitalListAdapter adapter;
    
    HospitalDateClickListener(HospitalListAdapter adapter, DentistryOrgInfo hospital) {
      this.adapter = adapter;
      this.hospital = hospital;
    }

    @Override
    public void onClick(View v) {
    	adapter.listener.getDateByHospital(hospital);
    }
}
