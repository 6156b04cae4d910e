/*
 * Opens the evaluation of an order by its evaluateVersion. Version 1 starts
 * EvaluationCheckActivity with appointmentId and cardNum extras, and version 2 shows an
 * OrderEvaluateView dialog for the order number. Any other version does nothing.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.evaluation.EvaluationCheckActivity;
import com.zenvonex.official.ui.evaluation.OrderEvaluateView;

class EvaluationCheckClickListener implements View.OnClickListener {
  final OrderListAdapter adapter;
  final OrderInfo orderInfo;

  EvaluationCheckClickListener(OrderListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    orderInfo = info;
  }

  @Override
  public void onClick(View view) {
    if (orderInfo.evaluateVersion == 1) {
      Intent intent = new Intent();
      Bundle bundle2 = new Bundle();
      // The medical card number travels under the key cardNum.
      bundle2.putString("appointmentId", orderInfo.appointmentId);
      bundle2.putString("cardNum", orderInfo.medCardNo);
      intent.putExtras(bundle2);
      intent.setClass(adapter.context, EvaluationCheckActivity.class);
      adapter.context.startActivity(intent);
    } else if (orderInfo.evaluateVersion == 2) {
      OrderEvaluateView orderEvaluateView = new OrderEvaluateView(adapter.context, orderInfo.orderNum, true);
      orderEvaluateView.showDialog();
    }
  }
}
