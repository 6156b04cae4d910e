package com.zenvonex.official.ui;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;

/**
 * AvertActivity的倒计时消息处理：每秒刷新剩余秒数，到0时进入首页
 */
class AvertCountdownHandler extends Handler {

    final AvertActivity activity;

    AvertCountdownHandler(AvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            if (activity.countdownSeconds == 0) {
                activity.tickHandler.removeCallbacks(activity.tickTask);
                activity.initTitleBar();
            } else {
                activity.countdownText.setText(activity.getString(R.string.symbol_sec, activity.countdownSeconds));
                activity.countdownSeconds--;
            }
        }
    }
}
