/*
 * Click handler for the button on a non-free hospital row; it hands the bound hospital info to the
 * adapter's HospitalDetailView callback through getDateByHospital.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;

class HospitalDateListener implements View.OnClickListener {
    final ChikeSelectHospitalAdapter adapter;
    final ChikeSelectHospitalInfo info;

    HospitalDateListener(ChikeSelectHospitalAdapter adapter, ChikeSelectHospitalInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.getDateByHospital(info);
    }
}
