/*
 * Background job that asks the Alipay PayTask whether an Alipay account exists on the device. It
 * posts the boolean to the handler as what 2, apart from the pay result's what 1.
 */
package com.zenvonex.official.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckTask implements Runnable {
    final AlipayHelper owner;
    final Activity activity;
    final Handler handler;

    AlipayCheckTask(AlipayHelper owner, Activity activity, Handler handler) {
        this.owner = owner;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        boolean ifExist = task.checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = ifExist;

        handler.sendMessage(msg);
    }
}
