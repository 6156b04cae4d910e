/*
 * Left-button handler for the payment receipt screen. It sends the account broadcast through the
 * activity's stored context and then opens the home screen.
 */
package com.zenvonex.official.ui.valuablecard;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.ui.home.HomeActivity;

class PaySuccessClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.context.sendBroadcast(new Intent("com.zenvonex.official.account"));
        //跳转到首页
        activity.openActivity(HomeActivity.class);
    }
}
