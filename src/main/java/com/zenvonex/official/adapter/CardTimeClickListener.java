/*
 * Click handler for the red "next" button of a hospital marked free. It hands the hospital to
 * getCardDentistryTime on the HospitalDetailView that HospitalListAdapter holds as listener.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DentistryOrgInfo;

/** 
 *@描述  下一步点击事件监听，获取预约时间
 */
class CardTimeClickListener implements View.OnClickListener {
    final DentistryOrgInfo hospital;

	final HospitalListAdapter adapter;
    
    CardTimeClickListener(HospitalListAdapter adapter, DentistryOrgInfo hospital) {
      this.adapter = adapter;
      this.hospital = hospital;
    }

    @Override
    public void onClick(View v) {
    	adapter.listener.getCardDentistryTime(hospital);
    }
}
