/*
 * Counts down the resend-code button on the third recovery page. Each message 1 from
 * ForgetPwdCountdownTask shows the seconds left and decrements countdownSeconds. At zero the
 * handler removes the task, restores the button and resets the count to 90.
 */
package com.zenvonex.official.ui.login.fragment;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;

/**
 * 倒计时刷新获取验证码按钮；到0时恢复按钮，可再次获取
 */
class ForgetPwdCountdownHandler extends Handler {

    final ForgetPwdThirdFragment fragment;

    ForgetPwdCountdownHandler(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        if (fragment.countdownSeconds != 0) {
            // Text updates are skipped while the fragment is detached, because getString needs an
            // attached fragment, but the count keeps running.
            if (fragment.isAdded()) {
                fragment.getAuthCodeText.setText(fragment.getString(R.string.login_get_autocode_again, fragment.countdownSeconds));
                fragment.getAuthCodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
            }
            fragment.countdownSeconds--;
            // requestSent[0] stays true on every tick of the countdown and turns false only at the
            // reset below.
            fragment.requestSent[0] = true;
        } else {
            // The task re-posted itself before this message was handled, so its pending run is
            // still queued and is removed here.
            fragment.countdownHandler.removeCallbacks(fragment.countdownRunnable);
            if (fragment.isAdded()) {
                fragment.getAuthCodeText.setText(R.string.forget_pwd_second_get_phone);
                fragment.getAuthCodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            }
            fragment.countdownSeconds = 90;
            fragment.requestSent[0] = false;
        }
    }
}
