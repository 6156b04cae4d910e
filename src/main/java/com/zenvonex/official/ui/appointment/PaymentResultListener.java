/*
 * Receives the outcome of a payment that PaymentHandler started for one order. On success it
 * toasts, reports the payment with TalkingDataAppCpa and saves the order as last paid. It then
 * opens the matching success screen with the activity's successShow and finishes the payment
 * activity. Failure and cancel are only logged.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.pay.PayCallback;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.tendcloud.appcpa.TalkingDataAppCpa;

class PaymentResultListener implements PayCallback {

    final PaymentHandler handler;
    final OrderEntity entity;

    PaymentResultListener(PaymentHandler handler, OrderEntity entity) {
        this.handler = handler;
        this.entity = entity;
    }

    @Override
    public void onPaySuccess(String result) {
        LogUtils.e("onPaySuccess:" + result);
        ToastUtil.show(handler.activity.getApplicationContext(), "支付成功");
        TalkingDataAppCpa.onPay(UserManager.getAccount(handler.activity.getApplicationContext()).userId,
                entity.orderId, (int) entity.amount, "CNY");
        handler.activity.saveLastPayStatus(entity.orderId);

        // A from value of 4 opens GenePaySuccessActivity. Otherwise a non-empty subOrderList opens
        // AppointApartActivity, and an empty or null one opens AppointSuccessActivity. Every path
        // passes successShow under the key appointSuccessShow.
        if (handler.activity.successShow.from == 4) {
                LogUtils.e("onPaySuccess+FROM_GENE"+handler.activity.successShow.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointSuccessShow", handler.activity.successShow);
                handler.activity.openActivity(GenePaySuccessActivity.class,bundle);
        } else {
                LogUtils.e("onPaySuccess+FROM_OTHER"+handler.activity.successShow.toString());
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("appointSuccessShow", handler.activity.successShow);
            if (handler.activity.successShow.subOrderList != null
                    && handler.activity.successShow.subOrderList.size() > 0) {
                LogUtils.e("onPaySuccess:1" + handler.activity.successShow.toString());
                handler.activity.openActivity(AppointApartActivity.class, mbundle);
            } else {
                LogUtils.e("onPaySuccess:2" + handler.activity.successShow.toString());
                handler.activity.openActivity(AppointSuccessActivity.class, mbundle);
            }
        }
        // finish runs on every success path, after the next screen has been opened.
        handler.activity.finish();
    }

    @Override
    public void onPayFailed(String result) {
        // The payment screen stays open on failure or cancel.
        LogUtils.e("onPayFailed:" + result);
    }
    @Override
    public void onPayCancel(String result) {
        LogUtils.e("onPayCancel:" + result);
    }
}
