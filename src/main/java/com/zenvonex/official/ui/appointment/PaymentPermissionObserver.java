/*
 * Receives the result of a permission request for PaymentActivity. A granted result starts signing
 * and paying the current order with the chosen payType and the activity's timerHandler, and a
 * denied one toasts the permission message.
 */
package com.zenvonex.official.ui.appointment;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.pay.PayHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PaymentPermissionObserver implements Observer<Boolean> {

    final PaymentActivity activity;

    PaymentPermissionObserver(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean result) {
        if (result) {
            PayHelper.getSignAndPay(activity, activity.orderEntity, activity.payType, activity.timerHandler);
        } else {
            ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.permission_read_phone_status));
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Errors are ignored, so a failed request shows nothing.
     */
    @Override
    public void onError(Throwable e) {
    }
}
