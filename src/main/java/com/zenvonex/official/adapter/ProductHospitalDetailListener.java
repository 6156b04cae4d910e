/*
 * Forwards a tap anywhere on a hospital row to the callback's hospitalDetail, passing the hospital
 * captured when the row was bound.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

/**
 * 医院列表中看医院详情的监听器
 */
class ProductHospitalDetailListener implements View.OnClickListener {

	final ProductSelectHospitalAdapter adapter;
	final ProductHospitalDetailInfo info;

	ProductHospitalDetailListener(ProductSelectHospitalAdapter adapter, ProductHospitalDetailInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.hospitalDetail(info);
	}
}
