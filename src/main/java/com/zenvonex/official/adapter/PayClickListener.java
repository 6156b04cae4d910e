/*
 * Click handler for the pay button. It copies the order's number, pay price and summary into a new
 * OrderEntity and passes it, together with the original order, to the listener's orderPay.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.pay.entity.OrderEntity;

class PayClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	final OrderInfo info;

	PayClickListener(OrderListAdapter adapter, OrderInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	public void onClick(View view) {
		OrderEntity entity = new OrderEntity();
		entity.orderNum = info.orderNum;
		entity.payPrice = info.orderPayPrice;
		entity.summary = info.orderSummary;
		adapter.listener.orderPay(entity, info);
	}
}
