/*
 * Callback for the delete confirmation dialog. A positive press calls requestDeleteOrder, and the
 * dialog is dismissed for every button.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class OrderDetailDeleteConfirmListener implements
		DialogUtils.DialogClickCallback {
	final OrderDetailActivity activity;

	OrderDetailDeleteConfirmListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.requestDeleteOrder();
			break;
		}
		dialog.dismiss();
	}
}
