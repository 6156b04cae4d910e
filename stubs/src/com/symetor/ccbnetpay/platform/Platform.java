// Stand-in for the CCB pay SDK's Platform (com.symetor.ccbnetpay.platform.Platform), a payment service. No CCB
// payment can be had here, so every payment answers unpaid: pay() reports failure to the listener through
// PaySdk, and the later steps (bank page, WeChat, Alipay, version check) fail the same way.
package com.symetor.ccbnetpay.platform;

import android.app.Activity;

import com.symetor.ccbnetpay.b.RequestCallback;
import com.symetor.ccbnetpay.c.PaySdk;

public class Platform implements PaymentHost {

    public enum PayStyle {
        APP_OR_H5_PAY, APP_PAY, H5_PAY
    }

    static final String UNAVAILABLE = "建行支付服务不可用";

    private final Activity activity;
    private final RequestCallback listener;
    private final String params;
    private final PayStyle payStyle;

    public Platform(Activity activity, RequestCallback listener, String params, PayStyle payStyle) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        this.payStyle = payStyle;
    }

    public void pay() {
        PaySdk.getInstance().init(activity, listener);
        onSendMsgDialog(1, UNAVAILABLE);
    }

    @Override
    public void onSendMsgDialog(int code, String message) {
        PaySdk.getInstance().onSendendResultMsg(code, message);
    }

    @Override
    public void loadPayPage(String page) {
        onSendMsgDialog(1, UNAVAILABLE);
    }

    void openWeChatPay(String result) {
        onSendMsgDialog(1, UNAVAILABLE);
    }

    void openAliPay(String result) {
        onSendMsgDialog(1, UNAVAILABLE);
    }

    void handleVersionCheckResult(String result) {
        onSendMsgDialog(1, UNAVAILABLE);
    }
}
