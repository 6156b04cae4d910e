/*
 * Sends one tick message to the fragment's countdown handler, then reposts itself a second later.
 * It repeats until the handler removes it at zero.
 */
package com.zenvonex.login.ui.login.forgetpwd;

class ForgetPwdThirdCountdownTask implements Runnable {

    ForgetPwdThirdCountdownTask(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdThirdFragment fragment;

    @Override
    public void run() {
        fragment.countdownHandler.sendEmptyMessage(1);
        fragment.countdownHandler.postDelayed(this, 1000);
    }
}
