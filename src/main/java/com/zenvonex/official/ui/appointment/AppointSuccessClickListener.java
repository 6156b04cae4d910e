/*
 * Click handler for the appointment success screen. It broadcasts the booked order's type and
 * number under the order-detail action, then opens HomeActivity from the same
 * AppointApartActivity.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;

class AppointSuccessClickListener implements View.OnClickListener {
    private final AppointApartActivity apartActivity;
    private final AppointSuccessShow successShow;
    AppointSuccessClickListener(AppointApartActivity apartActivity, AppointSuccessShow successShow) {
        this.apartActivity = apartActivity;
        this.successShow = successShow;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderType = successShow.orderType;
        orderInfo.orderNum = successShow.orderNum;
        // The broadcast goes out before openActivity. The OrderInfo it carries holds only
        // orderType and orderNum; every other field is left as a new OrderInfo has it.
        intent.putExtra("order_info", orderInfo);
        intent.setAction("com.zenvonex.official.order.detail");
        apartActivity.sendBroadcast(intent);
        apartActivity.openActivity(HomeActivity.class);
    }
}
