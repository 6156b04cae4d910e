/*
 * Runnable that closes PaySdk's shared loading dialog, doing nothing when no dialog exists or it
 * is already hidden.
 */
package com.symetor.ccbnetpay.c;

class DismissLoadingTask implements Runnable {
    final PaySdk activity;

    DismissLoadingTask(PaySdk activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
