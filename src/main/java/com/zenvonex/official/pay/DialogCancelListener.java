/*
 * Runs when the payment waiting dialog is cancelled. It dismisses and clears PayHelper's shared
 * dialog, then cancels the client's requests tagged RequestManager.TAG and clears the shared
 * client, so later callbacks find neither.
 */
package com.zenvonex.official.pay;

import android.content.DialogInterface;

import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.official.util.DialogUtil;

final class DialogCancelListener implements DialogUtil.CancelCallback {
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PayHelper.waitingDialog != null) {
            PayHelper.waitingDialog.dismiss();
        }
        PayHelper.waitingDialog = null;
        if (PayHelper.requestClient != null) {
            PayHelper.requestClient.cancelAll(RequestManager.TAG);
            PayHelper.requestClient = null;
        }
    }
}
