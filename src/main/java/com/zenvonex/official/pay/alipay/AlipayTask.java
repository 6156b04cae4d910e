/*
 * Runnable that makes one blocking SDK payment with the order's payInfo and forwards the SDK's
 * result string to a Handler.
 */
package com.zenvonex.official.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zenvonex.official.pay.entity.OrderEntity;

class AlipayTask implements Runnable {
    
    final Activity            activity;
    final OrderEntity         entity;
    final Handler             handler;
    final AlipayLauncher      owner;
    
    AlipayTask(AlipayLauncher launcher,Activity activity,OrderEntity entity,Handler handler){
        this.activity = activity;
        this.entity = entity;
        this.handler = handler;
        this.owner = launcher;
    }
    
    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = payTask.pay(entity.payInfo, true);

        // what is 1 because that is the case PayResultHandler parses; obj carries the unparsed
        // result string, and the handler receives it on its own looper's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
