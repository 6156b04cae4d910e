/*
 * Click handler that starts vaccine booking from the order detail screen by opening
 * SelectHospitalActivity with selection type 4 and the serialized order.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.appointment.SelectHospitalActivity;

class OrderDetailAppointListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailAppointListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 进入疫苗预约
        Bundle bundle = new Bundle();
        // The product name and existSchedule are copied into orderInfo first because only
        // orderInfo is passed on. This also changes the activity's own orderInfo.
        activity.orderInfo.orderSummary = activity.orderDetailInfo.productName;
        activity.orderInfo.existSchedule = activity.orderDetailInfo.existSchedule;
        bundle.putInt("select_hospital_type", 4);
        bundle.putSerializable("vaccine_order_info", activity.orderInfo);
        activity.openActivity(SelectHospitalActivity.class, bundle);
    }
}
