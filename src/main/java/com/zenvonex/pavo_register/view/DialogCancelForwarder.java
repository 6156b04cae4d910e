/*
 * Relays a dialog's cancel event to a DialogHelper.DialogCancelListener and does nothing when that
 * listener is null; DialogHelper.showDialog installs one on each alert dialog.
 */
package com.zenvonex.pavo_register.view;

import android.content.DialogInterface;

final class DialogCancelForwarder implements DialogInterface.OnCancelListener {
	final DialogHelper.DialogCancelListener listener;

	DialogCancelForwarder(DialogHelper.DialogCancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null)
			listener.onCancel(dialog);
	}
}
