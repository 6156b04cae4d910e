/*
 * Opens the order evaluation dialog for the captured order's number, built on the adapter's
 * context. The false argument is passed through as given.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.evaluation.OrderEvaluateView;

class EvaluationClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	final OrderInfo info;

	EvaluationClickListener(OrderListAdapter adapter, OrderInfo order) {
		this.adapter = adapter;
		this.info = order;
	}

	public void onClick(View v) {
		new OrderEvaluateView(adapter.context, info.orderNum, false).showDialog();
	}
}
