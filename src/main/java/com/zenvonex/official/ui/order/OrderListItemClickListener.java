/*
 * Opens the detail screen for the tapped order, passes it as "order_info", and starts it for a
 * result with request code 2001. Orders whose orderType is 4 go to OrderPmedDetailActivity; all
 * others go to OrderDetailActivity.
 */
package com.zenvonex.official.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListActivity activity;

	OrderListItemClickListener(OrderListActivity activities) {
		this.activity = activities;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		Bundle bundle = new Bundle();
		// position indexes activity.orders directly, so the list rows and the orders list must
		// stay in the same order.
		bundle.putSerializable("order_info", activity.orders.get(position));
		Intent intent = new Intent();
		if (activity.orders.get(position).orderType == 4) {
			intent.setClass(activity.context,
					OrderPmedDetailActivity.class);
		} else {
			intent.setClass(activity.context,
					OrderDetailActivity.class);
		}
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 2001);
	}
}
