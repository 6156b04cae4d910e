/*
 * Forwards its captured order to the adapter's action listener through orderCalendar. Both
 * references are fixed when the object is constructed.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;

class CalendarClickListener implements View.OnClickListener{
    final OrderListAdapter adapter;

    final OrderInfo info;

	CalendarClickListener(OrderListAdapter adapter, OrderInfo order) {
		this.adapter = adapter;
		this.info = order;
	}

	public void onClick(View v) {
		adapter.listener.orderCalendar(info);
	}
}
