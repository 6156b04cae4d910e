/*
 * Drives BindPhoneActivity's countdown. Each run sends message 1 to the activity's handler and
 * posts itself again 1000 ms later, until the handler removes it.
 */
package com.zenvonex.login.ui.login;

class BindPhoneCountdownTask implements Runnable {
    final BindPhoneActivity activity;

    BindPhoneCountdownTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdownHandler.sendEmptyMessage(1);
        this.activity.countdownHandler.postDelayed(this, 1000L);
    }
}
