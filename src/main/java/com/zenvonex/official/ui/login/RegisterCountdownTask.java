/*
 * Repeating one-second tick: each run sends message 1 to the activity's countdown handler, then
 * reschedules itself until the handler removes it.
 */
package com.zenvonex.official.ui.login;

class RegisterCountdownTask implements Runnable {
    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    public void run() {
        this.activity.countdownHandler.sendEmptyMessage(1);
        this.activity.countdownHandler.postDelayed(this, 1000L);
    }
}
