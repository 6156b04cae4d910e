/*
 * Passes the bound order to orderVaccineAppoint on the OrderListAdapter's listener when the view
 * is tapped.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OrderInfo;

class VaccineAppointClickListener implements View.OnClickListener {
  final OrderListAdapter adapter;
  final OrderInfo orderInfo;

  VaccineAppointClickListener(OrderListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    orderInfo = info;
  }

  @Override
  public void onClick(View view) {
    adapter.listener.orderVaccineAppoint(orderInfo);
  }
}
