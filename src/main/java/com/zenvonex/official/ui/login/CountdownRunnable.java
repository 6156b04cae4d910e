/*
 * Ticks the bind-phone countdown: it sends message 1 to the activity's handler and re-posts itself
 * one second later, until the handler removes it.
 */
package com.zenvonex.official.ui.login;

/**
 * 绑定手机获取验证码的倒计时：每秒发一次消息并再次投递自己
 */
class CountdownRunnable implements Runnable {

    final BindPhoneActivity activity;

    CountdownRunnable(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
        activity.countdownHandler.postDelayed(this, 1000);
    }
}
