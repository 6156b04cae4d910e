/*
 * Runnable that puts a new LoadingDialog, built from PaySdk's context, into PaySdk's shared
 * loadingDialog field and shows it.
 */
package com.symetor.ccbnetpay.c;

import com.symetor.ccbnetpay.a.LoadingDialog;

class ShowLoadingTask implements Runnable {
    final PaySdk activity;

    ShowLoadingTask(PaySdk activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.context);
        } else {
            activity.dismissLoadingDialog();
            activity.loadingDialog = new LoadingDialog(activity.context);
        }
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }
}
