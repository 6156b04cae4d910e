/*
 * Background job that passes the order's payInfo to the Alipay PayTask, waits for its result
 * string and posts it to the handler as what 1.
 */
package com.zenvonex.official.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zenvonex.official.pay.entity.OrderEntity;

class AlipayPayTask implements Runnable {
    final AlipayHelper owner;
    final Activity activity;
    final OrderEntity entity;
    final Handler handler;

    AlipayPayTask(AlipayHelper owner, Activity activity, OrderEntity entity, Handler handler) {
        this.owner = owner;
        this.activity = activity;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        // payInfo must already be set, as OrderResponseListener does on a code 1 response.
        String result = task.pay(entity.payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
