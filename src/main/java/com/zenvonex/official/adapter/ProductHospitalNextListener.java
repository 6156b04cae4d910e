/*
 * Handles the button shown when hospital.free is true. On each click it reads the adapter's
 * current hospitalType, so a later setHospitalType changes which branch runs. Types 14, 10 and 15
 * each call a different callback method with the bound hospital; any other value makes the click
 * do nothing.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductHospitalDetailInfo;

/**
 * 医院列表中“下一步”按钮的监听器
 */
class ProductHospitalNextListener implements View.OnClickListener {

	final ProductSelectHospitalAdapter adapter;
	final ProductHospitalDetailInfo info;

	ProductHospitalNextListener(ProductSelectHospitalAdapter adapter, ProductHospitalDetailInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		
		//分别不同的预约体系，调用不同的方法
		if(adapter.getHospitalType() == 14){
			adapter.callback.getProductWatsonTime(info);
		}
		else if(adapter.getHospitalType() == 10){
			adapter.callback.getAddPkgProduct(info);
		}
		else if(adapter.getHospitalType() == 15){
			adapter.callback.appointSurveySettlement(info);
		}
	}
}
