package com.zenvonex.official.ui;

import android.os.Message;

import com.zenvonex.official.storage.AppInstallManager;

class ReplaceInstallTask implements Runnable {
    final SplashActivity activity;

    ReplaceInstallTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler2.obtainMessage();
        msg.what = 103;
        msg.obj = AppInstallManager.getInstance().replaceInstall(activity.getApplicationContext(), activity.launchVersionCode);
        activity.initApp();
        activity.handler2.sendMessageDelayed(msg, 1000);
    }
}
