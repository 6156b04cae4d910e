/*
 * Click handler that first logs an analytics event through MobclickAgent and then opens
 * ExamineActivity, passing the order detail's appoinmentId under the bundle key appointmentId.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.examine.ExamineActivity;
import com.umeng.analytics.MobclickAgent;

class ExamineStartClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ExamineStartClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "examing_start_btn");
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", activity.orderDetailInfo.appoinmentId);
        activity.openActivity(ExamineActivity.class, bundle);
    }
}
