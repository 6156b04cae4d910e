/*
 * Click handler for the button on a free hospital row; it calls the adapter's callback method
 * getProductDentistryTime with the bound hospital info.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ChikeSelectHospitalInfo;

class HospitalNextListener implements View.OnClickListener {
    final ChikeSelectHospitalAdapter adapter;
    final ChikeSelectHospitalInfo info;

    HospitalNextListener(ChikeSelectHospitalAdapter adapter, ChikeSelectHospitalInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.getProductDentistryTime(info);

    }
}
