/*
 * Click handler for an expired payment countdown. It only shows a fixed toast through the
 * adapter's context.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.basic.util.ToastUtil;

class PayTimeoutClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	PayTimeoutClickListener(OrderListAdapter adapter){
		this.adapter = adapter;
	}

	@Override public void onClick(View v) {
		ToastUtil.show(adapter.context, "支付超时");
	}
}
