/*
 * Handles the confirm tap on ReserveConfirmActivity. It records an analytics event on every tap,
 * then submits the reservation only when validateInput passes, after showing the progress dialog.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ReserveConfirmClickListener implements View.OnClickListener {

    final ReserveConfirmActivity activity;

    ReserveConfirmClickListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "pavo_appoint_complete");
        if (activity.validateInput()) {
            activity.getProgressDialog().show();
            activity.submitReserve();
        }
    }
}
