/*
 * Click handler bound to one hospital detail entry; on click it passes that entry's cancelList to
 * the adapter's listener so the listener can show it.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

/**
 * cancel list
 */
class HospitalCancelListClickListener implements View.OnClickListener {
    final HospitalListAdapter adapter;
    final ProductHospitalDetailInfo info;

    HospitalCancelListClickListener(HospitalListAdapter adapter, ProductHospitalDetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showCancelList(info.cancelList);
    }
}
