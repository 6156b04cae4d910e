/*
 * One-second timer for the bind screen: each run posts message 1 to the activity's
 * countdownHandler, then schedules itself again; it repeats until that handler removes it.
 */
package com.zenvonex.official.ui.login;

class ThirdPlatformBindCountdownTask implements Runnable {
    final ThirdPlatformBindActivity activity;

    ThirdPlatformBindCountdownTask(ThirdPlatformBindActivity paramThirdPlatformBindActivity) {
        this.activity = paramThirdPlatformBindActivity;
    }

    public void run() {
        this.activity.countdownHandler.sendEmptyMessage(1);
        this.activity.countdownHandler.postDelayed(this, 1000L);
    }
}
