/*
 * Worker-thread step for a normal launch: it sets up app folders, then posts message 100 so that
 * splashHandler runs goMain one second later.
 */
package com.zenvonex.official.ui;

import android.os.Message;

/**
 * 普通启动的任务，延迟1000毫秒进入主界面
 */
class SplashNormalLaunchTask implements Runnable {

    final SplashActivity activity;

    SplashNormalLaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 100;
        activity.initApp();
        activity.splashHandler.sendMessageDelayed(msg, 1000);
    }
}
