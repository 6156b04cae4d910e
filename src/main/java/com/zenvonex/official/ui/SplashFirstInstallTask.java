/*
 * Worker-thread step for a first install: it records the install through SplashManager with the
 * launch version, sets up app folders, then asks splashHandler to open the guide one second later;
 * the handler reads only what, not obj.
 */
package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.SplashManager;

/**
 * 首次安装的任务，延迟1000毫秒进入引导页面
 */
class SplashFirstInstallTask implements Runnable {

    final SplashActivity activity;

    SplashFirstInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 102;
        msg.obj = SplashManager.getInstance().firstInstall(
                activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.splashHandler.sendMessageDelayed(msg, 1000);
    }
}
