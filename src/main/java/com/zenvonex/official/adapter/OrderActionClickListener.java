/*
 * Forwards a tap to OrderListAdapter.showDeleteDialog, passing the adapter's context and the order
 * bound when the listener was made.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;

class OrderActionClickListener implements View.OnClickListener {
  final OrderListAdapter adapter;
  final OrderInfo orderInfo;

  OrderActionClickListener(OrderListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    orderInfo = info;
  }

  @Override
  public void onClick(View view) {
    adapter.showDeleteDialog(adapter.context, orderInfo);
  }
}
