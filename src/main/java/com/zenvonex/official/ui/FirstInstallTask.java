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
        Message msg = activity.handler5.obtainMessage();
        msg.what = 102;
        msg.obj = SplashManager.getInstance().firstInstall(activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.handler5.sendMessageDelayed(msg, 1000);
    }
}
