/*
 * When the waiting dialog is cancelled, dismisses and clears the shared dialog and cancels the
 * requests tagged RequestManager.TAG through the shared client.
 */
package com.zenvonex.official.pay;

import android.content.DialogInterface;

import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.util.DialogUtils;

class WaitingDialogCancelListener implements DialogUtils.CancelCallback {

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
