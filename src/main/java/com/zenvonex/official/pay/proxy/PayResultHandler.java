/*
 * Turns the raw SDK result posted by AlipayTask into a success, pending, cancel or failure report
 * on ProxyPayActivity's static callback, then finishes the activity for any message.
 */
package com.zenvonex.official.pay.proxy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.official.pay.alipay.AlipayResult;

class PayResultHandler extends Handler {
    
    final ProxyPayActivity activity;
    
    PayResultHandler(ProxyPayActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: {
            AlipayResult payResult = new AlipayResult((String) msg.obj);
            @SuppressWarnings("unused")
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功

            if (ProxyPayActivity.payCallback == null) {
                break;
            }
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功的处理
                ProxyPayActivity.payCallback.onPaySuccess("支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 等待支付结果确认
                ProxyPayActivity.payCallback.onPayFailed("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 支付取消的处理
                ProxyPayActivity.payCallback.onPayCancel("本次支付已被取消");
            } else {
                // Every status other than the three listed ends here as a plain failure, and the
                // pending 8000 case also uses onPayFailed, so callers can tell them apart only by
                // the message text.
                ProxyPayActivity.payCallback.onPayFailed("支付失败");
            }
            break;
        }
        default:
            break;
        }
        activity.finish();
    }
}
