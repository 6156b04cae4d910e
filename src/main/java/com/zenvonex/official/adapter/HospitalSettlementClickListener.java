/*
 * Click handler for one hospital entry: it logs an analytics event using the adapter's context,
 * then asks the adapter's callback to settle an appointment for that entry.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * place appointment settlement
 */
class HospitalSettlementClickListener implements View.OnClickListener {
    final HospitalListAdapter adapter;
    final ProductHospitalDetailInfo info;

    HospitalSettlementClickListener(HospitalListAdapter adapter, ProductHospitalDetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "physical_select_hospital_next_step_by_product");
        // The date is read from the adapter at click time rather than at construction, so a date
        // changed after binding is used.
        adapter.callback.appointSettlement(adapter.date, info);
    }
}
