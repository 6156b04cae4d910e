/*
 * Sends the tick before reposting, so the first message goes out as soon as run() is called and
 * later ones follow at one-second intervals.
 */
package com.zenvonex.login.ui.login.thirdplatform;

/**
 * 获取验证码倒计时任务：每秒发一次刷新消息，直到被 handler 移除
 */
class CountdownTicker implements Runnable {
    final ThirdPlatformBindActivity activity;

    CountdownTicker(ThirdPlatformBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(1);
        activity.countdownHandler.postDelayed(this, 1000L);
    }
}
