/*
 * Used when hospital.free is false: a tap on the row's button asks the adapter's callback for
 * dates for the hospital captured at bind time.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

/**
 * 医院列表中为医院选择新日期的监听器
 */
class ProductHospitalDateListener implements View.OnClickListener {

	final ProductSelectHospitalAdapter adapter;
	final ProductHospitalDetailInfo info;

	ProductHospitalDateListener(ProductSelectHospitalAdapter adapter, ProductHospitalDetailInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.getDateByHospital(info);
	}
}
