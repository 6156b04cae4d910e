package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.AppInstallManager;

class FirstInstallTask implements Runnable {
    final SplashActivity activity;

    FirstInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler2.obtainMessage();
        msg.what = 102;
        msg.obj = AppInstallManager.getInstance().firstInstall(activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.handler2.sendMessageDelayed(msg, 1000);
    }
}
