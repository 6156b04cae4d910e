/*
 * Receives the outcome of the payment started for type "CCB" in ProxyPayActivity, logs it, reports
 * success or failure through that activity's static callback and then closes the activity.
 */
package com.zenvonex.official.pay.proxy;

import com.zenvonex.basic.util.LogUtils;

import java.util.Map;

class CcbPayListener implements com.symetor.ccbnetpay.b.a {

    final ProxyPayActivity activity;
    
    CcbPayListener (ProxyPayActivity proxyPayActivity){
        this.activity = proxyPayActivity;
    }
    
    /**
     * 建行支付成功回调
     *
     * @param resultMap 支付返回的结果参数
     */
    @Override
    public void onSuccess(Map<String, String> resultMap) {
        LogUtils.e("成功 --" + resultMap);
        for(Map.Entry<String, String> entry:resultMap.entrySet()){
            LogUtils.e("key --" + entry.getKey() + "  value --" + entry.getValue());
        }
        // 支付成功的处理
        if (ProxyPayActivity.payCallback != null) {
            // The static callback comes from PayManager and may be unset, so it is null-checked;
            // finish runs either way, so the proxy screen closes after any result.
            ProxyPayActivity.payCallback.onPaySuccess("支付成功");
        }
        activity.finish();
    }

    /**
     * 建行支付失败回调
     *
     * @param reason 失败原因
     */
    @Override
    public void onFailed(String reason) {
        LogUtils.e("失败 --" + reason);
        // 支付失败的处理
        if (ProxyPayActivity.payCallback != null) {
            ProxyPayActivity.payCallback.onPayFailed("支付失败");
        }
        activity.finish();
    }
    
}
