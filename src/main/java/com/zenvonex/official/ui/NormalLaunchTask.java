/*
 * Splash step for an ordinary launch: runs initApp, then sends message 100 to the splash handler
 * one second later, with no payload.
 */
package com.zenvonex.official.ui;

import android.os.Message;

class NormalLaunchTask implements Runnable {
    final SplashActivity activity;

    NormalLaunchTask(SplashActivity activity) {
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
