/*
 * Records an analytics event on every confirm tap. Only when the activity's input check passes
 * does it show the progress dialog and submit the reservation.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ConfirmClickListener implements View.OnClickListener {
    final ReserveConfirmActivity activity;

    ConfirmClickListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.getApplicationContext(),"pavo_appoint_complete");
        if (activity.validateInput()) {
            activity.getProgressDialog().show();
            activity.submitReserve();
        }
    }
}
