/*
 * Starts an Alipay payment on a worker thread that reports its outcome to the caller's Handler as
 * a message, and can log the SDK version string.
 */
package com.zenvonex.official.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.pay.entity.OrderEntity;

/**
 * 支付宝支付启动类
 * 
 */
public class AlipayLauncher {

    public AlipayLauncher() {
    }

    /**
     * 调起支付宝客户端进行支付
     * @param order
     */
    public void pay(Activity activity,Handler handler,OrderEntity order) {
        // The task posts the raw result string to handler with what set to 1, so the caller gets
        // the outcome in its handler, not as a return value.
        Runnable payRunnable = new AlipayTask(this,activity,order,handler);
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /**
     * 获取支付宝sdk版本号
     */
    public void getSDKVersion(Activity activity) {
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        LogUtils.d("Alipay SDK Version: " + version);
    }

}
