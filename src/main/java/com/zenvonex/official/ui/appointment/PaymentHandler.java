/*
 * Runs payment messages for PaymentActivity. Message 0 toasts a text, 1 starts payment for an
 * OrderEntity, and 1001 advances the on-screen countdown by one tick.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.pay.PayManager;
import com.zenvonex.official.pay.entity.OrderEntity;

class PaymentHandler extends Handler {

    final PaymentActivity activity;

    PaymentHandler(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String pay_msg = null;
        switch (msg.what) {
            case 0:
                // msg.obj must be a String or null, and null or empty text shows nothing.
                pay_msg = (String) msg.obj;
                if (!StringUtils.isEmpty(pay_msg)) {
                    ToastUtil.show(activity.getApplicationContext(), pay_msg);
                }
                break;

            case 1:
                LogUtils.d("ORDERINFO_OK");
                OrderEntity entity = (OrderEntity) msg.obj;
                PayManager manager = PayManager.getInstance();
                // The result listener keeps this handler and the entity, so a later success can
                // reach the activity and the order id.
                manager.pay(activity, activity.payType, entity, new PaymentResultListener(this, entity));
                break;

            case 1001:
                if (activity.countDown != 0) {
                    // For countDown 125 the minutes are 125 / 60 = 2 and the seconds are 125 % 60
                    // = 5. Each toLeng2 result is split into its first and second characters, so
                    // each needs at least two characters.
                    String minuteTens = StringUtils.toLeng2(activity.countDown / 60);
                    String secondTens = StringUtils.toLeng2(activity.countDown % 60);

                    activity.minuteTensView.setText(minuteTens.substring(0, 1));
                    activity.minuteUnitsView.setText(minuteTens.substring(1, 2));
                    activity.secondTensView.setText(secondTens.substring(0, 1));
                    activity.secondUnitsView.setText(secondTens.substring(1, 2));

                    // The value is shown before it is decreased. At 1 the display shows one
                    // second, and the next tick shows zeros and stops the timer.
                    activity.countDown--;
                } else {
                    activity.timerHandler.removeCallbacks(activity.countDownRunnable);
                    activity.minuteTensView.setText("0");
                    activity.minuteUnitsView.setText("0");
                    activity.secondTensView.setText("0");
                    activity.secondUnitsView.setText("0");
                }
                break;

            default:
                break;
        }
    }
}
