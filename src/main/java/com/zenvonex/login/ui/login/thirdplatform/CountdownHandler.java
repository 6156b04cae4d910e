/*
 * Drives the verification-code button countdown through the activity's state. Each message 1,
 * posted once a second by CountdownTicker, shows countdownSeconds and decrements it, and the
 * message that finds 0 restores the button and resets the count to 90. A requestFlags entry, index
 * 1 when verifyLayout is shown and 2 otherwise, stays true while counting and is cleared at the
 * end.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

/**
 * 倒计时处理：刷新获取验证码按钮的文字和背景，倒计时结束后恢复
 */
class CountdownHandler extends Handler {
    final ThirdPlatformBindActivity activity;

    CountdownHandler(ThirdPlatformBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 有图形验证码时占用标志1，否则占用标志2
                if (activity.countdownSeconds != 0) {
                    activity.getAutoCodeText.setText(activity.getString(R.string.login_get_autocode_again, activity.countdownSeconds));
                    activity.getAutoCodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    activity.countdownSeconds--;
                    if (activity.verifyLayout.isShown()) {
                        VerifyCodeRequest.getInstance().requestFlags[1] = true;
                    } else {
                        VerifyCodeRequest.getInstance().requestFlags[2] = true;
                    }
                } else {
                    // Removes pending posts of activity.countdownTask before the label and count
                    // are reset.
                    activity.countdownHandler.removeCallbacks(activity.countdownTask);
                    activity.getAutoCodeText.setText(activity.getString(R.string.login_get_autocode));
                    activity.getAutoCodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    activity.countdownSeconds = 90;
                    if (activity.verifyLayout.isShown()) {
                        VerifyCodeRequest.getInstance().requestFlags[1] = false;
                    } else {
                        VerifyCodeRequest.getInstance().requestFlags[2] = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
