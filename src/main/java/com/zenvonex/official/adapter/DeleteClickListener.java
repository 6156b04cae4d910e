/*
 * Click handler for the delete button. It only opens the adapter's confirmation dialog for its
 * order, using the adapter's context; the delete itself waits for the dialog.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;

class DeleteClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	final OrderInfo info;

	DeleteClickListener(OrderListAdapter adapter, OrderInfo order) {
		this.adapter = adapter;
		this.info = order;
	}

	public void onClick(View view) {
		adapter.showDeleteDialog(adapter.context, info);
	}
}
