/*
 * Click handler attached to a whole hospital row. It hands that row's hospital to hospitalDetail
 * on the HospitalDetailView that HospitalListAdapter holds as listener.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DentistryOrgInfo;

/** 
 *@描述  查看分店详情
 */
class HospitalDetailClickListener implements View.OnClickListener {
    final DentistryOrgInfo hospital;

	final HospitalListAdapter adapter;
    
    HospitalDetailClickListener(HospitalListAdapter adapter, DentistryOrgInfo hospital) {
      this.adapter = adapter;
      this.hospital = hospital;
    }

    @Override
    public void onClick(View v) {
    	adapter.listener.hospitalDetail(hospital);
    }
}
