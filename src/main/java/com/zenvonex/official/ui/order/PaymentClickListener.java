/*
 * Click handler that opens payment for an order from the detail screen. While orderInfo.restTime
 * is positive, it builds an AppointSuccessShow summary, picking a from code and the contact fields
 * by orderType. It then starts PaymentActivity for result with request code 2001, passing the
 * countdown, the payOrderEntity parcel and the summary. A restTime of zero or less only shows a
 * timeout toast.
 */
package com.zenvonex.official.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.ui.appointment.PaymentActivity;

class PaymentClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    PaymentClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderInfo.restTime > 0) {
            Bundle bundle = new Bundle();
            // The same restTime value checked above is handed on as countDown, so the payment
            // screen starts from the value held at click time.
            bundle.putInt("countDown", activity.orderInfo.restTime);

            bundle.putParcelable("order_info", activity.payOrderEntity);
            AppointSuccessShow show = new AppointSuccessShow();
            show.orderType = activity.orderInfo.orderType;
            // orderType maps to show.from as follows: 3, 6 or 7 give 3; 8 or 15 give 4; 13 gives
            // 9; anything else gives 2. For example, orderType 15 gives from 4, and orderType 5
            // gives from 2.
            if (activity.orderInfo.orderType == 3 || activity.orderInfo.orderType == 6 || activity.orderInfo.orderType == 7) {
                show.from = 3;
            } else if (activity.orderInfo.orderType == 8 || activity.orderInfo.orderType == 15) {
                show.from = 4;
            } else if (activity.orderInfo.orderType == 13) {
                show.from = 9;
            } else {
                show.from = 2;
            }
            show.orderNum = activity.orderInfo.orderNum;
            // Type 13 takes the contact name, phone and customAddress from the detail, so orgName
            // holds an address for that type. Every other type uses the custom name, the phone and
            // the hospital name.
            if (activity.orderInfo.orderType == 13) {
                show.userName = activity.orderDetailInfo.contactName;
                show.userPhone = activity.orderDetailInfo.contactTel;
                show.orgName = activity.orderDetailInfo.customAddress;
            } else {
                show.userName = activity.orderDetailInfo.customName;
                show.userPhone = activity.orderDetailInfo.customTel;
                show.orgName = activity.orderDetailInfo.hospName;
            }
            show.regDate = activity.orderDetailInfo.bookingTime;
            bundle.putSerializable("appointSuccessShow", show);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity.getApplicationContext(), PaymentActivity.class);
            // The call is made on the activity, so the PaymentActivity result for request 2001
            // comes back to the order detail screen.
            activity.startActivityForResult(intent, 2001);
        } else {
            ToastUtil.show(activity.getApplicationContext(), "支付超时");
        }

    }
}
