/*
 * Runnable that forwards a failure message to the RequestCallback held in PaySdk's callback field.
 */
package com.symetor.ccbnetpay.c;

class NotifyFailedTask implements Runnable {
    final PaySdk sdk;
    final String message;

    NotifyFailedTask(PaySdk sdk, String message) {
        this.sdk = sdk;
        this.message = message;
    }

    @Override
    public void run() {
        sdk.callback.onFailed(message);
    }
}
