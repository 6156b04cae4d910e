// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask). No payment service can be had here, so
// every payment answers unpaid: the result string carries Alipay's "user cancelled" status 6001, in the
// SDK's "resultStatus={..};memo={..};result={..}" form that the callers parse.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** 用户中途取消 */
    public static final String STATUS_CANCELLED = "6001";
    public static final String VERSION = "standin-1.0";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + STATUS_CANCELLED + "};memo={支付服务不可用，支付已取消};result={}";
    }

    public String getVersion() {
        return VERSION;
    }

    /** 是否存在已登录的支付宝账户 */
    public boolean checkAccountIfExist() {
        return false;
    }
}
