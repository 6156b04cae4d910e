// Stand-in for the CCB pay SDK's payment builder under its short name (com.symetor.ccbnetpay.platform.a.a_2).
package com.symetor.ccbnetpay.platform.a;

import android.app.Activity;

import com.symetor.ccbnetpay.b.a;
import com.symetor.ccbnetpay.platform.Platform;

public class a_2 {

    private Activity activity;
    private a listener;
    private String params;
    private Platform.PayStyle payStyle = Platform.PayStyle.APP_OR_H5_PAY;

    public a_2 setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public a_2 setListener(a listener) {
        this.listener = listener;
        return this;
    }

    public a_2 setParams(String params) {
        this.params = params;
        return this;
    }

    public a_2 setPayStyle(Platform.PayStyle payStyle) {
        this.payStyle = payStyle;
        return this;
    }

    public Platform build() {
        return new Platform(activity, listener, params, payStyle);
    }
}
