/*
 * Callback for the delete confirmation dialog. A positive press reports the captured order to the
 * adapter's listener for deletion.
 */
package com.zenvonex.official.adapter;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.entity.OrderInfo;

class DeleteDialogListener implements DialogUtils.DialogClickCallback {
	final OrderListAdapter adapter;

	final OrderInfo info;

	DeleteDialogListener(OrderListAdapter adapter, OrderInfo order) {
		this.adapter = adapter;
		this.info = order;
	}

	@Override public void onDialogClick(DialogInterface dialogInterface, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (adapter.listener != null) {
					adapter.listener.orderDelete(info);
				}
				break;
			default:
				break;
		}
		// This runs after every button, cancel included, so any press closes the dialog.
		dialogInterface.dismiss();
	}
}
