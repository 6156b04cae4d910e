/*
 * Handles the tap that opens an order from the appointment success screen. It builds an OrderInfo
 * from the activity's successShow, broadcasts it under the order-detail action and then opens
 * HomeActivity.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;

/**
 * 查看订单
 */
class AppointApartOrderListener implements View.OnClickListener {

    final AppointApartActivity appointActivity;

    AppointApartOrderListener(AppointApartActivity appointActivity) {
        this.appointActivity = appointActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        OrderInfo info = new OrderInfo();
        // orderType is copied only when successShow.from is 2. For any other value the new
        // OrderInfo keeps its default orderType and carries only the order number.
        if (appointActivity.successShow.from == 2) {
            info.orderType = appointActivity.successShow.orderType;
        }

        info.orderNum = appointActivity.successShow.orderNum;
        intent.putExtra("order_info", info);
        intent.setAction("com.zenvonex.official.order.detail");
        appointActivity.sendBroadcast(intent);
        appointActivity.openActivity(HomeActivity.class);
    }
}
