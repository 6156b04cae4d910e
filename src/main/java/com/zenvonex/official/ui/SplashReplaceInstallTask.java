/*
 * Worker-thread step after an upgrade: it records the new version through SplashManager, sets up
 * app folders, then posts message 103 so the guide opens one second later; the handler reads only
 * what, not obj.
 */
package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.SplashManager;

/**
 * 替换安装的任务，延迟1000毫秒进入引导页面
 */
class SplashReplaceInstallTask implements Runnable {

    final SplashActivity activity;

    SplashReplaceInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.splashHandler.obtainMessage();
        msg.what = 103;
        msg.obj = SplashManager.getInstance().replaceInstall(
                activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.splashHandler.sendMessageDelayed(msg, 1000);
    }
}
