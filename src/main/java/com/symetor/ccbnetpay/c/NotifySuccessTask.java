/*
 * Runnable that passes a result map, untyped here, to the onSuccess method of PaySdk's stored
 * callback.
 */
package com.symetor.ccbnetpay.c;

import java.util.Map;

class NotifySuccessTask implements Runnable {
    final PaySdk sdk;
    final Map data;

    NotifySuccessTask(PaySdk sdk, Map data) {
        this.sdk = sdk;
        this.data = data;
    }

    @Override
    public void run() {
        sdk.callback.onSuccess(data);
    }
}
