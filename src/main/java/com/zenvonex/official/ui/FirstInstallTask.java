/*
 * Splash step for a first install. It stores the result of SplashManager.firstInstall for the
 * launch version code as the message payload, then runs initApp, then sends message 102 to the
 * splash handler one second later.
 */
package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.SplashManager;

class FirstInstallTask implements Runnable {
    final SplashActivity activity;

    FirstInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 102;
        msg.obj = SplashManager.getInstance().firstInstall(activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.splashHandler.sendMessageDelayed(msg, 1000);
    }
}
