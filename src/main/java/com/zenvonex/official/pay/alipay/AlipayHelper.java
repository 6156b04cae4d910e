/*
 * Entry point for Alipay calls. pay and check each start a new thread running AlipayPayTask or
 * AlipayCheckTask. Their results arrive later on the given handler, so callers read them there,
 * not from a return value.
 */
package com.zenvonex.official.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.util.LeafLogger;

public class AlipayHelper {
    /**
     * 支付宝支付
     */
    public void pay(Activity activity, Handler handler, OrderEntity entity) {
        AlipayPayTask payTask = new AlipayPayTask(this, activity, entity, handler);
        new Thread(payTask).start();
    }

    /**
     * 查询终端设备是否存在支付宝账户
     */
    public void check(Activity activity, Handler handler) {
        AlipayCheckTask checkTask = new AlipayCheckTask(this, activity, handler);
        new Thread(checkTask).start();
    }

    /**
     * 获取SDK版本号
     */
    public void getSDKVersion(Activity activity) {
        // Unlike pay and check, this runs on the calling thread and only logs the version.
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        LeafLogger.debug("Alipay SDK Version: " + version);
    }
}
