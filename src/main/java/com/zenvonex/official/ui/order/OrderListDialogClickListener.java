/*
 * Confirmation-dialog handler for OrderListActivity. Only the positive button triggers
 * requestChangeDate, and the dialog is dismissed whichever button was pressed.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class OrderListDialogClickListener implements DialogUtils.DialogClickCallback {
	final OrderListActivity activity;

	OrderListDialogClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				activity.requestChangeDate();
				break;
			default:
				break;
		}
		dialog.dismiss();
	}
}
