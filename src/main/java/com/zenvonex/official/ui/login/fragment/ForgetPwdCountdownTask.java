/*
 * Ticks the recovery countdown: it sends message 1 to the fragment's handler and re-posts itself
 * after 1000 ms, until the handler removes it.
 */
package com.zenvonex.official.ui.login.fragment;

/**
 * 获取验证码倒计时：每秒发一次消息并再次投递自己
 */
class ForgetPwdCountdownTask implements Runnable {

    final ForgetPwdThirdFragment fragment;

    ForgetPwdCountdownTask(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.countdownHandler.sendEmptyMessage(1);
        fragment.countdownHandler.postDelayed(this, 1000);
    }
}
