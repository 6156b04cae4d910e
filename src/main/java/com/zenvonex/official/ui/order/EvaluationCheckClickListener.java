/*
 * Click handler on the order detail screen that shows an existing evaluation in one of two ways,
 * chosen by orderDetailInfo.evaluateVersion. Version 1 opens EvaluationCheckActivity with the
 * appointmentId and medCardNo; version 2 shows an OrderEvaluateView dialog for the order number;
 * any other version makes the click do nothing.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.evaluation.EvaluationCheckActivity;
import com.zenvonex.official.ui.evaluation.OrderEvaluateView;

class EvaluationCheckClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    EvaluationCheckClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderDetailInfo.evaluateVersion == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("appointmentId", activity.orderInfo.appointmentId);
            bundle.putString("cardNum", activity.orderInfo.medCardNo);
            activity.openActivity(EvaluationCheckActivity.class, bundle);
        } else if (activity.orderDetailInfo.evaluateVersion == 2) {
            // The third argument is true here, while the listener that starts a new evaluation
            // passes false.
            OrderEvaluateView orderEvaluateView = new OrderEvaluateView(activity.activityContext, activity.orderInfo.orderNum, true);
            orderEvaluateView.showDialog();
        }
    }
}
