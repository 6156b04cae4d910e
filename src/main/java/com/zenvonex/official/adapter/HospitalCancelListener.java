/*
 * Forwards a tap on a hospital row's cancel text to the adapter's HospitalDetailView callback,
 * passing the cancelList of the hospital captured when the row was bound.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

/**
 * 医院列表中显示取消列表的监听器
 */
class HospitalCancelListener implements View.OnClickListener {

	final ProductSelectHospitalAdapter adapter;
	final ProductHospitalDetailInfo info;

	HospitalCancelListener(ProductSelectHospitalAdapter adapter, ProductHospitalDetailInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.showCancelList(info.cancelList);
	}
}
