/*
 * Click handler for the vaccine date-change button. It forwards the captured order to the
 * adapter's listener through orderVaccineChangeDate and does no checks of its own.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;

class VaccineChangeClickListener implements View.OnClickListener{
	final OrderListAdapter adapter;
	final OrderInfo info;

	VaccineChangeClickListener(OrderListAdapter adapter, OrderInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override public void onClick(View v) {
		adapter.listener.orderVaccineChangeDate(info);
	}
}
