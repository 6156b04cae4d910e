/*
 * Click handler attached to a whole hospital row; it hands the bound ChikeSelectHospitalInfo to
 * the adapter's callback through hospitalDetail.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;

class HospitalDetailListener implements View.OnClickListener {

    final ChikeSelectHospitalAdapter adapter;
    final ChikeSelectHospitalInfo info;

    HospitalDetailListener(ChikeSelectHospitalAdapter adapter, ChikeSelectHospitalInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.hospitalDetail(info);
    }
}
