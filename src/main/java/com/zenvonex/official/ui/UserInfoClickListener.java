/*
 * On click, logs what the test activity's clickOnAndroidGetUserInfo returns, then starts a new
 * thread that sends a notification five seconds later.
 */
package com.zenvonex.official.ui;

import android.view.View;

import com.zenvonex.basic.util.LogUtils;

class UserInfoClickListener implements View.OnClickListener {

    final TestActivity activity;

    UserInfoClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.e("UserInfo==>>>" + activity.clickOnAndroidGetUserInfo());
        new Thread(new DelayedOpenAppRunnable(this)).start();
    }
}
