/*
 * Drives the get-code button countdown on the bind-phone screen. CountdownRunnable sends message 1
 * each second. On each message this handler shows the remaining seconds on a gray button and
 * decrements the activity's countdownSeconds. At zero it stops the runnable, restores the red
 * button and resets the count.
 */
package com.zenvonex.official.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;
import com.zenvonex.official.network.CommonRequest;

/**
 * 绑定手机的倒计时刷新获取验证码按钮；到0时恢复按钮，可再次获取
 */
class CountdownHandler extends Handler {

    final BindPhoneActivity activity;

    CountdownHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // Starting from 90, the button reads 90 down to 1 over 90 ticks; the 91st tick sees 0 and
        // resets, so the wait is about 91 seconds.
        if (activity.countdownSeconds != 0) {
            activity.getCodeButton.setText(activity.getString(R.string.login_get_autocode_again, activity.countdownSeconds));
            activity.getCodeButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
            activity.countdownSeconds--;
            // flags[3] stays true on every tick of the countdown and turns false only at the reset
            // below.
            CommonRequest.getInstance().flags[3] = true;
        } else {
            // This works because the runnable posts its next run before this message is handled,
            // so that post is still queued here and is removed.
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
            activity.getCodeButton.setText(R.string.login_get_autocode);
            activity.getCodeButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            // Resetting to 90 makes the next countdown start from the same value.
            activity.countdownSeconds = 90;
            CommonRequest.getInstance().flags[3] = false;
        }
    }
}
