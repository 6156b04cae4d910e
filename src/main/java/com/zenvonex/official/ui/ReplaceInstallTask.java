/*
 * Splash step for a replace install. It computes SplashManager.replaceInstall for the launch
 * version code as the message payload before initApp runs, then sends message 103 to the splash
 * handler one second later.
 */
package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.SplashManager;

class ReplaceInstallTask implements Runnable {
    final SplashActivity activity;

    ReplaceInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 103;
        msg.obj = SplashManager.getInstance().replaceInstall(activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.splashHandler.sendMessageDelayed(msg, 1000);
    }
}
