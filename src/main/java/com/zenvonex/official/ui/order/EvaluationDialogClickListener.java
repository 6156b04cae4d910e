/*
 * Click handler that opens an OrderEvaluateView dialog for the current order with its flag set to
 * false, after first marking the detail screen to refresh on its next start.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

import com.zenvonex.official.ui.evaluation.OrderEvaluateView;

class EvaluationDialogClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    EvaluationDialogClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.needRefreshOnStart = true;
        OrderEvaluateView orderEvaluateView = new OrderEvaluateView(activity.activityContext, activity.orderInfo.orderNum, false);
        orderEvaluateView.showDialog();


    }
}
